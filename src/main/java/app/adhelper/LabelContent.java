/*
 * Wraps a LabelData and returns its text as both the plain and the display text, with no
 * attributes or extras; a null label gives null text.
 */
package app.adhelper;

import java.util.Map;

public final class LabelContent extends ContentBase {
   public final LabelData label;

    public LabelContent(LabelData label) {
        this.label = label;
    }

    @Override
    public final String getText() {
        LabelData label = this.label;
        return label != null ? (String)label.text : null;
    }

    @Override
    public final Map getAttributes() {
        return null;
    }

    @Override
    public final Map getExtras() {
        return null;
    }

    @Override
    public final String getDisplayText() {
        return this.getText();
    }
}
