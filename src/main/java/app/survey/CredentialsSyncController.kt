package app.survey

/** Controls the sync of credentials. */
class CredentialsSyncController(
    private val settingsSyncController: SettingsSyncController,
    private val syncCredentialsHelper: SyncCredentialsHelper,
) {

    /** Forgets what the previous session left cached, once a new one starts. */
    fun clear() = settingsSyncController.clearCachedSurvey()
}
