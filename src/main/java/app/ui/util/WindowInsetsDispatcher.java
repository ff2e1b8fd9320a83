/*
 * Adapts a compat OnApplyWindowInsetsListener to the platform listener. Below API 30 it also
 * forwards raw insets to a listener stored in a view tag, skips repeats when consuming, and asks
 * for one more insets pass when the insets change. From API 30 it just converts the listener's
 * result.
 */
package app.ui.util;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.csxx.cbrowser.R;

public final class WindowInsetsDispatcher implements View.OnApplyWindowInsetsListener {
    public final boolean consumeInsets;
    public final OnApplyWindowInsetsListener listener;
    public WindowInsetsCompat lastInsets;
    public WindowInsets lastRawInsets;
    public final View view;

    public WindowInsetsDispatcher(View view, OnApplyWindowInsetsListener listener, boolean consumeInsets) {
        this.view = view;
        this.consumeInsets = consumeInsets;
        this.listener = listener;
        this.lastInsets = null;
        this.lastRawInsets = null;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        WindowInsetsCompat windowInsetsCompat = WindowInsetsCompat.toWindowInsetsCompat(windowInsets, view);
        int sdkInt = Build.VERSION.SDK_INT;
        boolean insetsChanged = false;

        if (sdkInt < Build.VERSION_CODES.R) {
            View ownerView = this.view;
            View.OnApplyWindowInsetsListener tag =
                    (View.OnApplyWindowInsetsListener) ownerView.getTag(R.id.tag_window_insets_animation_callback);
            if (tag != null) {
                tag.onApplyWindowInsets(ownerView, windowInsets);
            }

            // On the first call lastInsets is null, so the insets count as changed.
            if (windowInsetsCompat.equals(this.lastInsets)) {
                if (this.consumeInsets) {
                    // With consumeInsets set, unchanged insets return the earlier raw result
                    // without calling the listener again.
                    return this.lastRawInsets;
                }
                insetsChanged = false;
            } else {
                insetsChanged = true;
            }
            this.lastInsets = windowInsetsCompat;
        }

        WindowInsetsCompat onApplyWindowInsets = this.listener.onApplyWindowInsets(view, windowInsetsCompat);

        if (sdkInt >= Build.VERSION_CODES.R) {
            return onApplyWindowInsets.toWindowInsets();
        }

        if (insetsChanged) {
            // The extra pass brings the same insets, which then compare equal, so each change
            // causes one repeat and no loop.
            ViewCompat.requestApplyInsets(view);
        }

        this.lastRawInsets = onApplyWindowInsets.toWindowInsets();
        return this.lastRawInsets;
    }
}
