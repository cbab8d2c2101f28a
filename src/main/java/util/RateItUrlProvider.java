package util;

import android.content.Context;

/** The address where the app is rated: its page in the app store. */
public final class RateItUrlProvider {

    private RateItUrlProvider() {
    }

    public static String getRateUrl(Context context) {
        return "market://details?id=" + context.getPackageName();
    }
}
