/*
 * Wraps a target object and an integer kind so the work can run later as a Runnable. Only kind 19
 * does anything: it shows the soft keyboard for an EditText. Every other kind returns without
 * effect.
 */
package app.task;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    @Override
    public final void run() {
        switch (kind){
            case 19:
            	final EditText editText = (EditText) target;
            	Context context = editText.getContext();
            	
                InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_IMPLICIT asks for the keyboard without forcing it to appear.
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                break;
        }
    }

    public DispatchRunnable(Object object, int kind) {
        this.kind = kind;
        this.target = object;
    }
}
