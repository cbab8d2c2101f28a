/*
 * Keeps typed, direct references to the views of the debug panel layout so callers can use fields
 * instead of repeated id lookups. inflate builds the view tree from
 * R.layout.debug_panel_fragment_layout, attaches it to a parent only on request, and passes the
 * root to bind. bind looks up each required id under that root in a fixed order and either builds
 * an instance from the full set or throws, naming the first id it could not find. The constructor
 * is private and only bind calls it, so every public field of an instance is non-null, and the
 * root stays private behind getRoot.
 */
package debugpanel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import bindings.ViewLookup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.server.auditor.ssh.client.R;

/**
 * Instances are fixed holders: every field is final and set once in the constructor, so a binding
 * always points at the views of the tree it was bound to. If that tree is thrown away and inflated
 * again, a new binding has to come from bind or inflate; an old one keeps pointing at the old
 * views.
 */
public final class DebugPanelBinding {
    /**
     * Typed as ConstraintLayout because bind casts the view it receives to that type before
     * calling the constructor; it is reachable only through getRoot.
     */
    private final ConstraintLayout rootView;

    /**
     * Each public field holds the view that bind found under the root for the matching R.id. Field
     * names and ids do not always match, for example createInitialDataForSharingButton comes from
     * R.id.create_initial_data_for_sharing and setRootedButton from R.id.set_rooted, so trace a
     * field to the layout through its lookup in bind, not by its name.
     */
    public final LinearLayoutCompat accountDataSectionLayout;

    public final TextView accountDataSectionTitle;

    /**
     * Only the group itself is bound here. The three theme RadioButton fields are looked up
     * separately from the root, and no checked state or listener is set in this class.
     */
    public final RadioGroup appearanceGroup;

    public final LinearLayoutCompat appearanceSectionLayout;

    public final TextView appearanceSectionTitle;

    /**
     * This field and the end, start and top margin guides are ConstraintLayout Guidelines. They
     * are not drawn and act only as anchors for constraints, yet bind still requires each one and
     * throws if any is absent.
     */
    public final Guideline bottomMarginGuide;

    /**
     * This is a nested ConstraintLayout found by its own id. It is a different view from rootView,
     * even though both have the same type.
     */
    public final ConstraintLayout componentsSectionLayout;

    public final TextView componentsSectionTitle;

    public final MaterialButton createInitialDataForSharingButton;

    public final RadioButton darkThemeButton;

    public final MaterialButton deleteAllCreatedDataButton;

    public final Guideline endMarginGuide;

    public final ConstraintLayout featuresSectionLayout;

    public final TextView featuresSectionTitle;

    public final MaterialButton forceFetchTeamMembersButton;

    public final MaterialButton generateNewLocalCryptoButton;

    /**
     * None of the CheckBox fields has a checked state set or a listener attached in this class.
     * Whatever shows in them comes from the layout or from the code that holds the binding.
     */
    public final CheckBox hasDesktopDeviceBypass;

    public final CheckBox introductoryOfferFlowNeedToShow;

    public final CheckBox isLoggedWithEnterpriseSso;

    public final MaterialButton launchEnterpriseWaitingForAccessButton;

    public final MaterialButton launchTeamVaultSetupButton;

    public final RadioButton lightThemeButton;

    public final MaterialButton openEnterpriseContinueOnDesktopScreenButton;

    public final MaterialButton reloadAllDataButton;

    public final MaterialButton reloadAllDataKeepIdentitiesButton;

    public final MaterialButton reloadHistoryEntriesButton;

    public final MaterialButton removeLastSyncTimeButton;

    public final MaterialButton removeWasSharedFlagButton;

    public final MaterialButton setRootedButton;

    public final MaterialButton showErrorSnackbar;

    public final MaterialButton showInfoSnackbar;

    public final MaterialButton showProgressDialog;

    public final CheckBox showRateUsItemInHosts;

    public final MaterialButton showSuccessSnackbar;

