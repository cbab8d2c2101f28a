/*
 * Declares the calls a tags manager presenter makes on its screen, from set-up and the tag list to
 * single-tag updates, the save button and closing the editor.
 */
package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.database.models.TagDBModel;

import java.util.List;

import moxy.MvpView;

/**
 * View contract of the tags manager: the tag list, selection, and the create/rename dialog with
 * its errors (string resource ids).
 */
public interface TagsManagerScreenView extends MvpView {

    void initView();

    void showTags(List<TagDBModel> tags);

    void onTagsChanged();

    /**
     * selectTag carries the tag's list position along with the tag model.
     */
    void selectTag(TagDBModel tag, int position);

    void showKeyCheckError();

    void removeTag(TagDBModel tag);

    void updateTags(List<TagDBModel> tags);

    void updateTag(TagDBModel tag);

    void setSaveButtonEnabled(boolean isEnabled);

    void closeTagEditor();

    void showError(int message);
}
