// Stand-in for Twitter Kit's tweet composer (com.twitter.sdk.android:tweet-composer, not served by
// any registry): TweetComposer.Builder(context).text(...).show() opens the web tweet intent.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class TweetComposer {
  public static class Builder {
    private static final String WEB_INTENT = "https://twitter.com/intent/tweet?text=%s";

    private final Context context;
    private String text;

    public Builder(Context context) {
      if (context == null) {
        throw new IllegalArgumentException("Context must not be null.");
      }
      this.context = context;
    }

    public Builder text(String text) {
      if (text == null) {
        throw new IllegalArgumentException("text must not be null.");
      }
      if (this.text != null) {
        throw new IllegalStateException("text already set.");
      }
      this.text = text;
      return this;
    }

    public Intent createIntent() {
      String tweetUrl = String.format(WEB_INTENT, Uri.encode(text == null ? "" : text));
      return new Intent(Intent.ACTION_VIEW, Uri.parse(tweetUrl));
    }

    public void show() {
      Intent intent = createIntent();
      if (!(context instanceof android.app.Activity)) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      context.startActivity(intent);
    }
  }
}
