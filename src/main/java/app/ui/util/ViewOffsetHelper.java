package app.ui.util;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Holds the view at its last layout position plus the target offsets, surviving later layouts.
 */
public final class ViewOffsetHelper {
    public int layoutLeft;
    public int layoutTop;
    public int targetLeft;
    public int targetTop;
    public final View view;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public final void applyOffsets() {
        View view = this.view;
        int i = this.targetTop;
        int top = view.getTop();
        int i2 = this.layoutTop;

        // Only the difference is applied. With layoutTop 100, targetTop 20 and a current top of
        // 110, the shift is 20 − 10 = 10, giving a top of 120.
        ViewCompat.offsetTopAndBottom(view, i - (top - i2));
        ViewCompat.offsetLeftAndRight(view, this.targetLeft - (view.getLeft() - this.layoutLeft));
    }

    /**
     * Must run after each layout, so the offsets are measured from the new base position.
     */
    public final void saveLayout() {
        View view = this.view;
        this.layoutTop = view.getTop();
        this.layoutLeft = view.getLeft();
        applyOffsets();
    }

    public final void setLeftOffset(int i) {
        if (this.targetLeft != i) {
            this.targetLeft = i;
            applyOffsets();
        }
    }

    /**
     * Returns false and does nothing when the offset is unchanged.
     */
    public final boolean setTopOffset(int i) {
        if (this.targetTop == i) {
            return false;
        }
        this.targetTop = i;
        applyOffsets();
        return true;
    }
}
