/*
 * Shows a user avatar as a box that loads an image from a Uri and shows the initials text until an
 * image has loaded successfully. A remembered Boolean state starts false, and the image request's
 * success callback sets it true. The initials are drawn only while that state reads false, so
 * reading it during the body links the text to the load result. UserAvatar works out which
 * arguments changed and may skip its body. It then registers a lambda through recomposeUserAvatar
 * that calls it again with the same arguments.
 */
package app.ui.avatar;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import android.content.Context;
import android.net.Uri;

import androidx.compose.foundation.layout.b_2;
import androidx.compose.foundation.layout.d_2;
import androidx.compose.foundation.layout.l_2;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import c2.a0_2;

import coil.compose.AsyncImagePainter;

import d0.h0_2;


import g0.g3_2;
import g0.i2_2;
import g0.m_2;
import g0.p_2;
import g0.r1_2;
import g0.u2_2;
import g0.w3_2;
import g0.y_2;

import h7.g_2;

import j2.h_2;
import j2.w_2;

import o1.c0_2;


import s0.c_2;
import s0.i_2;

import x1.i0_2;
import x1.z_2;

import z0.w1_2;

public abstract class UserAvatarKt {
    /**
     * Each parameter owns a slot in dirty: uri at mask 6, imageSize at 48, avatarInitials at 384
     * and modifier at 3072. A defaults bit marks an omitted argument and fills its slot. A zero
     * slot in changed is filled from restartComposer's boolean result: the upper bit when it is
     * true, the lower bit when it is false (4 or 2 for uri).
     */
    public static final void UserAvatar(Uri uri, int imageSize, String avatarInitials, i_2 modifier, m_2 composer, int changed, int defaults) {
        int dirty = changed;
        Intrinsics.checkNotNullParameter(avatarInitials, "avatarInitials");
        m_2 restartComposer = composer.g(-233941518);
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (restartComposer.B(uri) ? 4 : 2) | changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= restartComposer.c(imageSize) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= restartComposer.R(avatarInitials) ? 256 : 128;
        }
        i_2 currentModifier = modifier;
        // An omitted modifier is not marked 3072 here; its slot gets 1024, the same as when R
        // returns false.
        if ((changed & 3072) == 0) {
            dirty |= ((defaults & 8) == 0 && restartComposer.R(modifier)) ? 2048 : 1024;
        }
        // 1171 keeps bit 0 plus the lower bit of each slot (2+16+128+1024+1), and 1170 is the same
        // without bit 0. The body is skipped only when every slot has its lower bit set, bit 0 is
        // clear and h() is true. If the uri slot holds 4, the masked value is 1168 and the body
        // runs.
        if ((dirty & 1171) != 1170 || !restartComposer.h()) {
            restartComposer.D();
            if ((changed & 1) == 0 || restartComposer.K()) {
                if ((defaults & 8) != 0) {
                    // The fallback modifier is built only when bit 8 of defaults marks the
                    // modifier as omitted.
                    currentModifier = w0.e_2.a(i_2.a_5, x.i_2.c(h_2.j(10)));
                    // -7169 is ~7168 (1024+2048+4096), so it clears the whole modifier slot once
                    // the default replaces the argument.
                    dirty &= -7169;
                }
            } else {
                restartComposer.H();
                if ((defaults & 8) != 0) {
                    dirty &= -7169;
                }
            }
            restartComposer.t();
            if (p_2.H()) {
                p_2.Q(-233941518, dirty, -1, "com.server.auditor.ssh.client.ui.components.UserAvatar (UserAvatar.kt:41)");
            }
            // The flag is created as false only when z() returns the companion's a() value, and is
            // then handed to o(). On other runs the stored object comes back, so the true value
            // set by onImageSuccess is kept.
            restartComposer.S(1881413983);
            Object loadedState = restartComposer.z();
            m_2.a_2 composerCompanion = m_2.a;
            if (loadedState == composerCompanion.a()) {
                loadedState = g3_2.g(Boolean.FALSE, null, 2, null);
                restartComposer.o(loadedState);
            }
            r1_2 imageLoaded = (r1_2) loadedState;
            restartComposer.M();
            c_2 centerAlignment = c_2.a.e();
            // The 40 passed here is fixed and does not depend on imageSize.
            i_2 sizedModifier = l_2.l(currentModifier, h_2.j(40));
            c0_2 measurePolicy = b_2.h(centerAlignment, false);
            int compositeKeyHash = g0.j_2.a(restartComposer, 0);
            y_2 localMap = restartComposer.m();
            i_2 materializedModifier = s0.h_2.e(restartComposer, sizedModifier);
            androidx.compose.ui.node.c_2.a_2 nodeCompanion = androidx.compose.ui.node.c_2.g_4;
            dr.a_2 nodeFactory = nodeCompanion.a();
            if (!(restartComposer.j() instanceof g0.f_2)) {
                g0.j_2.b();
            }
            // F() opens the node and s() closes it after the children. Between them, e() decides
            // whether the node is created from nodeFactory or reused through n(), and the updater
            // then receives the measure policy, local map, key hash and modifier in that order.
            restartComposer.F();
            if (restartComposer.e()) {
                restartComposer.i(nodeFactory);
            } else {
                restartComposer.n();
            }
            m_2 updater = w3_2.a(restartComposer);
            w3_2.b(updater, measurePolicy, nodeCompanion.c());
            w3_2.b(updater, localMap, nodeCompanion.e());
            dr.p_2 setCompositeKeyHash = nodeCompanion.b();
            // The key hash is written only when e() is true or the stored value differs from
            // compositeKeyHash.
            if (updater.e() || !Intrinsics.areEqual(updater.z(), compositeKeyHash)) {
                updater.o(compositeKeyHash);
                updater.C(compositeKeyHash, setCompositeKeyHash);
            }
            w3_2.b(updater, materializedModifier, nodeCompanion.d());
            u.c_2 boxScope = d_2.a;
            // The context comes from LocalContext, and imageSize is passed to both e and d.
            g_2 imageRequest = new g_2.a_2((Context) restartComposer.p(AndroidCompositionLocals_androidKt.getLocalContext())).b(uri).e(imageSize).d(imageSize).a();
            o1.h_2 contentScale = o1.h_2.a.a();
            i_2 imageModifier = boxScope.a(i_2.a_5);
            restartComposer.S(-2095984763);
            // The success lambda is kept the same way as the flag, so each run of the body passes
            // the same instance as onSuccess.
            Object successCallback = restartComposer.z();
            if (successCallback == composerCompanion.a()) {
                successCallback = (dr.l_2) success -> onImageSuccess(imageLoaded, (AsyncImagePainter.State.Success) success);
                restartComposer.o(successCallback);
            }
            dr.l_2 onSuccess = (dr.l_2) successCallback;
            restartComposer.M();
            coil.compose.e_2.a(imageRequest, null, imageModifier, null, null, null, null, onSuccess, null, null, contentScale, 0.0f, null, 0, false, null, restartComposer, 12582960, 6, 64376);
            restartComposer.S(-2095977804);
            // Nothing shown resets the flag to false, so after one success the initials stay
            // hidden while this state object is reused.
            if (!isImageLoaded(imageLoaded)) {
                long textColor = w1_2.b.g();
                a0_2 fontWeight = a0_2.b.b();
                // (dirty >> 6) & 14 moves the avatarInitials slot (bits 7–9) down to bits 1–3,
                // where the text call expects its first argument's slot.
                h0_2.b(avatarInitials, null, textColor, w_2.g(16), null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, new i0_2(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, new z_2(false), null, 0, 0, null, 16252927, null), restartComposer, (dirty >> 6) & 14 | 200064, 0, 65490);
            }
            restartComposer.M();
            restartComposer.s();
            if (p_2.H()) {
                p_2.P();
            }
        } else {
            restartComposer.H();
        }
        u2_2 scope = restartComposer.k();
        if (scope != null) {
            // The lambda needs an effectively final copy because currentModifier may be reassigned
            // above.
            i_2 finalModifier = currentModifier;
            scope.a((nextComposer, force) -> recomposeUserAvatar(uri, imageSize, avatarInitials, finalModifier, changed, defaults, (m_2) nextComposer, (Integer) force));
        }
    }

    /**
     * Unboxes the stored Boolean. Reading it inside the body is what makes the text depend on it.
     */
    private static final boolean isImageLoaded(r1_2 imageLoaded) {
        return ((Boolean) imageLoaded.getValue()).booleanValue();
    }

    private static final void setImageLoaded(r1_2 imageLoaded, boolean loaded) {
        imageLoaded.setValue(Boolean.valueOf(loaded));
    }

    /**
     * Ignores the success details beyond the null check and only sets the flag to true.
     */
    private static final Unit onImageSuccess(r1_2 imageLoaded, AsyncImagePainter.State.Success success) {
        Intrinsics.checkNotNullParameter(success, "it");
        setImageLoaded(imageLoaded, true);
        return Unit.INSTANCE;
    }

    /**
     * changed | 1 goes through i2_2.a before the same arguments and defaults are passed to
     * UserAvatar again.
     */
    private static final Unit recomposeUserAvatar(Uri uri, int imageSize, String avatarInitials, i_2 modifier, int changed, int defaults, m_2 composer, int force) {
        UserAvatar(uri, imageSize, avatarInitials, modifier, composer, i2_2.a(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
