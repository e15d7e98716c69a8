/*
 * Declares a single step that runs with the Application object passed to it.
 */
package uk.co.valroro.api;

import android.app.Application;

public interface Instantiate {

    void execute(Application dpApplication);
}
