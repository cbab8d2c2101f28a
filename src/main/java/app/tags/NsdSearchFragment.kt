/*
 * Shows the services a discovery scan finds as a pickable list and hands the picked one back to a
 * caller-set listener. initView wires pull-to-refresh to restartDiscovery, installs an adapter
 * whose taps go to selectSuggestion, then calls startScanning. The presenter answers through the
 * SuggestionsView callbacks, which toggle the refresh spinner, replace the list or deliver the
 * choice. View access goes through binding, which is set only between onCreateView and
 * onDestroyView.
 */
package app.tags

import adapters.SuggestionsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.SuggestionsView
import com.server.auditor.ssh.client.presenters.NsdSearchScreenPresenter
import com.server.auditor.ssh.client.widget.SwipeRefreshHelper
import launcher.launch
import debugpanel.FragmentNsdSearchBinding
import listeners.SuggestionListener
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import suggestions.Suggestion
import ui.callbacks.CountProvider

class NsdSearchFragment : MvpAppCompatFragment(), SuggestionsView, CountProvider {
    /**
     * Moxy builds the presenter through createPresenter and keeps it across view recreation.
     */
    private val presenter by moxyPresenter { createPresenter() }

    private var listener: SuggestionListener? = null

    private var adapter: SuggestionsAdapter? = null

    private var binding: FragmentNsdSearchBinding? = null
    /**
     * Throws when called while binding is null, i.e. before onCreateView or after onDestroyView.
     */
    private fun requireBinding() = binding ?: throw IllegalStateException()

    override fun getTitleResId(): Int = R.string.select_bonjour

    override fun initView() {
        launch {
            SwipeRefreshHelper.setup(requireBinding().swipeRefreshLayout)
            requireBinding().swipeRefreshLayout.setSwipeableChildren(R.id.hosts_suggestions_recycler_view)
            requireBinding().swipeRefreshLayout.setOnRefreshListener {
                presenter.restartDiscovery()
            }

            // The adapter starts empty; updateSuggestions fills it later.
            adapter = SuggestionsAdapter(ArrayList()) {
                presenter.selectSuggestion(it)
            }

            requireBinding().recyclerView.layoutManager = LinearLayoutManager(activity)
            requireBinding().recyclerView.adapter = adapter

            // Scanning starts only after the adapter is attached, so early results from
            // updateSuggestions have a list to land in.
            presenter.startScanning(requireContext())
        }
    }

    override fun stopSearchingAnimation() {
        launch {
            requireBinding().swipeRefreshLayout.run {
                isEnabled = true
                isRefreshing = false
            }
        }
    }

    override fun updateSuggestions(suggestions: List<Suggestion>) {
        launch {
            // While adapter is still null, this update is skipped.
            adapter?.setItems(suggestions)
        }
    }

    override fun startSearchingAnimation() {
        launch {
            // Turning swipe off during a search stops a second pull from restarting discovery
            // until stopSearchingAnimation turns it back on.
            if (!requireBinding().swipeRefreshLayout.isRefreshing) {
                requireBinding().swipeRefreshLayout.run {
                    isEnabled = false
                    isRefreshing = true
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentNsdSearchBinding.inflate(layoutInflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun applySelectedSuggestion(suggestion: Suggestion) {
        launch {
            // With no listener set, nothing is delivered but the fragment still closes.
            listener?.onSuggestionSelected(suggestion)
            parentFragmentManager.popBackStack()
        }
    }

    fun setListener(listener: SuggestionListener) {
        this.listener = listener
    }

    private fun createPresenter() = NsdSearchScreenPresenter()
}
