package app.sync

import app.analytics.AvoEvents

/**
 * One upsell page: its title and description strings, the analytics source of the page, and its
 * picture, a drawable or (when fromTheme is true) a theme attribute resolved when the page shows.
 */
data class OnboardingScreen(
    val title: Int,
    val description: Int,
    val screen: AvoEvents.ChoosePlanSource,
    val image: Int,
    val fromTheme: Boolean,
)
