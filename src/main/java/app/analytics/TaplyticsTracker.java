package app.analytics;

import android.app.Application;

import com.taplytics.sdk.Taplytics;

import uk.co.valroro.ilovemeuni.R;

/**
 * Starts Taplytics when the community configuration enables it and reports the goal events to it.
 */
public class TaplyticsTracker {
    private boolean started;

    public void init(Application application) {
        if (started) return;
        Taplytics.startTaplytics(application, application.getString(R.string.taplytics_key));
        started = true;
    }

    public void makeComment() {
        if (started) Taplytics.logEvent("Comment");
    }

    public void likePost() {
        if (started) Taplytics.logEvent("Like");
    }
}
