/*
 * Supplies the content and analytics source for premium upsell onboarding screens, both keyed by
 * integer screen codes. loadOnboardingContent switches to the IO dispatcher and returns an
 * OnboardingScreen built from string, image and analytics source ids. toOnboardingScreen
 * synchronously returns only the ChoosePlanSource for a code. The two tables share codes 100 to
 * 103, 105, 107, 111, 112, 118 and 119 and give each of them the same source. Unlisted codes fall
 * back to STARTUP_SNIPPET in both. The class holds no state, so its methods can be called in any
 * order and from any coroutine.
 */
package app.sync

import app.analytics.AvoEvents
import com.server.auditor.ssh.client.R
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class OnboardingRepository {
    /**
     * Builds the upsell content for a numeric screen code. Any code not listed, including
     * negatives and 0, falls back to the same snippet screen as code 100. Each branch pairs a
     * title, description, analytics source and image. Entries whose image is a theme attribute
     * (R.attr) set fromTheme to true, while drawable entries set it to false.
     */
    suspend fun loadOnboardingContent(screen: Int): OnboardingScreen =
        withContext(Dispatchers.IO) {
            // Branches compare against distinct constants, so their order has no effect on the
            // result; 103 is listed before 102, and 124 sits among the 100s.
            when (screen) {
                // The first two positional arguments are the title and description string ids; the
                // rest are passed by name.
                100 -> OnboardingScreen(
                    R.string.onboarding_automation_title,
                    R.string.onboarding_snippets_description,
                    screen = AvoEvents.ChoosePlanSource.STARTUP_SNIPPET,
                    image = R.attr.onboarding_snippets_image,
                    fromTheme = true,
                )

                101 -> OnboardingScreen(
                    R.string.onboarding_dark_agent_forwarding_title,
                    R.string.onboarding_dark_agent_forwarding_description,
                    screen = AvoEvents.ChoosePlanSource.AGENT_FORWARDING_SCREEN,
                    image = R.drawable.agent_forwarding,
                    fromTheme = false,
                )

                // Proxies (103) and host chaining (102) use different image kinds: 103 a plain
                // drawable and 102 a theme attribute, so their fromTheme flags differ.
                103 -> OnboardingScreen(
                    R.string.onboarding_dark_proxies_title,
                    R.string.onboarding_dark_proxies_description,
                    screen = AvoEvents.ChoosePlanSource.PROXIES_SCREEN,
                    image = R.drawable.proxies,
                    fromTheme = false,
                )

                102 -> OnboardingScreen(
                    R.string.onboarding_dark_host_chaining_title,
                    R.string.onboarding_dark_host_chaining_description,
                    screen = AvoEvents.ChoosePlanSource.HOST_CHAINING_SCREEN,
                    image = R.attr.host_chain_onboarding_picture,
                    fromTheme = true,
                )

                // Code 124 appears only in this table. toOnboardingScreen has no branch for it and
                // returns STARTUP_SNIPPET, while this method returns CERTIFICATE as the source.
                124 -> OnboardingScreen(
                    R.string.termius_premium_features_certificates_title,
                    R.string.termius_premium_features_certificates_subtitle,
                    screen = AvoEvents.ChoosePlanSource.CERTIFICATE,
                    image = R.attr.onboarding_certificates_image,
                    fromTheme = true,
                )

                112 -> OnboardingScreen(
                    R.string.onboarding_dark_pattern_lock_title,
                    R.string.onboarding_dark_pattern_lock_description,
                    screen = AvoEvents.ChoosePlanSource.PATTERN_LOCK_SCREEN,
                    image = R.drawable.pattern_lock,
                    fromTheme = false,
                )

                111 -> OnboardingScreen(
                    R.string.onboarding_dark_full_set_title,
                    R.string.onboarding_dark_full_set_description,
                    screen = AvoEvents.ChoosePlanSource.TRY_PREMIUM_SCREEN,
                    image = R.drawable.terminal_tools,
                    fromTheme = false,
                )

                105 -> OnboardingScreen(
                    R.string.onboarding_dark_sync_title,
                    R.string.onboarding_dark_sync_description,
                    screen = AvoEvents.ChoosePlanSource.SYNCHRONIZATION_SCREEN,
                    image = R.drawable.sync,
                    fromTheme = false,
                )

                // Serial (118) resolves its image from the theme, like snippets and certificates,
                // rather than using a fixed drawable.
                118 -> OnboardingScreen(
                    R.string.onboarding_serial_connect_title,
                    R.string.onboarding_serial_connect_description,
                    screen = AvoEvents.ChoosePlanSource.SERIAL,
                    image = R.attr.onboarding_serial_connect_image,
                    fromTheme = true,
                )

                107 -> OnboardingScreen(
                    R.string.onboarding_dark_environment_variables_title,
                    R.string.onboarding_dark_environment_variables_description,
                    screen = AvoEvents.ChoosePlanSource.ENVIRONMENT_VARIABLES_SCREEN,
                    image = R.drawable.variables,
                    fromTheme = false,
                )

                // Code 119 reuses the automation title and snippets image from code 100 but uses
                // the multi-exec description and its own SNIPPETS_MULTI_EXEC source, so the two
                // screens report different sources to analytics.
                119 -> OnboardingScreen(
                    R.string.onboarding_automation_title,
                    R.string.onboarding_snippets_multi_exec_description,
                    screen = AvoEvents.ChoosePlanSource.SNIPPETS_MULTI_EXEC,
                    image = R.attr.onboarding_snippets_image,
                    fromTheme = true,
                )

                else -> OnboardingScreen(
                    R.string.onboarding_automation_title,
                    R.string.onboarding_snippets_description,
                    screen = AvoEvents.ChoosePlanSource.STARTUP_SNIPPET,
                    image = R.attr.onboarding_snippets_image,
                    fromTheme = true,
                )
            }
        }

    /**
     * Gives only the analytics source, without building screen content or switching dispatchers,
     * so it can be called from non-suspending code. For each code it handles, it matches the
     * screen value that loadOnboardingContent picks; for example, 112 gives PATTERN_LOCK_SCREEN in
     * both. Any other code, including 0 and negative values, gives STARTUP_SNIPPET.
     */
    fun toOnboardingScreen(screenCode: Int): AvoEvents.ChoosePlanSource {
        return when (screenCode) {
            105 -> AvoEvents.ChoosePlanSource.SYNCHRONIZATION_SCREEN
            107 -> AvoEvents.ChoosePlanSource.ENVIRONMENT_VARIABLES_SCREEN
            111 -> AvoEvents.ChoosePlanSource.TRY_PREMIUM_SCREEN
            112 -> AvoEvents.ChoosePlanSource.PATTERN_LOCK_SCREEN
            118 -> AvoEvents.ChoosePlanSource.SERIAL
            119 -> AvoEvents.ChoosePlanSource.SNIPPETS_MULTI_EXEC

            // 100 maps to the same source as the fallback, so an explicit 100 and an unknown code
            // cannot be told apart from the returned value.
            100 -> AvoEvents.ChoosePlanSource.STARTUP_SNIPPET

            101 -> AvoEvents.ChoosePlanSource.AGENT_FORWARDING_SCREEN

            102 -> AvoEvents.ChoosePlanSource.HOST_CHAINING_SCREEN
            103 -> AvoEvents.ChoosePlanSource.PROXIES_SCREEN

            else -> AvoEvents.ChoosePlanSource.STARTUP_SNIPPET
        }
    }

}
