/*
 * Holds the tablet pop-up settings in final fields: outside color, max width and height, shape,
 * dim amount and dialog properties. The mask constructor substitutes a default for each set bit,
 * then hands off to the private constructor, which rejects a null shape or dialogProperties.
 * equals, hashCode and toString all cover all six fields.
 */
package app.ui.avatar;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

import j2.h_2;

import z0.w1_2;
import z0.z4_2;

public final class PopUpWhenTabletProperties {
    private final long outsideColor;
    private final float maxWidth;
    private final float maxHeight;
    private final z4_2 shape;
    private final float outsideDimAmount;
    private final androidx.compose.ui.window.i_2 dialogProperties;

    /**
     * Passes every argument through unchanged; the marker is not read.
     */
    public PopUpWhenTabletProperties(long outsideColor, float maxWidth, float maxHeight, z4_2 shape, float outsideDimAmount, androidx.compose.ui.window.i_2 dialogProperties, DefaultConstructorMarker marker) {
        this(outsideColor, maxWidth, maxHeight, shape, outsideDimAmount, dialogProperties);
    }

    private PopUpWhenTabletProperties(long outsideColor, float maxWidth, float maxHeight, z4_2 shape, float outsideDimAmount, androidx.compose.ui.window.i_2 dialogProperties) {
        Intrinsics.checkNotNullParameter(shape, "shape");
        Intrinsics.checkNotNullParameter(dialogProperties, "dialogProperties");
        this.outsideColor = outsideColor;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.shape = shape;
        this.outsideDimAmount = outsideDimAmount;
        this.dialogProperties = dialogProperties;
    }

    // Each set bit in "defaults" selects the default value of the matching parameter
    public PopUpWhenTabletProperties(long outsideColor, float maxWidth, float maxHeight, z4_2 shape, float outsideDimAmount, androidx.compose.ui.window.i_2 dialogProperties, int defaults, DefaultConstructorMarker marker) {
        // Bits 1 through 32 select, in order, w1_2.b.e(), h_2.j(560), h_2.j(620),
        // x.i_2.c(h_2.j(20)), 0.6f and a new i_2(false, false, false, 3, null). For example,
        // defaults 16 keeps the given values and only sets the dim amount to 0.6f, while 63 gives
        // all defaults.
        this((defaults & 1) != 0 ? w1_2.b.e() : outsideColor, (defaults & 2) != 0 ? h_2.j(560) : maxWidth, (defaults & 4) != 0 ? h_2.j(620) : maxHeight, (defaults & 8) != 0 ? x.i_2.c(h_2.j(20)) : shape, (defaults & 16) != 0 ? 0.6f : outsideDimAmount, (defaults & 32) != 0 ? new androidx.compose.ui.window.i_2(false, false, false, 3, null) : dialogProperties, null);
    }

    public final long getOutsideColor() {
        return this.outsideColor;
    }

    public final float getMaxWidth() {
        return this.maxWidth;
    }

    public final float getMaxHeight() {
        return this.maxHeight;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PopUpWhenTabletProperties)) {
            return false;
        }
        PopUpWhenTabletProperties other = (PopUpWhenTabletProperties) obj;
        // Colors are compared with w1_2.n and sizes with h_2.l rather than ==, and hashCode uses
        // w1_2.t and h_2.m for the same fields.
        if (!w1_2.n(this.outsideColor, other.outsideColor)) {
            return false;
        }
        if (!h_2.l(this.maxWidth, other.maxWidth)) {
            return false;
        }
        if (!h_2.l(this.maxHeight, other.maxHeight)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.shape, other.shape)) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
        if (Float.compare(this.outsideDimAmount, other.outsideDimAmount) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dialogProperties, other.dialogProperties)) {
            return false;
        }
        return true;
    }

    public final z4_2 getShape() {
        return this.shape;
    }

    public final float getOutsideDimAmount() {
        return this.outsideDimAmount;
    }

    public final androidx.compose.ui.window.i_2 getDialogProperties() {
        return this.dialogProperties;
    }

    @Override
    public int hashCode() {
        // Folds the six fields in declaration order with the usual multiplier of 31, so changing
        // any one field changes the input to every later step.
        return (((((((((w1_2.t(this.outsideColor) * 31) + h_2.m(this.maxWidth)) * 31) + h_2.m(this.maxHeight)) * 31) + this.shape.hashCode()) * 31) + Float.hashCode(this.outsideDimAmount)) * 31) + this.dialogProperties.hashCode();
    }

    @Override
    public String toString() {
        // Colors and sizes are turned into text through w1_2.u and h_2.n; shape and
        // dialogProperties use their own toString.
        String str = w1_2.u(this.outsideColor);
        String str2 = h_2.n(this.maxWidth);
        String str3 = h_2.n(this.maxHeight);
        z4_2 shape = this.shape;
        float f = this.outsideDimAmount;
        androidx.compose.ui.window.i_2 dialogProperties = this.dialogProperties;
        return "PopUpWhenTabletProperties(outsideColor=" + str + ", maxWidth=" + str2 + ", maxHeight=" + str3 + ", shape=" + shape + ", outsideDimAmount=" + f + ", dialogProperties=" + dialogProperties + ")";
    }
}
