package avatar

import com.server.auditor.ssh.client.app.TermiusStorage
import repository.AvatarRepository

/** The avatars of the users a shared identity comes from. */
class GetOrDownloadUserAvatarUseCase(val storage: TermiusStorage, val repository: AvatarRepository)
