/*
 * Hosts an editor screen for one name/value variable whose logic lives in CreateVariablePresenter:
 * the fragment renders what the presenter asks for and forwards user input back. The starting key
 * and value arrive as a JSON string in the arguments, set by newInstance and decoded when the
 * presenter is first created. That decode also decides between the edit and new titles. Edits to
 * both fields reach the presenter through text watchers installed at the presenter's request. A
 * save menu item calls onSaveClicked, and its icon alpha mirrors the last save-enabled state. On
 * finish, the result goes to the registered listener and the fragment pops itself off the back
 * stack.
 */
package app.variables

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.IdentityEditorView
import com.server.auditor.ssh.client.presenters.CreateVariablePresenter
import listeners.OnCreateVariableListener
import ui.SystemUiHelper
import ui.FullscreenEvent
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import di.AppServiceLocator.INSTANCE as ServiceLocator
import utils.BusProvider
import utils.KeyboardHelper
import ui.callbacks.CountProvider
import databinding.FragmentCreateVariableBinding
import extensions.launch
import kotlinx.serialization.decodeFromString

class CreateVariableFragment : MvpAppCompatFragment(), IdentityEditorView, CountProvider {

    private var _binding: FragmentCreateVariableBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any view call outside that window throws
     * IllegalStateException.
     */
    private val binding: FragmentCreateVariableBinding
        get() = _binding ?: throw IllegalStateException()
    private var listener: OnCreateVariableListener? = null
    private var isSaveEnabled = false

    private val enabledAlpha by lazy {
        resources.getInteger(R.integer.save_item_alpha_100)
    }

    private val disabledAlpha by lazy {
        resources.getInteger(R.integer.save_item_alpha_50)
    }

    /**
     * Overwritten by the presenter factory below, which needs both key and value non-blank; an
     * argument with key HOME and an empty value therefore counts as new and shows the new_variable
     * title.
     */
    private var hasInitialValue = true

    override fun getTitleResId() = if (hasInitialValue) {
        R.string.edit_variable
    } else {
        R.string.new_variable
    }

    private val presenter: CreateVariablePresenter by moxyPresenter {
        val args = arguments

        var key = ""
        var value = ""
        // A missing, null or blank argument leaves key and value empty, so the editor starts as a
        // fresh variable.
        val variableJson = if (args != null && args.containsKey(VARIABLE_KEY)) {
            args.getString(VARIABLE_KEY)
        } else {
            null
        }
        if (variableJson != null && !variableJson.isBlank()) {
            try {
                val json = ServiceLocator.getJson()
                // kotlinx.serialization decoding errors extend IllegalArgumentException, so
                // malformed JSON, or JSON that is not a single string entry, lands in the catch
                // and resets both fields; other exception types propagate out of presenter
                // creation.
                val entry = json.decodeFromString<Map.Entry<String, String>>(variableJson)
                key = entry.key
                value = entry.value
            } catch (e: IllegalArgumentException) {
                // Malformed argument: start with an empty variable
                key = ""
                value = ""
            }
        }

        hasInitialValue = !key.isBlank() && !value.isBlank()

        CreateVariablePresenter(key, value)
    }

    private val menuProvider = object : MenuProvider {

        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.editor_menu, menu)
            val drawable = menu.findItem(R.id.save).icon

            // The icon alpha reflects the last setSaveEnabled value. setSaveEnabled invalidates the
            // menu so this runs again and the icon's look matches whether saving is allowed.
            drawable?.alpha = if (isSaveEnabled) enabledAlpha else disabledAlpha
        }

        // Consumes only the save item; returning false leaves every other item to other handlers.
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when (menuItem.itemId) {
            R.id.save -> {
                presenter.onSaveClicked()
                true
            }
            else -> false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Paired with the FullscreenEvent(true) posted in onDestroyView, so fullscreen is switched
        // off only while this view exists.
        BusProvider.getInstance().post(FullscreenEvent(false))
        _binding = FragmentCreateVariableBinding.inflate(inflater, container, false)
        // Replaces any filters already on the name field, so typed names come out uppercased.
        binding.variableName.filters = arrayOf(InputFilter.AllCaps())
        // Must run after the view exists because it is tied to viewLifecycleOwner; the provider is
        // removed with the view and contributes items only while RESUMED.
        registerMenuProvider()
        setupSystemUi()
        return binding.root
    }

    /**
     * Not called from onCreateView; watchers are installed only when the presenter calls
     * attachTextWatchers. Each one forwards the whole field text after every change, mapping a
     * null Editable to an empty string.
     */
    private fun addTextWatchers() {
        binding.variableName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                presenter.onNameChanged(editable?.toString() ?: "")
            }
        })
        binding.variableValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                presenter.onValueChanged(editable?.toString() ?: "")
            }
        })
    }

    override fun attachTextWatchers() = launch { addTextWatchers() }

    override fun showName(name: String) = launch {
        binding.variableName.setText(name)
        requireActivity().invalidateOptionsMenu()
    }

    override fun showValue(value: String) = launch {
        binding.variableValue.setText(value)
        requireActivity().invalidateOptionsMenu()
    }

    /**
     * Stores the flag before invalidating, so the rebuilt menu in onCreateMenu reads the new value
     * and picks the matching alpha.
     */
    override fun setSaveEnabled(enabled: Boolean) = launch {
        isSaveEnabled = enabled
        requireActivity().invalidateMenu()
    }

    override fun setNameRequiredErrorVisible(visible: Boolean) = launch {
        binding.variableNameLayout.error = if (visible) getString(R.string.required_field) else null
    }

    override fun setValueRequiredErrorVisible(visible: Boolean) = launch {
        binding.variableValueLayout.error = if (visible) getString(R.string.required_field) else null
    }

    /**
     * The listener is notified before popBackStack; with no listener set, the result is dropped
     * and the screen still closes.
     */
    override fun finishWithVariable(variable: Pair<String, String>) = launch {
        KeyboardHelper.hideKeyboard(binding.root)
        listener?.onVariableCreated(variable)
        parentFragmentManager.popBackStack()
    }

    private fun registerMenuProvider() {
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    private fun setupSystemUi() {
        val systemUiHelper = SystemUiHelper()
        systemUiHelper.attachTo(requireActivity())
        systemUiHelper.apply()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        BusProvider.getInstance().post(FullscreenEvent(true))
        // Dropping the binding releases the view hierarchy while the fragment instance itself may
        // live on.
        _binding = null
    }

    fun setOnCreateVariableListener(listener: OnCreateVariableListener) {
        this.listener = listener
    }

    companion object {

        private const val VARIABLE_KEY = "variable_key"

        /**
         * The JSON stored here is read back under VARIABLE_KEY by the presenter factory.
         */
        fun newInstance(json: String): CreateVariableFragment {
            val args = Bundle()
            args.putString(VARIABLE_KEY, json)
            val fragment = CreateVariableFragment()
            fragment.arguments = args

            return fragment
        }
    }
}
