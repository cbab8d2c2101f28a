/*
 * Holds tags and tag-host links; only title, tagId and hostId are written to the database.
 */
package com.server.auditor.ssh.client.database.models

import data.Entity

/** A tag that hosts can carry. isSelected is the tags manager's selection (not stored). */
class TagDBModel(var title: String) : Entity() {
    var isSelected = false
}

/** A host carrying a tag. */
class TagHostDBModel(val tagId: Long, val hostId: Long) : Entity()
