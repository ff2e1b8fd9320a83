/*
 * Calls FeedbackActivity.onInputChanged on every text change, while the before and after hooks do
 * nothing.
 */
package ui.setting.handlers;

import android.text.Editable;
import android.text.TextWatcher;

import com.mivovex.android.rocketbrowser.ui.setting.FeedbackActivity;

public final class FeedbackTextWatcher implements TextWatcher {
    public final int mode;
    public final FeedbackActivity activity;

    public FeedbackTextWatcher(FeedbackActivity feedbackActivity, int mode) {
        this.mode = mode;
        this.activity = feedbackActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both branches make the same call, so mode does not change behaviour. The activity learns
        // that the text changed but not what changed.
        switch (this.mode) {
            case 0:
                this.activity.onInputChanged();
                return;
            default:
                this.activity.onInputChanged();
        }
    }
}
