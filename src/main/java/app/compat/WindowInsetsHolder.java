/*
 * Holds one InsetsCompat and answers window-inset queries with fallback values: the three
 * getInsets variants return the stored insets, system window, tappable and per-type insets are
 * EdgeInsets.NONE, and the setters and attach hook do nothing. Gesture and waterfall insets defer
 * to getSystemWindowInsets, so overriding that one method changes all three. A shared
 * CONSUMED_INSETS is built once at class load by a builder picked by API level.
 */
package app.compat;

import android.os.Build;
import android.view.View;

import graphics.EdgeInsets;

import java.util.Objects;

public class WindowInsetsHolder {

    /**
     * The consumed insets for the running platform.
     */
    public static final InsetsCompat CONSUMED_INSETS;

    static {
        InsetsCompat consumedInsets;
        // API 30 and up, 29, and every older level each get their own builder; exactly one branch
        // runs.
        if (Build.VERSION.SDK_INT >= 30) {
            consumedInsets = new InsetsBuilder30().build();
        } else if (Build.VERSION.SDK_INT >= 29) {
            consumedInsets = new InsetsBuilder29().build();
        } else {
            consumedInsets = new InsetsBuilder20().build();
        }

        // Each getter in this class returns the stored insets, so the chain resolves to the built
        // value unless a holder it meets overrides them.
        InsetsCompat i = consumedInsets.holder.getInsets().holder.getInsetsIgnoringVisibility().holder
                .getStableInsets();
        CONSUMED_INSETS = i;
    }

    public final InsetsCompat insets;

    public WindowInsetsHolder(InsetsCompat insets) {
        this.insets = insets;
    }

    public InsetsCompat getInsets() {
        return insets;
    }
    
    public InsetsCompat getInsetsIgnoringVisibility() {
        return insets;
    }
    
    public InsetsCompat getStableInsets() {
        return insets;
    }

    public EdgeInsets getMandatorySystemGestureInsets() {
        return getSystemWindowInsets();
    }

    public EdgeInsets getSystemGestureInsets() {
        return getSystemWindowInsets();
    }

    public EdgeInsets getSystemWindowInsets() {
        return EdgeInsets.NONE;
    }

    public EdgeInsets getTappableElementInsets() {
        return EdgeInsets.NONE;
    }

    public void setTypeInsets(EdgeInsets[] typeInsets) {
    }

    public EdgeInsets getWaterfallInsets() {
        return getSystemWindowInsets();
    }
    
    public void setStableInsets(EdgeInsets stableInsets) {
    }

    public boolean isRound() {
        return false;
    }

    public boolean isConsumed() {
        return false;
    }

    /**
     * The offsets are ignored: inset(0, 10, 0, 0) returns the same shared CONSUMED_INSETS as
     * inset(0, 0, 0, 0).
     */
    public InsetsCompat inset(
            int left, int top, int right, int bottom) {
        return CONSUMED_INSETS;
    }

    public void copyFrom(InsetsCompat windowInsets) {
    }

    public DisplayCutoutInfo getDisplayCutout() {
        return null;
    }

    public void onViewAttached(View view) {
    }

    public EdgeInsets getInsetsForType(int typeMask) {
        return EdgeInsets.NONE;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WindowInsetsHolder)) {
            return false;
        }
        WindowInsetsHolder that = (WindowInsetsHolder) o;

        // Stable, gesture and waterfall insets play no part, so holders differing only there
        // compare equal; hashCode uses the same five values to stay consistent.
        return isConsumed() == that.isConsumed()
                && isRound() == that.isRound()
                && Objects.equals(getSystemWindowInsets(), that.getSystemWindowInsets())
                && Objects.equals(getTappableElementInsets(), that.getTappableElementInsets())
                && Objects.equals(getDisplayCutout(), that.getDisplayCutout());
    }

    @Override
    public int hashCode() {
        return Objects.hash(isConsumed(), isRound(), getSystemWindowInsets(),
                getTappableElementInsets(), getDisplayCutout());
    }
}
