package password

import account.sync.GroupRepositoryImpl
import account.sync.TagSyncRepository
import app.di.KeyValueRepository
import com.server.auditor.ssh.client.app.TermiusStorage

/** Syncs hosts with their groups and tags. */
class HostSyncManager(
    private val termiusStorage: TermiusStorage,
    private val insensitiveKeyValueRepository: KeyValueRepository,
    private val groupRepository: GroupRepositoryImpl,
    private val tagSyncRepository: TagSyncRepository,
)
