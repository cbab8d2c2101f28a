/*
 * Shows the user's tags in a list where they can be selected, created, edited by swiping and
 * removed, and reports the outcome to a TagsListener. The opener calls initialize first to supply
 * the listener and the tags to preselect. onViewCreated asks the presenter to load tags, and
 * showTags then builds the adapter and marks the preselected entries. Row clicks, long clicks and
 * dialog saves go to the presenter, which answers through the view methods such as selectTag,
 * updateTag, removeTag, showError and closeTagEditor. Those callbacks share the adapter, the open
 * dialog and its edit field, and nearly every UI change runs inside LifecycleLaunch.
 */
package app.tags

import actions.ActionsView
import app.tags.TagClickListener
import adapters.TagsAdapter
import adapters.TagsTouchCallback
import android.content.DialogInterface
import android.graphics.Canvas
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.TagsManagerScreenView
import com.server.auditor.ssh.client.database.models.TagDBModel
import com.server.auditor.ssh.client.presenters.TagsManagerScreenPresenter
import debugpanel.FragmentTagsManagerBinding
import dialogs.AlertDialogBuilder
import launcher.LifecycleLaunch
import listeners.TagsListener
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import ui.callbacks.CountProvider

class TagsManagerFragment : MvpAppCompatFragment(), TagsManagerScreenView, CountProvider {
    private val presenter by moxyPresenter { TagsManagerScreenPresenter() }

    /**
     * Non-null only between onCreateView and onDestroyView; getBinding throws outside that window.
     */
    private var binding: FragmentTagsManagerBinding? = null

    private var tagsListener: TagsListener? = null
    private var adapter: TagsAdapter? = null
    /**
     * Holds the most recent create or edit dialog, so closeTagEditor can dismiss it after a
     * successful save; opening another dialog replaces the reference.
     */
    private var dialog: AlertDialog? = null
    /**
     * Set by readTagName when the user presses OK, so showError knows which field gets the error;
     * cleared when the dialog is dismissed.
     */
    private var editText: TextInputEditText? = null

    private val actionsView = ActionsView()
    /**
     * Read only by showTags to mark rows, so initialize must run before the tag list arrives.
     */
    private val selectedTags = arrayListOf<TagDBModel>()

    /**
     * Replaces any earlier selection rather than adding to it.
     */
    fun initialize(onChangeTagsListener: TagsListener, items: Collection<TagDBModel>) {
        this.tagsListener = onChangeTagsListener
        this.selectedTags.clear()
        this.selectedTags.addAll(items)
    }

    private fun getBinding() = binding ?: throw IllegalStateException()

    /**
     * titleResId returns the string resource id of the title.
     */
    override fun getTitleResId(): Int = R.string.select_tags

