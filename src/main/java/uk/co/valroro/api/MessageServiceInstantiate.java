/*
 * Connects the realtime chat API. When execute is given the app's own Application subclass, it
 * injects messagingService2 through the app component and then calls connect on it. Any other
 * Application type is ignored.
 */
package uk.co.valroro.api;

import android.app.Application;

import uk.co.valroro.application.DiscipleApplication;

import app.api.chat.ChatRealtimeApi;

public class MessageServiceInstantiate implements Instantiate {

    public ChatRealtimeApi messagingService2;

    @Override
    public void execute(Application dpApplication) {
        if (dpApplication instanceof DiscipleApplication) {
            ((DiscipleApplication) dpApplication).getComponent().inject(this);
            messagingService2.connect();
        }
    }
}
