/*
 * Wraps one ArrayList, kept by reference in a final field.
 */
package app.browser.handlers;

import java.util.ArrayList;

public final class RecentNamesHolder {
    public final ArrayList data;
    public RecentNamesHolder(ArrayList items) {
        super();
        this.data = items;
    }
}
