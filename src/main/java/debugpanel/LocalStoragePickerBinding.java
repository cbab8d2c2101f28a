/*
 * Binds the local directory picker's root, its included header, and its option, divider and
 * directory-name views. All of them are looked up once, when inflate runs. inflate inflates
 * local_storage_picker against parent without attaching it and attaches it itself when asked. It
 * then fetches each view by id through FragmentAwsImportBinding.require and passes them all to the
 * private constructor. The fields are final and set only there, so a binding never changes which
 * views it holds.
 */
package debugpanel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;

/**
 * Binds the views of the local directory picker (local_storage_picker), which both picker screens
 * inflate; an instance exists only when all of them were found.
 */
public final class LocalStoragePickerBinding {
    /**
     * Typed LinearLayout because inflate casts the inflated root to one; a layout whose root is
     * another view type fails with ClassCastException at that cast.
     */
    private final LinearLayout rootView;

    /**
     * Built by LocalStoragePickerHeaderBinding.bind from the view with id common, so its
     * navigationIcon and title are found inside that header and not elsewhere in the picker.
     */
    public final LocalStoragePickerHeaderBinding common;

    public final TextView firstOption;

    public final TextView secondOption;

    public final TextView thirdOption;

    public final TextView fourthOption;

    public final TextView fifthOption;

    public final View secondOptionDivider;

    public final View thirdOptionDivider;

    public final View fourthOptionDivider;

    public final TextView vhPfFillingTextView13;

    public final TextView firstLevelDirectoryName;

    public final TextView secondLvlDirectoryName;

    public final TextView thirdLvlDirectoryName;

    public final TextView shouldSeeMoreDirectories;

    public final View vhPfFillingTextView11;

    public final View vhPfFillingTextView9;

    public final View vhPfFillingTextView12;

    private LocalStoragePickerBinding(LinearLayout rootView, LocalStoragePickerHeaderBinding common, TextView firstOption, TextView secondOption, TextView thirdOption, TextView fourthOption, TextView fifthOption, View secondOptionDivider, View thirdOptionDivider, View fourthOptionDivider, TextView vhPfFillingTextView13, TextView firstLevelDirectoryName, TextView secondLvlDirectoryName, TextView thirdLvlDirectoryName, TextView shouldSeeMoreDirectories, View vhPfFillingTextView11, View vhPfFillingTextView9, View vhPfFillingTextView12) {
        this.rootView = rootView;
        this.common = common;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
        this.fourthOption = fourthOption;
        this.fifthOption = fifthOption;
        this.secondOptionDivider = secondOptionDivider;
        this.thirdOptionDivider = thirdOptionDivider;
        this.fourthOptionDivider = fourthOptionDivider;
        this.vhPfFillingTextView13 = vhPfFillingTextView13;
        this.firstLevelDirectoryName = firstLevelDirectoryName;
        this.secondLvlDirectoryName = secondLvlDirectoryName;
        this.thirdLvlDirectoryName = thirdLvlDirectoryName;
        this.shouldSeeMoreDirectories = shouldSeeMoreDirectories;
        this.vhPfFillingTextView11 = vhPfFillingTextView11;
        this.vhPfFillingTextView9 = vhPfFillingTextView9;
        this.vhPfFillingTextView12 = vhPfFillingTextView12;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated with attachToRoot false so that inflate returns the layout's own root
     * rather than parent, while parent still supplies its layout parameters. The root is then
     * added by hand when attachToParent is true; in that case parent must not be null, or addView
     * throws NullPointerException.
     */
    public static LocalStoragePickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.local_storage_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Java evaluates these arguments left to right, so the header is bound first and the
        // remaining ids are looked up in the order listed.
        return new LocalStoragePickerBinding((LinearLayout) root,
                LocalStoragePickerHeaderBinding.bind(FragmentAwsImportBinding.require(root, R.id.common)),
                FragmentAwsImportBinding.require(root, R.id.first_option),
                FragmentAwsImportBinding.require(root, R.id.second_option),
                FragmentAwsImportBinding.require(root, R.id.third_option),
                FragmentAwsImportBinding.require(root, R.id.fourth_option),
                FragmentAwsImportBinding.require(root, R.id.fifth_option),
                FragmentAwsImportBinding.require(root, R.id.second_option_divider),
                FragmentAwsImportBinding.require(root, R.id.third_option_divider),
                FragmentAwsImportBinding.require(root, R.id.fourth_option_divider),
                FragmentAwsImportBinding.require(root, R.id.vh_pf_filling_text_view_13),
                FragmentAwsImportBinding.require(root, R.id.first_level_directory_name),
                FragmentAwsImportBinding.require(root, R.id.second_lvl_directory_name),
                FragmentAwsImportBinding.require(root, R.id.third_lvl_directory_name),
                FragmentAwsImportBinding.require(root, R.id.should_see_more_directories),
                FragmentAwsImportBinding.require(root, R.id.vh_pf_filling_text_view_11),
                FragmentAwsImportBinding.require(root, R.id.vh_pf_filling_text_view_9),
                FragmentAwsImportBinding.require(root, R.id.vh_pf_filling_text_view_12));
    }
}