    /**
     * The field is prefilled with the current title and fully selected, so typing replaces it. The
     * OK listener is attached after show() because AlertDialog gives no button before then; a
     * listener set this way also keeps the dialog open until the presenter closes it.
     */
    fun showEditTagDialog(tagDBModel: TagDBModel) {
        LifecycleLaunch.launch(this) {
            setLoading(false)
            with(View.inflate(context, R.layout.edit_text_dialog, null)) {
                val titleEditText = findViewById<TextInputEditText>(R.id.editTextDialog)
                findViewById<TextInputLayout>(R.id.edit_text_dialog_input_layout)
                    .setHint(R.string.new_tag)
                titleEditText.filters = createInputFilters()
                titleEditText.setText(tagDBModel.title)
                titleEditText.selectAll()
                val dialog: AlertDialog = createDialog(this, R.string.edit_tag)
                this@TagsManagerFragment.dialog = dialog
                dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                dialog.show()
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                    onSaveEdit(this, tagDBModel)
                }
            }
        }
    }

    fun dismissDialog() {
        LifecycleLaunch.launch(this) {
            editText = null
            dialog?.dismiss()
        }
    }

    /**
     * Same flow as the edit dialog, but the field starts empty and OK routes to createTag.
     */
    fun showCreateTagDialog() {
        LifecycleLaunch.launch(this) {
            setLoading(false)
            with(View.inflate(context, R.layout.edit_text_dialog, null)) {
                val titleEditText = findViewById<TextInputEditText>(R.id.editTextDialog)
                findViewById<TextInputLayout>(R.id.edit_text_dialog_input_layout)
                    .setHint(R.string.new_tag)
                titleEditText.filters = createInputFilters()
                titleEditText.setText("")
                titleEditText.selectAll()
                val dialog: AlertDialog = createDialog(this, R.string.create_new_tag)
                this@TagsManagerFragment.dialog = dialog
                dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                dialog.show()
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener { onSaveNew(this) }
            }
        }
    }

    /**
     * The action on actionsView reports the final selection through the presenter, and
     * setLoading(true) starts it disabled.
     */
    fun onAddTagClicked() {
        LifecycleLaunch.launch(this) {
            actionsView.attach(requireActivity())
            actionsView.setOnActionClick { presenter.notifyTagsChanged() }
            setLoading(true)
        }
    }

    fun onTagEdited(editedTag: TagDBModel) {
        LifecycleLaunch.launch(this) {
            adapter?.notifyDataSetChanged()
            tagsListener?.onTagEdited(editedTag)
        }
    }

    /**
     * Each call builds a fresh adapter over a mutable copy of the list, so later removals don't
     * alter the caller's list.
     */
    override fun showTags(tagList: List<TagDBModel>) {
        LifecycleLaunch.launch(this) {
            adapter = TagsAdapter(tagList.toMutableList(), tagsListener)

            getBinding().recyclerView.layoutManager = LinearLayoutManager(activity)
            getBinding().recyclerView.adapter = adapter

            adapter?.let { markSelectedTags(selectedTags, it) }

            val touchCallback = TagsTouchCallback(object : TagClickListener() {
                override fun onTagClick(position: Int) {
                    // A position outside the list gives null, which is passed on to the presenter
                    // as is.
                    val clickHandledTag = adapter?.tags?.getOrNull(position)
                    presenter.selectTag(clickHandledTag, position)
                }

                override fun onTagLongClick(position: Int) {
                    presenter.verifyTag(adapter?.tags?.getOrNull(position))
                }

                override fun onTagSwiped(position: Int) {
                    // Opens the edit dialog for the swiped tag, and notifyItemChanged rebinds the
                    // row so it is drawn back in place.
                    adapter?.let { it.tags.getOrNull(position)?.let(::showEditTagDialog); it.notifyItemChanged(position) }
                }
            })
            // The same callback handles taps as a touch listener, swipes through ItemTouchHelper
            // and drawing through the decoration below.
            getBinding().recyclerView.addOnItemTouchListener(touchCallback)

            ItemTouchHelper(touchCallback).apply {
                attachToRecyclerView(getBinding().recyclerView)
            }

            getBinding().recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                    touchCallback.drawDecoration(canvas)
                }
            })
        }
    }

    /**
     * After removal, the rows from tagPosition onward are rebound so their positions stay correct;
     * with 5 tags, removing index 1 leaves 4 and rebinds rows 1 through 4.
     */
    fun onTagRemoved(tagDBModel: TagDBModel, tagPosition: Int) {
        LifecycleLaunch.launch(this) {
            adapter?.apply {
                tags?.removeAt(tagPosition)
                notifyItemRemoved(tagPosition)
                notifyItemRangeChanged(tagPosition, itemCount)
            }

            tagsListener?.onTagRemoved(tagDBModel)
        }
    }

    /**
     * Sets up the actions view and the add button.
     */
    override fun initView() {
        onAddTagClicked()
        getBinding().addTagButton.setOnClickListener { showCreateTagDialog() }
    }

    /** Done: the opener gets the selected tags. */
    override fun onTagsChanged() {
        LifecycleLaunch.launch(this) {
            // Only the adapter entries whose isSelected is true are sent; with no adapter the
            // listener gets an empty list.
            tagsListener?.onTagsSelected(adapter?.tags.orEmpty().filter { it.isSelected })
        }
    }

    /**
     * Redraws just that row and re-enables the check action.
     */
    override fun selectTag(tag: TagDBModel, position: Int) {
        LifecycleLaunch.launch(this) {
            adapter?.notifyItemChanged(position)
            setLoading(false)
        }
    }

    override fun showKeyCheckError() = showOwnerOnlyError()

    override fun removeTag(tag: TagDBModel) {
        // indexOfTag returns -1 when the tag isn't shown, and then nothing is removed.
        adapter?.indexOfTag(tag)?.takeIf { it != -1 }?.let { onTagRemoved(tag, it) }
    }

    override fun updateTag(tag: TagDBModel) = onTagEdited(tag)

    /**
     * Inverts the flag: isEnabled true means loading false, so the check action is enabled.
     */
    override fun setSaveButtonEnabled(isEnabled: Boolean) = setLoading(!isEnabled)

    override fun closeTagEditor() = dismissDialog()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentTagsManagerBinding.inflate(layoutInflater, container, false)

        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the view references once the view is destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tags are requested only once the view exists, because showTags needs the binding.
        presenter.loadTags()
    }

    /**
     * The check action is enabled exactly when loading is false.
     */
    fun setLoading(loading: Boolean) {
        LifecycleLaunch.launch(this) {
            actionsView.setEnabledCheck { !loading }
        }
    }

    fun showOwnerOnlyError() {
        LifecycleLaunch.launch(this) {
            with(requireContext()) {
                AlertDialogBuilder(this)
                    .setMessage(R.string.alert_edit_only_owner)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
        }
    }

    /**
     * OK gets a null listener here and is wired after show(). Cancel sets loading back to true,
     * and setCancelable(false) means the dialog can't be closed with the back key or by tapping
     * outside it.
     */
    private fun createDialog(view: View, titleId: Int): AlertDialog {
        return AlertDialogBuilder(requireContext())
            .setView(view)
            .setTitle(titleId)
            .setPositiveButton(R.string.ok, null)
            .setNegativeButton(R.string.cancel) { _, _ -> setLoading(true) }
            .setCancelable(false)
            .create()
    }

    /**
     * Wraps filterLettersAndDigits as the field's only filter; returning an empty string drops the
     * whole inserted chunk, so pasting "ab-c" inserts nothing while "ab3" is kept.
     */
    private fun createInputFilters(): Array<InputFilter> {
        return arrayOf(InputFilter { source, start, end, _, _, _ ->
            filterLettersAndDigits(source, start, end)
        })
    }

    /**
     * Validate character sequence.
     *
     * @param source Characters sequence for check.
     * @param start Position in the source where check should be started.
     * @param end Position in the source where check should be finished.
     * @return Null, if source is valid. Empty string if source is not valid.
     */
    private fun filterLettersAndDigits(source: CharSequence, start: Int, end: Int): CharSequence? {
        (start until end).forEach { position ->
            if (!Character.isLetterOrDigit(source[position])) return ""
        }

        // Null tells the framework to accept the inserted text unchanged.
        return null
    }

    override fun updateTags(tags: List<TagDBModel>) {
        LifecycleLaunch.launch(this) {
            // Replaces the adapter's contents and redraws every row.
            adapter?.apply {
                updateTags(tags)
                notifyDataSetChanged()
            }
        }
    }

    override fun showError(message: Int) {
        LifecycleLaunch.launchSafely(this) {
            // Does nothing while editText is null, meaning before OK has been pressed or after the
            // dialog closed.
            editText?.error = requireContext().getString(message)
        }
    }

    private fun getCurrentTags(): List<TagDBModel> {
        // An empty list when no adapter exists yet.
        return adapter?.tags.orEmpty()
    }

    private fun onSaveNew(root: View) {
        // The presenter gets the current list, so it can check the new name against the existing
        // tags.
        presenter.createTag(readTagName(root), getCurrentTags())
    }

    private fun onSaveEdit(root: View, tag: TagDBModel) {
        presenter.editTag(readTagName(root), getCurrentTags(), tag)
    }

    private fun readTagName(root: View): String {
        editText = root.findViewById<TextInputEditText>(R.id.editTextDialog)
        // Surrounding spaces are trimmed, so "  dev  " becomes "dev"; a missing text gives an
        // empty string.
        return editText?.text?.toString()?.trim() ?: ""
    }

    private fun markSelectedTags(elements: List<TagDBModel>, adapter: TagsAdapter) {
        // Tags that the adapter doesn't contain are skipped, so a preselected tag missing from the
        // loaded list is ignored.
        val viewsWithData = elements.mapNotNull { tag ->
            adapter.indexOfTag(tag).takeIf { it != -1 }
        }

        viewsWithData.forEach { position ->
            adapter.getViewAt(position).isSelected = true
        }

        // The options menu is rebuilt and the whole list redrawn so the marks show.
        activity?.invalidateOptionsMenu()
        adapter.notifyDataSetChanged()
    }
}
