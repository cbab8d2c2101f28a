package repository

import api.ApiClient

/** Where team members' avatars are downloaded from. */
class AvatarRepository(val apiClient: ApiClient)
