package app.ui.util;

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
        InputMethodManager manager = (InputMethodManager) view.getContext().getApplicationContext().getSystemService("input_method");
        // 2 is HIDE_NOT_ALWAYS, so a keyboard the user opened on purpose stays up.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 2);
    }

    public static void showKeyboard(AppCompatEditText editText, int i) {
        if (editText == null) {
            return;
        }
        // The keyboard cannot be shown without focus, so the method logs and stops.
        if (!editText.requestFocus()) {
            Log.w("QMUIKeyboardHelper", "showSoftInput() can not get focus");
            return;
        }
        // A positive delay moves the work to a runnable posted on the field. Zero or less shows it
        // at once with SHOW_IMPLICIT (1).
        if (i > 0) {
            editText.postDelayed(new DispatchRunnable(editText, 19), i);
        } else {
            InputMethodManager manager = (InputMethodManager) editText.getContext().getApplicationContext().getSystemService("input_method");
            manager.showSoftInput(editText, 1);
        }
    }
}
