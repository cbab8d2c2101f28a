/*
 * Picks one screen from the EXTRA_SCREEN string, puts it in the content frame and turns the child
 * screens' callbacks into the activity's result. The tag and network-search screens get this
 * activity as their listener, so a selection sets RESULT_OK with the chosen tag ids, or with the
 * address and port, and then finishes. Group settings take the intent extras as arguments. An
 * unknown or missing screen hides the toolbar and hosts the chain editor graph.
 */
package com.server.auditor.ssh.client.navigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.di.DatabaseHolder
import app.tags.NsdSearchFragment
import app.tags.TagsManagerFragment
import hosteditor.RootFragmentHolder
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.TagDBModel
import listeners.SuggestionListener
import listeners.TagsListener
import suggestions.Suggestion
import ui.callbacks.CountProvider

/**
 * Hosts the editors of a vault entity's parts, as the intent says: the tags manager (its result:
 * the selected tags), the local network search (its result: the picked host's address and port)
 * or, by default, the jump chain editor flow, whose arguments are the intent's extras.
 */
class EntityEditor : AppCompatActivity(), TagsListener, SuggestionListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.entity_editor_activity)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val screen: Fragment = when (intent.getStringExtra(EXTRA_SCREEN)) {
            SCREEN_TAGS -> TagsManagerFragment().also { it.initialize(this, emptyList()) }
            SCREEN_NSD -> NsdSearchFragment().also { it.setListener(this) }
            SCREEN_GROUP_SETTINGS -> RootFragmentHolder().also { it.arguments = intent.extras }
            else -> {
                toolbar.isVisible = false
                // After recreation the fragment manager has already restored the navigation host,
                // so returning here avoids stacking a second one with a fresh graph.
                if (savedInstanceState != null) return
                NavHostFragment.create(R.xml.chain_host_editor_flow, intent.extras)
            }
        }
        (screen as? CountProvider)?.let { title = getString(it.titleResId) }
        // Made the primary navigation fragment so that a navigation host among these screens gets
        // the system back press before the activity does.
        supportFragmentManager.beginTransaction().replace(R.id.content_frame, screen).setPrimaryNavigationFragment(screen).commit()
    }

    /** The tags manager stores its changes itself. */
    override fun onTagEdited(tag: TagDBModel) = Unit

    override fun onTagRemoved(tag: TagDBModel) {
        // The tag is deleted through the tag API adapter at once, not through the activity's
        // result.
        DatabaseHolder.getInstance().tagApiAdapter.deleteItem(tag)
    }

    override fun onTagsSelected(tags: List<TagDBModel>) {
        // Each selected tag becomes its database id; with none selected, the result is still
        // RESULT_OK with an empty array.
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_TAG_IDS, tags.map { it.idInDatabase }.toLongArray()))
        finish()
    }

    override fun onSuggestionSelected(suggestion: Suggestion) {
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_ADDRESS, suggestion.address).putExtra(EXTRA_PORT, suggestion.port))
        finish()
    }

    companion object {
        const val EXTRA_SCREEN = "entity_editor_screen"
        const val SCREEN_TAGS = "tags"
        const val SCREEN_NSD = "nsd"
        const val SCREEN_GROUP_SETTINGS = "group_settings"
        const val EXTRA_TAG_IDS = "selected_tag_ids"
        const val EXTRA_ADDRESS = "address"
        const val EXTRA_PORT = "port"
    }
}
