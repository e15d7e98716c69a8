/*
 * AsyncTask base that follows redirects for one URI string on a background thread and returns the
 * final target as a string, leaving what to do with it to subclasses. Malformed input makes
 * URI.create throw IllegalArgumentException.
 */
package app.navigation;

import android.content.Context;
import android.os.AsyncTask;

import app.connectivity.RedirectResolver;
import app.log.DebugLog;

import java.net.URI;

public abstract class UriResolverTask extends AsyncTask<Void, Void, String> {
  public final String uri;
  public final Context context;

  public UriResolverTask(Context context, String uri) {
    this.context = context;
    this.uri = uri;
  }

  @Override
  public String doInBackground(Void[] params) {
    String target = new RedirectResolver().resolveRedirect(context, URI.create(uri)).toString();
    DebugLog.logPair(uri, target);
    return target;
  }
}
