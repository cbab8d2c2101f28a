/*
 * Presenter for a tag-management screen that loads tags from a repository and turns user actions
 * (select, verify, create, rename) into commands on the Moxy view state. Every action runs in
 * presenterScope, so it is tied to the presenter's lifetime. Selecting and verifying a tag first
 * pass its encryptedWith value through TagValidator, and a failed check shows a key-check error
 * instead. Create and rename reject blank names before reaching the repository.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.TagsManagerScreenView
import com.server.auditor.ssh.client.database.models.TagDBModel
import app.di.DatabaseHolder
import repositories.TagRepository
import dispatchers.DispatcherProvider
import validation.TagValidator
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class TagsManagerScreenPresenter : MvpPresenter<TagsManagerScreenView>() {

    private val tagValidator: TagValidator = TagValidator(dispatcher = DispatcherProvider.getDispatcher())

    /**
     * All four adapters come from the shared DatabaseHolder instance, so this repository works on
     * the same database objects as the rest of the app.
     */
    private val tagRepository: TagRepository = TagRepository(
        tagHostDBAdapter = DatabaseHolder.getInstance().tagHostDBAdapter,
        tagDBAdapter = DatabaseHolder.getInstance().tagDBAdapter,
        tagHostAPIAdapter = DatabaseHolder.getInstance().tagHostApiAdapter,
        tagApiAdapter = DatabaseHolder.getInstance().tagApiAdapter)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Runs only on the first attach; tags are not loaded here, so the view must call loadTags
        // itself.
        viewState.initView()
    }

    fun loadTags() {
        presenterScope.launch {
            val tags = tagRepository.getAllTags()
            viewState.showTags(tags)
        }
    }

    fun notifyTagsChanged() {
        presenterScope.launch {
            viewState.onTagsChanged()
        }
    }

    fun selectTag(tagDBModel: TagDBModel?, position: Int) {
        presenterScope.launch {
            // A null tag ends the coroutine silently, with no error shown.
            tagDBModel ?: return@launch

            val isSelectionAllowed = tagValidator.validate(tagDBModel.encryptedWith)
            if (isSelectionAllowed) {
                // The repository is updated before the view, so the view only shows a selection
                // that has already been stored.
                tagRepository.markSelected(tagDBModel)
                viewState.selectTag(tagDBModel, position)
            } else {
                viewState.showKeyCheckError()
            }
        }
    }

    fun verifyTag(tagDBModel: TagDBModel?) {
        presenterScope.launch {
            tagDBModel ?: return@launch

            val isSelectionAllowed = tagValidator.validate(tagDBModel.encryptedWith)
            if (isSelectionAllowed) {
                // Verification never touches the repository; on success the tag is only removed
                // from the view.
                viewState.removeTag(tagDBModel)
            } else {
                viewState.showKeyCheckError()
            }
        }
    }

    fun createTag(tagName: String, tags: List<TagDBModel>) {
        presenterScope.launch {
            // Works on a copy, so the caller's list is left unchanged.
            val localList = tags.toMutableList()
            if (!tagName.isBlank()) {
                // Titles must match exactly and case-sensitively. If "prod" is already in the
                // list, entering "prod" creates nothing but still closes the editor, while "Prod"
                // creates a new tag.
                val foundTag = localList.find { it.title == tagName }
                if (foundTag == null) {
                    localList.add(tagRepository.createTag(tagTitle = tagName))
                }

                viewState.updateTags(localList)
                viewState.setSaveButtonEnabled(true)
                viewState.closeTagEditor()
            } else {
                viewState.showError(R.string.error_empty_tag_name)
            }
        }
    }

    fun editTag(tagName: String, tags: List<TagDBModel>, tagToEdit: TagDBModel) {
        presenterScope.launch {
            if (tagName.isBlank()) {
                viewState.showError(R.string.error_empty_tag_name)
                return@launch
            }

            // Unlike createTag, a duplicate title is an error here. If tags contains tagToEdit,
            // keeping its current title also counts as a duplicate.
            val foundTag = tags.find { it.title == tagName }
            if (foundTag != null) {
                viewState.showError(R.string.error_duplicate_tag_name)
                return@launch
            }

            // Changes the caller's object in place before it is saved.
            tagToEdit.title = tagName
            tagRepository.updateTag(tagToEdit)

            viewState.updateTag(tagToEdit)
            viewState.setSaveButtonEnabled(true)
            viewState.closeTagEditor()
        }
    }
}
