/*
 * Connects PrePayWallActivity's view fields to the views in its layout. The constructor looks up
 * the web view and the continue button in the source view and assigns them to the target. unbind
 * clears both fields and drops the target, so a second unbind throws IllegalStateException.
 */
package uk.co.valroro.activity.startup;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.valroro.ilovemeuni.R;

public class PrePayWallActivity_ViewBinding implements Unbinder {
    private PrePayWallActivity target;

    public PrePayWallActivity_ViewBinding(PrePayWallActivity target, View source) {
        this.target = target;
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        target.continueButton = Utils.findRequiredView(source, R.id.continueButton, "field 'continueButton'");
    }

    @Override
    public void unbind() {
        PrePayWallActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.webView = null;
        target.continueButton = null;
    }
}