    /**
     * Flow is a ConstraintLayout helper that positions the views it references. Only the helper is
     * bound here; which buttons it arranges is decided by the layout, not by this class.
     */
    public final Flow snackbarsFlow;

    public final MaterialButton startConnectionFlowProgressPrototype;

    public final Guideline startMarginGuide;

    /**
     * Bound only. Its progress, visibility and indeterminate mode are left as the layout sets them
     * until a caller changes them.
     */
    public final LinearProgressIndicator syncProgressIndicator;

    public final RadioButton systemThemeButton;

    public final MaterialButton testCryptorsButton;

    public final ConstraintLayout testCryptorsLayout;

    public final MaterialButton testEachDisposeCryptorsButton;

    /**
     * This switch and the two after it get no enabled or checked state in this class. Any
     * difference between them comes from the layout or from the caller.
     */
    public final MaterialSwitch testMaterialSwitch;

    public final MaterialSwitch testMaterialSwitchDisabled;

    public final MaterialSwitch testMaterialSwitchDisabledChecked;

    public final Flow testSharingFlow;

    public final Guideline topMarginGuide;

    public final CheckBox trialOnboardingFinished;

    public final CheckBox trialPromoShowedCheckBox;

    public final MaterialButton unshareEverything;

    public final CheckBox wasGroupsShared;

