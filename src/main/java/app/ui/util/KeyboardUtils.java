package app.ui.util;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import app.task.DispatchRunnable;

public abstract class KeyboardUtils {
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // With HIDE_NOT_ALWAYS a keyboard the user opened on purpose stays up.
        manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showKeyboard(AppCompatEditText editText, int delayMillis) {
        if (editText == null) {
            return;
        }
        // The keyboard cannot be shown without focus, so the method logs and stops.
        if (!editText.requestFocus()) {
            Log.w("QMUIKeyboardHelper", "showSoftInput() can not get focus");
            return;
        }
        // A positive delay moves the work to a runnable posted on the field. Zero or less shows it
        // at once with SHOW_IMPLICIT.
        if (delayMillis > 0) {
            editText.postDelayed(new DispatchRunnable(editText, 19), delayMillis);
        } else {
            InputMethodManager manager = (InputMethodManager) editText.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
