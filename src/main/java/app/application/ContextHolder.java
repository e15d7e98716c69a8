/*
 * Holds no state; the constructor accepts a Context and discards it.
 */
package app.application;

import android.content.Context;

public class ContextHolder {
    public ContextHolder(Context context) {
    }
}