    /**
     * Only bind calls this constructor, and only after each argument has passed its null check, so
     * the body just stores the arguments. The parameters are positional and many neighbours share
     * a type, such as long runs of MaterialButton. Swapping two arguments in the call in bind
     * still compiles but binds fields to the wrong views, so this list, the assignments and that
     * call must stay in the same order.
     */
    private DebugPanelBinding(ConstraintLayout rootView,
            LinearLayoutCompat accountDataSectionLayout,
            TextView accountDataSectionTitle, RadioGroup appearanceGroup,
            LinearLayoutCompat appearanceSectionLayout,
            TextView appearanceSectionTitle, Guideline bottomMarginGuide,
            ConstraintLayout componentsSectionLayout,
            TextView componentsSectionTitle,
            MaterialButton createInitialDataForSharingButton,
            RadioButton darkThemeButton, MaterialButton deleteAllCreatedDataButton,
            Guideline endMarginGuide, ConstraintLayout featuresSectionLayout,
            TextView featuresSectionTitle,
            MaterialButton forceFetchTeamMembersButton,
            MaterialButton generateNewLocalCryptoButton,
            CheckBox hasDesktopDeviceBypass,
            CheckBox introductoryOfferFlowNeedToShow,
            CheckBox isLoggedWithEnterpriseSso,
            MaterialButton launchEnterpriseWaitingForAccessButton,
            MaterialButton launchTeamVaultSetupButton, RadioButton lightThemeButton,
            MaterialButton openEnterpriseContinueOnDesktopScreenButton,
            MaterialButton reloadAllDataButton,
            MaterialButton reloadAllDataKeepIdentitiesButton,
            MaterialButton reloadHistoryEntriesButton,
            MaterialButton removeLastSyncTimeButton,
            MaterialButton removeWasSharedFlagButton,
            MaterialButton setRootedButton, MaterialButton showErrorSnackbar,
            MaterialButton showInfoSnackbar, MaterialButton showProgressDialog,
            CheckBox showRateUsItemInHosts, MaterialButton showSuccessSnackbar,
            Flow snackbarsFlow,
            MaterialButton startConnectionFlowProgressPrototype,
            Guideline startMarginGuide,
            LinearProgressIndicator syncProgressIndicator,
            RadioButton systemThemeButton, MaterialButton testCryptorsButton,
            ConstraintLayout testCryptorsLayout,
            MaterialButton testEachDisposeCryptorsButton,
            MaterialSwitch testMaterialSwitch,
            MaterialSwitch testMaterialSwitchDisabled,
            MaterialSwitch testMaterialSwitchDisabledChecked,
            Flow testSharingFlow, Guideline topMarginGuide,
            CheckBox trialOnboardingFinished, CheckBox trialPromoShowedCheckBox,
            MaterialButton unshareEverything, CheckBox wasGroupsShared) {
        // Adding a view takes five matching edits: a field, a parameter here, an assignment below,
        // a lookup block in bind, and an argument in the constructor call at the end of bind.
        this.rootView = rootView;
        this.accountDataSectionLayout = accountDataSectionLayout;
        this.accountDataSectionTitle = accountDataSectionTitle;
        this.appearanceGroup = appearanceGroup;
        this.appearanceSectionLayout = appearanceSectionLayout;
        this.appearanceSectionTitle = appearanceSectionTitle;
        this.bottomMarginGuide = bottomMarginGuide;
        this.componentsSectionLayout = componentsSectionLayout;
        this.componentsSectionTitle = componentsSectionTitle;
        this.createInitialDataForSharingButton = createInitialDataForSharingButton;
        this.darkThemeButton = darkThemeButton;
        this.deleteAllCreatedDataButton = deleteAllCreatedDataButton;
        this.endMarginGuide = endMarginGuide;
        this.featuresSectionLayout = featuresSectionLayout;
        this.featuresSectionTitle = featuresSectionTitle;
        this.forceFetchTeamMembersButton = forceFetchTeamMembersButton;
        this.generateNewLocalCryptoButton = generateNewLocalCryptoButton;
        this.hasDesktopDeviceBypass = hasDesktopDeviceBypass;
        this.introductoryOfferFlowNeedToShow = introductoryOfferFlowNeedToShow;
        this.isLoggedWithEnterpriseSso = isLoggedWithEnterpriseSso;
        this.launchEnterpriseWaitingForAccessButton = launchEnterpriseWaitingForAccessButton;
        this.launchTeamVaultSetupButton = launchTeamVaultSetupButton;
        this.lightThemeButton = lightThemeButton;
        this.openEnterpriseContinueOnDesktopScreenButton = openEnterpriseContinueOnDesktopScreenButton;
        this.reloadAllDataButton = reloadAllDataButton;
        this.reloadAllDataKeepIdentitiesButton = reloadAllDataKeepIdentitiesButton;
        this.reloadHistoryEntriesButton = reloadHistoryEntriesButton;
        this.removeLastSyncTimeButton = removeLastSyncTimeButton;
        this.removeWasSharedFlagButton = removeWasSharedFlagButton;
        this.setRootedButton = setRootedButton;
        this.showErrorSnackbar = showErrorSnackbar;
        this.showInfoSnackbar = showInfoSnackbar;
        this.showProgressDialog = showProgressDialog;
        this.showRateUsItemInHosts = showRateUsItemInHosts;
        this.showSuccessSnackbar = showSuccessSnackbar;
        this.snackbarsFlow = snackbarsFlow;
        this.startConnectionFlowProgressPrototype = startConnectionFlowProgressPrototype;
        this.startMarginGuide = startMarginGuide;
        this.syncProgressIndicator = syncProgressIndicator;
        this.systemThemeButton = systemThemeButton;
        this.testCryptorsButton = testCryptorsButton;
        this.testCryptorsLayout = testCryptorsLayout;
        this.testEachDisposeCryptorsButton = testEachDisposeCryptorsButton;
        this.testMaterialSwitch = testMaterialSwitch;
        this.testMaterialSwitchDisabled = testMaterialSwitchDisabled;
        this.testMaterialSwitchDisabledChecked = testMaterialSwitchDisabledChecked;
        this.testSharingFlow = testSharingFlow;
        this.topMarginGuide = topMarginGuide;
        this.trialOnboardingFinished = trialOnboardingFinished;
        this.trialPromoShowedCheckBox = trialPromoShowedCheckBox;
        this.unshareEverything = unshareEverything;
        this.wasGroupsShared = wasGroupsShared;
    }

