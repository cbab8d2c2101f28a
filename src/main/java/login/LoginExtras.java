/*
 * Builder writes the three required values when it is made and the optional flags through chained
 * setters; build copies its bundle into a LoginExtras that has no setters. Copies are taken at
 * build and again in toBundle, so later changes to the builder or to a returned bundle never reach
 * the stored one.
 */
package login;

import android.os.Bundle;

/**
 * The arguments of the login flow's sign-up chooser (res/navigation/login_flow.xml), as a bundle;
 * also the registration arguments (RegistrationArgs, RegistrationIntentBuilder) of the same flow.
 */
public final class LoginExtras {

    private final Bundle bundle;

    private LoginExtras(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle toBundle() {
        return new Bundle(bundle);
    }

    public static final class Builder {
        private final Bundle bundle = new Bundle();

        public Builder(int actionCode, boolean isOnboarding, boolean isExtra) {
            bundle.putInt("actionCode", actionCode);
            bundle.putBoolean("isOnboarding", isOnboarding);
            bundle.putBoolean("isExtra", isExtra);
        }

        public Builder setShowFreePlan(boolean showFreePlan) {
            // A flag that is never set is absent from the bundle rather than stored as false.
            bundle.putBoolean("showFreePlan", showFreePlan);
            return this;
        }

        public Builder setComesFromLogin(boolean comesFromLogin) {
            bundle.putBoolean("comesFromLogin", comesFromLogin);
            return this;
        }

        public LoginExtras build() {
            return new LoginExtras(new Bundle(bundle));
        }
    }
}
