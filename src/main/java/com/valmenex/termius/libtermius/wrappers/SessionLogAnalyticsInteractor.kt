package com.valmenex.termius.libtermius.wrappers

import analytics.AnalyticsTracker
import app.analytics.AvoAnalytics
import kotlinx.coroutines.CoroutineDispatcher

/** Tracks the analytics of session logs. */
class SessionLogAnalyticsInteractor(
    private val dispatcher: CoroutineDispatcher,
    private val analyticsTracker: AnalyticsTracker,
    private val analytics: AvoAnalytics,
    private val sessionManager: SessionManager,
)
