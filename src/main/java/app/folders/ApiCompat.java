/*
 * Static wrappers around Android platform calls. They build notification bubble metadata from
 * either an intent and icon or a shortcut id, and they drive window-insets animations.
 */
package app.folders;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.Insets;
import android.graphics.drawable.Icon;
import android.os.CancellationSignal;
import android.view.WindowInsetsAnimationControlListener;
import android.view.WindowInsetsAnimationController;
import android.view.WindowInsetsController;

public abstract class ApiCompat {

    public static Notification.BubbleMetadata.Builder newBubbleBuilder(PendingIntent pendingIntent, Icon icon) {
        Notification.BubbleMetadata.Builder builder = new Notification.BubbleMetadata.Builder(pendingIntent, icon);
        return builder;
    }

    public static Notification.BubbleMetadata.Builder newBubbleBuilderById(String shortcutId) {
        Notification.BubbleMetadata.Builder builder = new Notification.BubbleMetadata.Builder(shortcutId);
        return builder;
    }

    public static void applyInsetsAlpha(WindowInsetsAnimationController windowInsetsAnimationController, Insets insets) {
        // An alpha of 1.0 keeps the insets fully opaque, and a fraction of 0.0 marks the start of
        // the animation.
        windowInsetsAnimationController.setInsetsAndAlpha(insets, 1.0f, 0.0f);
    }

    public static void startInsetsAnimation(WindowInsetsController windowInsetsController, int types, CancellationSignal cancellationSignal, WindowInsetsAnimationControlListener windowInsetsAnimationControlListener) {
        // Passing -1 as the duration and a null interpolator marks the animation as driven by the
        // app rather than timed by the system. The listener receives the controller once it is
        // ready, and the signal can cancel the request.
        windowInsetsController.controlWindowInsetsAnimation(types, -1L, null, cancellationSignal, windowInsetsAnimationControlListener);
    }
}
