/*
 * Drives a network service discovery search screen: startScanning builds an NsdScanner from a
 * Context and starts discovery with a listener that forwards discovery events to the view state.
 * Found services are collected, without duplicate identifiers, into a list kept for the
 * presenter's lifetime and pushed to the view after each find. restartDiscovery stops and then
 * starts the scan again, and detaching the view stops the scanner and the searching animation.
 * startScanning must run before discovery does anything, since scanner stays null until then and
 * every scanner call is null-safe.
 */
package com.server.auditor.ssh.client.presenters

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import com.server.auditor.ssh.client.contracts.SuggestionsView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import nsd.NsdScanner
import suggestions.NsdServiceSuggestion
import suggestions.Suggestion

class NsdSearchScreenPresenter : MvpPresenter<SuggestionsView>() {
    private var scanner: NsdScanner? = null
    private var discoveryListener: NsdManager.DiscoveryListener? = null
    /**
     * This class never clears it, so services found before a restart stay listed.
     */
    private val foundServices = mutableListOf<Suggestion>()

    private fun createDiscoveryListener(): NsdManager.DiscoveryListener {
        return object : NsdManager.DiscoveryListener {
            override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) { }

            override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) { }

            override fun onDiscoveryStarted(serviceType: String) {
                viewState.startSearchingAnimation()
            }

            override fun onDiscoveryStopped(serviceType: String) {
                viewState.stopSearchingAnimation()
            }

            override fun onServiceFound(serviceInfo: NsdServiceInfo) {
                val suggestion = NsdServiceSuggestion(serviceInfo, 0)
                // Adds the service only if none with the same identifier is listed yet
                if (foundServices.firstOrNull {
                        it.getIdentifier().toString() == suggestion.getIdentifier().toString()
                    } == null)
                    foundServices.add(suggestion)
                // The whole list is sent on every find, including when the found service was a
                // duplicate.
                viewState.updateSuggestions(foundServices)
            }

            override fun onServiceLost(serviceInfo: NsdServiceInfo) {
                viewState.stopSearchingAnimation()
            }
        }
    }

    private fun stopDiscovery() {
        presenterScope.launch {
            scanner?.stop()
            // Invoking the listener callback directly is what stops the searching animation on the
            // view.
            discoveryListener?.onDiscoveryStopped("")
            discoveryListener = null
        }
    }

    private fun startDiscovery() {
        presenterScope.launch {
            discoveryListener = createDiscoveryListener()
            scanner?.start(createDiscoveryListener())
        }
    }

    override fun detachView(view: SuggestionsView?) {
        super.detachView(view)
        scanner?.stop()
        discoveryListener?.onDiscoveryStopped("")
        discoveryListener = null
    }

    fun selectSuggestion(suggestion: Suggestion) {
        presenterScope.launch {
            viewState.applySelectedSuggestion(suggestion)
        }
    }

    fun restartDiscovery() {
        presenterScope.launch {
            stopDiscovery()
            startDiscovery()
        }
    }

    fun startScanning(context: Context) {
        presenterScope.launch {
            scanner = NsdScanner(context)
            startDiscovery()
        }
    }

    /**
     * Moxy calls this only on the first attach, so initView does not run again on later
     * reattaches.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
    }
}
