/*
 * Drives the account entry on the settings screen. Setup reads the stored API key and user id.
 * With both present it shows the signed-in account: a title, an avatar color, initials and any
 * cached avatar image. Otherwise it shows a login prompt. A click opens an account screen when
 * signed in, or else the login activity through the hosting navigation drawer activity's launcher.
 * The click handler compares against the field that setup assigns, so setup must run before clicks
 * are handled.
 */
package ui.preferences;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity;
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.widget.AccountButtonPreference;

import login.LoginExtras;

import app.history.AvatarLoader;
import app.history.ImageLoader;

import app.sync.UserRepository;

import java.util.Objects;

import di.AppServiceLocator;

import settings.BasePreferenceController;

public class AccountPreferenceController extends BasePreferenceController implements Preference.OnPreferenceClickListener {

    private AccountButtonPreference accountPreference;

    public AccountPreferenceController(Context context, FragmentManager fragmentManager, PreferenceCategory root) {
        super(context, root);
    }

    private void setupAccountPreference() {
        TermiusStorage storage = TermiusStorage.getInstance();
        UserRepository userRepository = new UserRepository(storage.getInsensitiveKeyValueRepository());
        ImageLoader imageLoader = new ImageLoader();
        AvatarLoader avatarLoader = new AvatarLoader();
        accountPreference = (AccountButtonPreference) findPreference(R.string.settings_key_login);
        Integer userId = storage.getUserId();
        // Both the API key and the user id must be non-null to show account details; if either is
        // missing, the entry falls back to the login prompt.
        if (storage.getApiKey() != null && userId != null) {
            // A null username becomes an empty string, so the color and initials lookups still get
            // a non-null email.
            String email = Objects.toString(storage.getApiKey().getUsername(), "");
            String name = userRepository.getAccountName();
            int color = imageLoader.getAvatarColor(userId, email);
            String initials = avatarLoader.getInitials(email, name);
            accountPreference.setTitle(R.string.account_security_item_title);
            accountPreference.setAccountDetails(color, initials);
            // The avatar cache is queried synchronously on the calling thread; a null result
            // leaves the avatar URI unset and only the color and initials apply.
            Uri avatarUri = AppServiceLocator.INSTANCE.getAvatarCache().findAvatarUriBlocking(TermiusApplication.getAppContext(), userId);
            if (avatarUri != null) {
                accountPreference.setAvatarUri(avatarUri);
            }
            accountPreference.showAccountInfo();
        } else {
            accountPreference.setTitle(
                    context.getString(R.string.settings_login_title)
            );
            accountPreference.showLoginPrompt();
        }
        accountPreference.setOnPreferenceClickListener(this);
    }

    private void openLoginActivity() {
        // The controller must be hosted by the navigation drawer activity, because its login
        // launcher starts the flow; a null context returns early without launching.
        SshNavigationDrawerActivity sshNavigationDrawerActivity = (SshNavigationDrawerActivity) context;
        if (sshNavigationDrawerActivity == null) return;

        Intent intent = new Intent(context, LoginActivity.class);
        intent.setAction("loginFlowAction");
        // Login extras built from fixed constructor values are attached to the intent as a bundle.
        intent.putExtras(new LoginExtras.Builder(122,
                true, true).build().toBundle());
        sshNavigationDrawerActivity.loginLauncher.launch(intent);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Identity check against the field set during setup; clicks on any other preference do
        // nothing here.
        if (preference == accountPreference) {
            if (TermiusStorage.getInstance().isSignedIn()) {
                Intent intent = new Intent(preference.getContext(), FragmentNavigationContainerActivity.class);
                intent.setAction("accountFlow");
                preference.getContext().startActivity(intent);
            } else {
                openLoginActivity();
            }
        }
        // Returns false for every preference, including the account entry it has just handled.
        return false;
    }

    @Override
    protected void addPreferences() {
        // All account setup happens in this override, including registering the click listener.
        setupAccountPreference();
    }
}
