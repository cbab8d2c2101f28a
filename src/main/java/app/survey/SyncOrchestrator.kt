package app.survey

import app.di.KeyValueRepository
import app.sync.ExceptionMapper
import app.sync.HttpConfig
import app.sync.LoginManager
import app.sync.SerializerFactory
import app.sync.StorageProvider
import com.server.auditor.ssh.client.app.TermiusStorage
import com.valmenex.termius.libtermius.wrappers.NewConnectionFlowQueue

/** Orders the sync's steps. */
class SyncOrchestrator(
    private val termiusStorage: TermiusStorage,
    private val insensitiveKeyValueRepository: KeyValueRepository,
    private val loginManager: LoginManager,
    private val storageProvider: StorageProvider,
    private val exceptionMapper: ExceptionMapper,
    private val httpConfig: HttpConfig,
    private val serializerFactory: SerializerFactory,
    private val settingsSyncController: SettingsSyncController,
    private val syncCredentialsHelper: SyncCredentialsHelper,
    private val newConnectionFlowQueue: NewConnectionFlowQueue,
)