    /**
     * Returns the exact view that was passed to bind. For a binding made by inflate, that is the
     * inflated layout root, which is inside the parent only when attachToParent was true.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent may be null only when attachToParent is false. If attachToParent is true with a null
     * parent, the addView call below throws a NullPointerException.
     */
    public static DebugPanelBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with a non-null parent but attachToRoot false lets LayoutInflater give the
        // root layout params from that parent without adding it yet. With a null parent, the root
        // gets no such params from here.
        View root = inflater.inflate(R.layout.debug_panel_fragment_layout, parent, false);
        // The view is attached by hand because LayoutInflater.inflate with attachToRoot true
        // returns the parent instead of the inflated root, while bind needs the inflated
        // ConstraintLayout itself.
        if (attachToParent) {
            // The view is added before bind runs. If bind then throws for a missing id, the
            // inflated tree has already been added to parent when the exception leaves this
            // method.
            parent.addView(root);
        }
        // The binding is built from the inflated root, not from parent, so getRoot returns the
        // layout root in both the attached and the detached case.
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout whose tree holds every id looked up below. Each step
     * writes its id into id before the lookup, so a null result leaves the failing id there for
     * the error path. Only the first missing view in this order is reported. If both
     * appearance_group and was_groups_shared were absent, the message would name only
     * appearance_group, because the lookups stop at the first null.
     */
    public static DebugPanelBinding bind(View rootView) {
        // Declared outside the labeled block so that its last value is still in scope after the
        // break, where the error message needs it.
        int id;
        // The first view not found leaves this block; its id names it in the exception below.
        missingId: {
            // The lookups run in roughly alphabetical order of the field names. Moving a block
            // changes only which id is reported when several views are missing, not the result
            // when all are present.
            id = R.id.account_data_section_layout;
            // Every lookup is made against rootView, so each view is found in the whole tree under
            // the root, not inside a particular section layout.
            LinearLayoutCompat accountDataSectionLayout = ViewLookup.findChildViewById(rootView, id);
            if (accountDataSectionLayout == null) {
                break missingId;
            }
            id = R.id.account_data_section_title;
            TextView accountDataSectionTitle = ViewLookup.findChildViewById(rootView, id);
            if (accountDataSectionTitle == null) {
                break missingId;
            }
            id = R.id.appearance_group;
            RadioGroup appearanceGroup = ViewLookup.findChildViewById(rootView, id);
            if (appearanceGroup == null) {
                break missingId;
            }
            id = R.id.appearance_section_layout;
            LinearLayoutCompat appearanceSectionLayout = ViewLookup.findChildViewById(rootView, id);
            if (appearanceSectionLayout == null) {
                break missingId;
            }
            id = R.id.appearance_section_title;
            TextView appearanceSectionTitle = ViewLookup.findChildViewById(rootView, id);
            if (appearanceSectionTitle == null) {
                break missingId;
            }
            id = R.id.bottom_margin_guide;
            Guideline bottomMarginGuide = ViewLookup.findChildViewById(rootView, id);
            if (bottomMarginGuide == null) {
                break missingId;
            }
            id = R.id.components_section_layout;
            ConstraintLayout componentsSectionLayout = ViewLookup.findChildViewById(rootView, id);
            if (componentsSectionLayout == null) {
                break missingId;
            }
            id = R.id.components_section_title;
            TextView componentsSectionTitle = ViewLookup.findChildViewById(rootView, id);
            if (componentsSectionTitle == null) {
                break missingId;
            }
            id = R.id.create_initial_data_for_sharing;
            MaterialButton createInitialDataForSharingButton = ViewLookup.findChildViewById(rootView, id);
            if (createInitialDataForSharingButton == null) {
                break missingId;
            }
            // The theme radio buttons are found from rootView like every other view. Nothing here
            // checks that they are children of appearanceGroup.
            id = R.id.dark_theme_button;
            RadioButton darkThemeButton = ViewLookup.findChildViewById(rootView, id);
            if (darkThemeButton == null) {
                break missingId;
            }
            id = R.id.delete_all_created_data;
            MaterialButton deleteAllCreatedDataButton = ViewLookup.findChildViewById(rootView, id);
            if (deleteAllCreatedDataButton == null) {
                break missingId;
            }
            id = R.id.end_margin_guide;
            Guideline endMarginGuide = ViewLookup.findChildViewById(rootView, id);
            if (endMarginGuide == null) {
                break missingId;
            }
            id = R.id.features_section_layout;
            ConstraintLayout featuresSectionLayout = ViewLookup.findChildViewById(rootView, id);
            if (featuresSectionLayout == null) {
                break missingId;
            }
            id = R.id.features_section_title;
            TextView featuresSectionTitle = ViewLookup.findChildViewById(rootView, id);
            if (featuresSectionTitle == null) {
                break missingId;
            }
            id = R.id.force_fetch_team_members_button;
            MaterialButton forceFetchTeamMembersButton = ViewLookup.findChildViewById(rootView, id);
            if (forceFetchTeamMembersButton == null) {
                break missingId;
            }
            id = R.id.generate_new_local_crypto_button;
            MaterialButton generateNewLocalCryptoButton = ViewLookup.findChildViewById(rootView, id);
            if (generateNewLocalCryptoButton == null) {
                break missingId;
            }
            id = R.id.has_desktop_device_bypass;
            CheckBox hasDesktopDeviceBypass = ViewLookup.findChildViewById(rootView, id);
            if (hasDesktopDeviceBypass == null) {
                break missingId;
            }
            id = R.id.introductory_offer_flow_need_to_show;
            CheckBox introductoryOfferFlowNeedToShow = ViewLookup.findChildViewById(rootView, id);
            if (introductoryOfferFlowNeedToShow == null) {
                break missingId;
            }
            id = R.id.is_logged_with_enterprise_sso;
            CheckBox isLoggedWithEnterpriseSso = ViewLookup.findChildViewById(rootView, id);
            if (isLoggedWithEnterpriseSso == null) {
                break missingId;
            }
            id = R.id.launch_enterprise_waiting_for_access_button;
            MaterialButton launchEnterpriseWaitingForAccessButton = ViewLookup.findChildViewById(rootView, id);
            if (launchEnterpriseWaitingForAccessButton == null) {
                break missingId;
            }
            id = R.id.launch_team_vault_setup_button;
            MaterialButton launchTeamVaultSetupButton = ViewLookup.findChildViewById(rootView, id);
            if (launchTeamVaultSetupButton == null) {
                break missingId;
            }
            id = R.id.light_theme_button;
            RadioButton lightThemeButton = ViewLookup.findChildViewById(rootView, id);
            if (lightThemeButton == null) {
                break missingId;
            }
            id = R.id.open_enterprise_continue_on_desktop_screen_button;
            MaterialButton openEnterpriseContinueOnDesktopScreenButton = ViewLookup.findChildViewById(rootView, id);
            if (openEnterpriseContinueOnDesktopScreenButton == null) {
                break missingId;
            }
            id = R.id.reload_all_data_button;
            MaterialButton reloadAllDataButton = ViewLookup.findChildViewById(rootView, id);
            if (reloadAllDataButton == null) {
                break missingId;
            }
            id = R.id.reload_all_data_keep_identities_button;
            MaterialButton reloadAllDataKeepIdentitiesButton = ViewLookup.findChildViewById(rootView, id);
            if (reloadAllDataKeepIdentitiesButton == null) {
                break missingId;
            }
            id = R.id.reload_history_entries_button;
            MaterialButton reloadHistoryEntriesButton = ViewLookup.findChildViewById(rootView, id);
            if (reloadHistoryEntriesButton == null) {
                break missingId;
            }
            id = R.id.remove_last_sync_time_button;
            MaterialButton removeLastSyncTimeButton = ViewLookup.findChildViewById(rootView, id);
            if (removeLastSyncTimeButton == null) {
                break missingId;
            }
            id = R.id.remove_was_shared_flag_button;
            MaterialButton removeWasSharedFlagButton = ViewLookup.findChildViewById(rootView, id);
            if (removeWasSharedFlagButton == null) {
                break missingId;
            }
            // This id has a shorter name than the field it fills, setRootedButton, so searching
            // the layout for the field name will not find it.
            id = R.id.set_rooted;
            MaterialButton setRootedButton = ViewLookup.findChildViewById(rootView, id);
            if (setRootedButton == null) {
                break missingId;
            }
            id = R.id.show_error_snackbar;
            MaterialButton showErrorSnackbar = ViewLookup.findChildViewById(rootView, id);
            if (showErrorSnackbar == null) {
                break missingId;
            }
            id = R.id.show_info_snackbar;
            MaterialButton showInfoSnackbar = ViewLookup.findChildViewById(rootView, id);
            if (showInfoSnackbar == null) {
                break missingId;
            }
            id = R.id.show_progress_dialog;
            MaterialButton showProgressDialog = ViewLookup.findChildViewById(rootView, id);
            if (showProgressDialog == null) {
                break missingId;
            }
            id = R.id.show_rate_us_item_in_hosts;
            CheckBox showRateUsItemInHosts = ViewLookup.findChildViewById(rootView, id);
            if (showRateUsItemInHosts == null) {
                break missingId;
            }
            id = R.id.show_success_snackbar;
            MaterialButton showSuccessSnackbar = ViewLookup.findChildViewById(rootView, id);
            if (showSuccessSnackbar == null) {
                break missingId;
            }
            // A Flow is a View subclass, so it is looked up and null-checked exactly like the
            // buttons, and the binding fails if the layout does not declare it.
            id = R.id.snackbars_flow;
            Flow snackbarsFlow = ViewLookup.findChildViewById(rootView, id);
            if (snackbarsFlow == null) {
                break missingId;
            }
            id = R.id.start_connection_flow_progress_prototype;
            MaterialButton startConnectionFlowProgressPrototype = ViewLookup.findChildViewById(rootView, id);
            if (startConnectionFlowProgressPrototype == null) {
                break missingId;
            }
            id = R.id.start_margin_guide;
            Guideline startMarginGuide = ViewLookup.findChildViewById(rootView, id);
            if (startMarginGuide == null) {
                break missingId;
            }
            id = R.id.sync_progress_indicator;
            LinearProgressIndicator syncProgressIndicator = ViewLookup.findChildViewById(rootView, id);
            if (syncProgressIndicator == null) {
                break missingId;
            }
            id = R.id.system_theme_button;
            RadioButton systemThemeButton = ViewLookup.findChildViewById(rootView, id);
            if (systemThemeButton == null) {
                break missingId;
            }
            id = R.id.test_cryptors_button;
            MaterialButton testCryptorsButton = ViewLookup.findChildViewById(rootView, id);
            if (testCryptorsButton == null) {
                break missingId;
            }
            // Another nested ConstraintLayout besides the root and the components and features
            // sections. It is looked up by id under rootView like the rest.
            id = R.id.test_cryptors_layout;
            ConstraintLayout testCryptorsLayout = ViewLookup.findChildViewById(rootView, id);
            if (testCryptorsLayout == null) {
                break missingId;
            }
            id = R.id.test_each_dispose_cryptors_button;
            MaterialButton testEachDisposeCryptorsButton = ViewLookup.findChildViewById(rootView, id);
            if (testEachDisposeCryptorsButton == null) {
                break missingId;
            }
            id = R.id.test_material_switch;
            MaterialSwitch testMaterialSwitch = ViewLookup.findChildViewById(rootView, id);
            if (testMaterialSwitch == null) {
                break missingId;
            }
            id = R.id.test_material_switch_disabled;
            MaterialSwitch testMaterialSwitchDisabled = ViewLookup.findChildViewById(rootView, id);
            if (testMaterialSwitchDisabled == null) {
                break missingId;
            }
            id = R.id.test_material_switch_disabled_checked;
            MaterialSwitch testMaterialSwitchDisabledChecked = ViewLookup.findChildViewById(rootView, id);
            if (testMaterialSwitchDisabledChecked == null) {
                break missingId;
            }
            id = R.id.test_sharing_flow;
            Flow testSharingFlow = ViewLookup.findChildViewById(rootView, id);
            if (testSharingFlow == null) {
                break missingId;
            }
            id = R.id.top_margin_guide;
            Guideline topMarginGuide = ViewLookup.findChildViewById(rootView, id);
            if (topMarginGuide == null) {
                break missingId;
            }
            id = R.id.trial_onboarding_finished;
            CheckBox trialOnboardingFinished = ViewLookup.findChildViewById(rootView, id);
            if (trialOnboardingFinished == null) {
                break missingId;
            }
            id = R.id.trial_promo_showed_check_box;
            CheckBox trialPromoShowedCheckBox = ViewLookup.findChildViewById(rootView, id);
            if (trialPromoShowedCheckBox == null) {
                break missingId;
            }
            id = R.id.unshare_everything;
            MaterialButton unshareEverything = ViewLookup.findChildViewById(rootView, id);
            if (unshareEverything == null) {
                break missingId;
            }
            // This is the last lookup. Getting past its null check means every view on the list
            // was found, and the return below always runs.
            id = R.id.was_groups_shared;
            CheckBox wasGroupsShared = ViewLookup.findChildViewById(rootView, id);
            if (wasGroupsShared == null) {
                break missingId;
            }

            // The cast runs only after every lookup has succeeded. If rootView is not a
            // ConstraintLayout, a ClassCastException is thrown here instead of the missing-view
            // error, even when every id was found.
            return new DebugPanelBinding((ConstraintLayout) rootView, accountDataSectionLayout,
                    accountDataSectionTitle, appearanceGroup, appearanceSectionLayout,
                    appearanceSectionTitle, bottomMarginGuide, componentsSectionLayout,
                    componentsSectionTitle, createInitialDataForSharingButton, darkThemeButton,
                    deleteAllCreatedDataButton, endMarginGuide, featuresSectionLayout,
                    featuresSectionTitle, forceFetchTeamMembersButton, generateNewLocalCryptoButton,
                    hasDesktopDeviceBypass, introductoryOfferFlowNeedToShow, isLoggedWithEnterpriseSso,
                    launchEnterpriseWaitingForAccessButton, launchTeamVaultSetupButton, lightThemeButton,
                    openEnterpriseContinueOnDesktopScreenButton, reloadAllDataButton,
                    reloadAllDataKeepIdentitiesButton, reloadHistoryEntriesButton, removeLastSyncTimeButton,
                    removeWasSharedFlagButton, setRootedButton, showErrorSnackbar, showInfoSnackbar,
                    showProgressDialog, showRateUsItemInHosts, showSuccessSnackbar, snackbarsFlow,
                    startConnectionFlowProgressPrototype, startMarginGuide, syncProgressIndicator,
                    systemThemeButton, testCryptorsButton, testCryptorsLayout, testEachDisposeCryptorsButton,
                    testMaterialSwitch, testMaterialSwitchDisabled, testMaterialSwitchDisabledChecked,
                    testSharingFlow, topMarginGuide, trialOnboardingFinished, trialPromoShowedCheckBox,
                    unshareEverything, wasGroupsShared);
        }
        // Reached only through a break out of the block. getResourceName turns the numeric id into
        // its full resource name in the package:type/entry form, so the message points to a layout
        // entry rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // No binding is returned on this path, so a caller never gets an instance with a missing
        // view. The failure shows up as a NullPointerException whose message ends with the
        // resource name of the first id that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
