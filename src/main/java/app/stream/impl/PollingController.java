/*
 * Runs one task repeatedly on an Android Handler, every five seconds, for stream controllers.
 * startPolling swaps in the task and restarts the loop, and stopPolling removes the pending run.
 */
package app.stream.impl;

import android.os.Handler;

import app.stream.StreamController;

public abstract class PollingController implements StreamController {

    private Handler handler = new Handler();
    private Runnable tickCallback;
    // runs the current callback, then schedules itself again every five seconds
    private Runnable repeater = new Runnable() {
        @Override public void run() {
            runCallback();
            handler.postDelayed(this, 5 * 1000);
        }
    };

    private void runCallback() {
        tickCallback.run();
    }

    protected void stopPolling() {
        handler.removeCallbacks(repeater);
    }

    public void startPolling(Runnable callback) {
        // Clearing first keeps two repeaters from running together when polling restarts.
        stopPolling();
        this.tickCallback = callback;
        handler.post(repeater);
    }
}
