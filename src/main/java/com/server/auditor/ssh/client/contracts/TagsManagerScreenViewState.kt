/*
 * Forwards each TagsManagerScreenView call to the view handed to the block, inside a keep or once
 * block, with every command under its own tag.
 */
package com.server.auditor.ssh.client.contracts

import com.server.auditor.ssh.client.database.models.TagDBModel

/** Replay for TagsManagerScreenView: the list and its set-up are state, the rest runs once. */
class TagsManagerScreenViewState : CommandViewState<TagsManagerScreenView>(), TagsManagerScreenView {
    override fun initView() = keep("initView") { it.initView() }
    /**
     * showTags goes through keep, while updateTags goes through once with the same list argument,
     * and the two use different tags.
     */
    override fun showTags(tags: List<TagDBModel>) = keep("showTags") { it.showTags(tags) }
    override fun onTagsChanged() = once("onTagsChanged") { it.onTagsChanged() }
    override fun selectTag(tag: TagDBModel, position: Int) = once("selectTag") { it.selectTag(tag, position) }
    override fun showKeyCheckError() = once("showKeyCheckError") { it.showKeyCheckError() }
    override fun removeTag(tag: TagDBModel) = once("removeTag") { it.removeTag(tag) }
    override fun updateTags(tags: List<TagDBModel>) = once("updateTags") { it.updateTags(tags) }
    override fun updateTag(tag: TagDBModel) = once("updateTag") { it.updateTag(tag) }
    /**
     * setSaveButtonEnabled is the only keep command besides the list set-up, so the button's
     * enabled flag is filed the same way as the list.
     */
    override fun setSaveButtonEnabled(isEnabled: Boolean) = keep("setSaveButtonEnabled") { it.setSaveButtonEnabled(isEnabled) }
    override fun closeTagEditor() = once("closeTagEditor") { it.closeTagEditor() }
    override fun showError(message: Int) = once("showError") { it.showError(message) }
}
