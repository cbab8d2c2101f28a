package app.ui.avatar;

import android.content.Context;

import g0.l0_2;

public final class ScreenOrientationResetEffect implements l0_2 {
    final Context context;

    public ScreenOrientationResetEffect(Context context) {
        this.context = context;
    }

    @Override
    public void dispose() {
        // Give the orientation back to the system when the effect leaves composition
        ScreenUtilKt.findActivity(context).setRequestedOrientation(-1);
    }
}
