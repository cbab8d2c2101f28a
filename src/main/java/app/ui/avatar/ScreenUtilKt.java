/*
 * Screen helpers for Compose. LockScreenOrientation sets the activity's requested orientation
 * through a disposable effect, whose cleanup object ScreenOrientationResetEffect sets it back to
 * -1. isTablet reads the R.bool.isTablet resource. findActivity unwraps a Context down to its
 * Activity and is used on both the lock path and the reset path.
 */
package app.ui.avatar;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.server.auditor.ssh.client.R;

import dr.l_2;


import g0.i2_2;
import g0.l0_2;
import g0.p0_2;
import g0.u2_2;


public abstract class ScreenUtilKt {
    public static final void LockScreenOrientation(Context context, int orientation, g0.m_2 parentComposer, int changed, int defaults) {
        int dirty;
        Intrinsics.checkNotNullParameter(context, "<this>");
        g0.m_2 composer = parentComposer.g(1685314748);
        // Bit Integer.MIN_VALUE of defaults marks context as fixed (flags 6). Bit 1 marks
        // orientation as omitted, in which case it falls back to 1.
        if ((defaults & Integer.MIN_VALUE) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (composer.B(context) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((defaults & 1) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= composer.c(orientation) ? 32 : 16;
        }
        if ((dirty & 19) != 18 || !composer.h()) {
            if ((defaults & 1) != 0) {
                orientation = 1;
            }
            if (g0.p_2.H()) {
                g0.p_2.Q(1685314748, dirty, -1, "com.server.auditor.ssh.client.ui.components.LockScreenOrientation (ScreenUtil.kt:26)");
            }
            composer.S(441638110);
            // The effect lambda is rebuilt and stored with composer.o when composer.B reports the
            // context, when the orientation group holds 32, or when composer.z() returns
            // g0.m_2.a.a(). Otherwise the stored lambda is reused.
            boolean invalid = composer.B(context) | ((dirty & 112) == 32);
            Object obj = composer.z();
            if (invalid || obj == g0.m_2.a.a()) {
                int capturedOrientation = orientation;
                obj = (l_2) (effectScope) -> {

                    return lockOrientationEffect(context, capturedOrientation, (g0.m0_2) effectScope);
                };
                composer.o(obj);
            }
            composer.M();

            p0_2.a(context, (l_2) obj, composer, dirty & 14);
            if (g0.p_2.H()) {
                g0.p_2.P();
            }
        } else {
            composer.H();
        }

        final u2_2 scope = composer.k();
        if (scope != null) {
            final int finalOrientation = orientation;
            scope.a((dr.p_2) (obj, changedArg) -> rerunLockScreenOrientation(context, finalOrientation, changed, defaults, (g0.m_2) obj, ((Number) changedArg).intValue()));
        }
    }

    private static final l0_2 lockOrientationEffect(Context context, int orientation, g0.m0_2 effectScope) {
        Intrinsics.checkNotNullParameter(effectScope, "$this$DisposableEffect");
        // findActivity throws IllegalStateException here if the context chain contains no
        // Activity.
        ScreenUtilKt.findActivity(context).setRequestedOrientation(orientation);
        return new ScreenOrientationResetEffect(context);
    }

    private static final Unit rerunLockScreenOrientation(Context context, int orientation, int changed, int defaults, g0.m_2 composer, int scopeChanged) {
        LockScreenOrientation(context, orientation, composer, i2_2.a(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    public static final boolean isTablet(g0.m_2 composer, int changed) {
        composer.S(-1463524051);
        if (g0.p_2.H()) {
            g0.p_2.Q(-1463524051, changed, -1, "com.server.auditor.ssh.client.ui.components.isTablet (ScreenUtil.kt:16)");
        }
        // Passes R.bool.isTablet to t1.f_2.a and returns its result, between composer.S and
        // composer.M.
        boolean tablet = t1.f_2.a(R.bool.isTablet, composer, 6);
        if (g0.p_2.H()) {
            g0.p_2.P();
        }
        composer.M();
        return tablet;
    }

    public static final Activity findActivity(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // Unwrap context wrappers until an Activity turns up
        while (true) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            // For example, a ContextWrapper around an Activity returns after one unwrap. A null
            // base context is neither type, so the loop ends in the exception.
            if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            } else {
                throw new IllegalStateException("No activity was present but it is required.");
            }
        }
    }
}
