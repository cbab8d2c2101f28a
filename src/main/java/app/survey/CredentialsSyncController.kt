package app.survey

/** Controls the sync of credentials. */
class CredentialsSyncController(
    private val settingsSyncController: SettingsSyncController,
    private val syncCredentialsHelper: SyncCredentialsHelper,
)
