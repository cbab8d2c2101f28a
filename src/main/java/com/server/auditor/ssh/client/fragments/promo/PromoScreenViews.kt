/*
 * Groups the views of the promo_screen layout and offers simple ways to set them. PromoScreenViews
 * finds the views once per view, and PromoScreen creates it when the view exists and drops it when
 * the view is destroyed. Subclasses fill the page through views and end the flow with a result
 * code.
 */
package com.server.auditor.ssh.client.fragments.promo

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.widget.ProgressButton
import moxy.MvpAppCompatFragment

/** The views of layout promo_screen, which the promotion and back-up & sync screens share. */
class PromoScreenViews(root: View) {
    /**
     * Each lookup runs once, in the constructor; an id missing from root makes the constructor
     * throw when it is assigned to a non-null property.
     */
    val title: TextView = root.findViewById(R.id.promo_title)
    val message: TextView = root.findViewById(R.id.promo_message)
    val switch: SwitchMaterial = root.findViewById(R.id.promo_switch)
    val progress: ProgressBar = root.findViewById(R.id.promo_progress)
    val list: RecyclerView = root.findViewById(R.id.promo_list)
    val primaryButton: ProgressButton = root.findViewById(R.id.promo_primary_button)
    val secondaryButton: MaterialButton = root.findViewById(R.id.promo_secondary_button)

    /** Shows the title and message, and the buttons that have a label. */
    fun show(title: Int, message: Int, primary: Int = 0, secondary: Int = 0) {
        this.title.setText(title)
        this.message.setText(message)
        // A label of 0 means no button: the button is hidden rather than labelled.
        label(primaryButton, primary)
        label(secondaryButton, secondary)
    }

    private fun label(button: MaterialButton, text: Int) {
        button.isVisible = text != 0
        // A text of 0 hides the button and leaves its old label in place.
        if (text != 0) button.setText(text)
    }

    /** A state of the presenters' progress buttons. */
    fun showButtonState(state: ProgressButton.ButtonState) {
        primaryButton.isVisible = state != ProgressButton.ButtonState.Hidden
        // Indeterminate and Loading look the same; every other state, Hidden included, gets the
        // default state.
        when (state) {
            ProgressButton.ButtonState.Indeterminate, ProgressButton.ButtonState.Loading -> primaryButton.setIndeterminateButtonState()
            ProgressButton.ButtonState.Complete -> primaryButton.setCompleteButtonState()
            else -> primaryButton.setDefaultButtonState()
        }
    }
}

/** A promotion or back-up & sync screen on the shared promo_screen layout. */
abstract class PromoScreen : MvpAppCompatFragment(R.layout.promo_screen) {
    private var _views: PromoScreenViews? = null
    protected val views: PromoScreenViews
        get() = _views ?: throw IllegalStateException()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Created before super.onViewCreated so that subclass code running after super can already
        // use views.
        _views = PromoScreenViews(view)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _views = null
    }

    protected fun finishFlow(result: Int) {
        // The result is set before finishing so it reaches the caller.
        requireActivity().setResult(result)
        requireActivity().finish()
    }
}
