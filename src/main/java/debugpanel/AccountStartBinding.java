/*
 * Holds the views of the account screen: its toolbar, the subscription section with its labels and
 * buttons, and the list of account items. inflate builds the layout detached from parent and
 * attaches it if asked. It then gives the root to the private constructor, which looks every view
 * up once by id and wraps the toolbar's views in the nested Toolbar. The root is kept as a plain
 * View, so the layout's root may be of any view type.
 */
package debugpanel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.server.auditor.ssh.client.R;

/** Binds the views of the account_start layout and its account_toolbar. */
public final class AccountStartBinding {
    private final View rootView;

    public final Toolbar toolbar;
    public final TextView subscriptionTitle;
    public final TextView expireInfoLabel;
    public final TextView oneLineSubscriptionInfoLabel;
    public final View subscriptionManagedByContainer;
    public final TextView subscriptionManagedByLabel;
    public final View upgradeButtonLayout;
    public final ImageView upgradeIcon;
    public final Button manageSubscriptionButton;
    public final Button restoreSubscriptionButton;
    public final View proFeatureItem;
    public final TextView proFeatureTitle;
    public final SwitchCompat proFeatureSwitch;
    public final TextView verifyEmailItem;
    public final TextView change2faStateItem;
    public final TextView syncItem;
    public final TextView backUpItem;
    public final TextView billingItem;
    public final TextView secondaryItem;

    /** The account_toolbar layout's views. */
    public static final class Toolbar {
        public final ImageButton backButton;
        public final ImageView avatar;
        public final TextView firstLetter;
        public final TextView emailTitle;
        public final TextView infoSubtitle;
        public final ImageButton actionBarCustomRightButton;

        /**
         * Package-private, so only code in this package builds a Toolbar; the lookups are scoped
         * to the given view, so these ids match within the toolbar and not elsewhere on the
         * screen.
         */
        Toolbar(View root) {
            backButton = root.findViewById(R.id.back_button);
            avatar = root.findViewById(R.id.avatar);
            firstLetter = root.findViewById(R.id.first_letter);
            emailTitle = root.findViewById(R.id.email_title);
            infoSubtitle = root.findViewById(R.id.info_subtitle);
            actionBarCustomRightButton = root.findViewById(R.id.action_bar_custom_right_button);
        }
    }

    private AccountStartBinding(View root) {
        rootView = root;
        // If the toolbar id is absent, the argument is null and the Toolbar constructor throws
        // NullPointerException on its first lookup.
        toolbar = new Toolbar(root.findViewById(R.id.toolbar));
        // Outside the toolbar, a missing id leaves its field null, since findViewById returns null
        // rather than throwing.
        subscriptionTitle = root.findViewById(R.id.subscription_title);
        expireInfoLabel = root.findViewById(R.id.expire_info_label);
        oneLineSubscriptionInfoLabel = root.findViewById(R.id.one_line_subscription_info_label);
        subscriptionManagedByContainer = root.findViewById(R.id.subscription_managed_by_container);
        subscriptionManagedByLabel = root.findViewById(R.id.subscription_managed_by_label);
        upgradeButtonLayout = root.findViewById(R.id.upgrade_button_layout);
        upgradeIcon = root.findViewById(R.id.upgrade_icon);
        manageSubscriptionButton = root.findViewById(R.id.manage_subscription_button);
        restoreSubscriptionButton = root.findViewById(R.id.restore_subscription_button);
        proFeatureItem = root.findViewById(R.id.pro_feature_item);
        proFeatureTitle = root.findViewById(R.id.pro_feature_title);
        proFeatureSwitch = root.findViewById(R.id.pro_feature_switch);
        verifyEmailItem = root.findViewById(R.id.verify_email_item);
        change2faStateItem = root.findViewById(R.id.change_2fa_state_item);
        syncItem = root.findViewById(R.id.sync_item);
        backUpItem = root.findViewById(R.id.back_up_item);
        billingItem = root.findViewById(R.id.billing_item);
        secondaryItem = root.findViewById(R.id.secondary_item);
    }

    public View getRoot() {
        return rootView;
    }

    public static AccountStartBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the layout's root rather than parent; parent only supplies
        // layout params, and attaching is done below.
        View root = inflater.inflate(R.layout.account_start, parent, false);
        // Requires a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return new AccountStartBinding(root);
    }
}
