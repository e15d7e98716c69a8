/*
 * Shows an introductory screen before the paywall. A transparent WebView renders the bundled
 * PrePaywallText.html asset over a themed background, and the continue button opens the paywall
 * through AppNavigator. The startup flag comes from the STARTUP intent extra and defaults to true.
 * It decides what openPayWall receives and whether this screen finishes afterwards. hasPaywallText
 * reports whether the asset exists without opening the screen. Back presses are ignored, so the
 * button is the only way forward.
 */
package uk.co.valroro.activity.startup;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import java.io.IOException;
import java.io.InputStream;

import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.ilovemeuni.R;

import app.functions.BaseActionBarActivity;
import app.theme2.ViewStyleAttributes;
import app.navigation.AppNavigator;
import app.navigation.ImageUtils;

public class PrePayWallActivity extends BaseActionBarActivity {

    public WebView webView;

    public View continueButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DiscipleApplication.getAppComponent().inject(this);

        setContentView(R.layout.activity_welcome_subscribe);
        // bind assigns webView and continueButton through the generated binding. Both fields are
        // null before this call, so it has to come after setContentView and before any use of
        // them.
        ButterKnife.bind(this);

        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        webView.loadUrl("file:///android_asset/PrePaywallText.html");
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);

        // With no extras, startup keeps its default of true. With extras but no STARTUP key,
        // getBoolean returns the current value passed as the default, so startup also stays true.
        if (getIntent().getExtras() != null) {
            startup = getIntent().getExtras().getBoolean("STARTUP", startup);
        }

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AppNavigator(PrePayWallActivity.this).openPayWall(startup);
                if (!startup) {
                    PrePayWallActivity.this.finish();
                }
            }
        });

        View backgroundOverlay = findViewById(R.id.welcome_subscribe_background_overlay);

        int colorOverlayBackground = ImageUtils.ImageOps.getColorValueWithOpacity(getResources(),
                ViewStyleAttributes.themeOf(this).getColor("wall_background"), R.integer.ref_welcome_subscribe_background_overlay_opacity_percent);

        ImageView backgroundImageView = (ImageView) findViewById(R.id.welcome_subscribe_background);
        Drawable loginBackgroundDrawable = getResources().getDrawable(R.drawable.ref_welcome_subscribe_background);
        // A bitmap background gets the blurred treatment plus the tinted overlay. Any other
        // drawable type is shown unchanged and the overlay is hidden, though INVISIBLE still keeps
        // its layout space.
        if (loginBackgroundDrawable instanceof BitmapDrawable) {
            ImageUtils.ImageOps.setBlurredBackground(backgroundImageView, R.drawable.ref_welcome_subscribe_background, this);
            backgroundOverlay.setBackgroundColor(colorOverlayBackground);
            backgroundOverlay.setVisibility(View.VISIBLE);
        } else {
            backgroundImageView.setImageDrawable(loginBackgroundDrawable);
            backgroundOverlay.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Opens and closes the asset only to test for it. Any IOException, a missing file included,
     * yields false.
     */
    public static boolean hasPaywallText(Context context) {
        AssetManager am = context.getResources().getAssets();
        try
        {
            InputStream is = am.open("PrePaywallText.html");
            is.close();
            return true;
        }
        catch (IOException e) {
            return false;
        }
    }

    public boolean startup = true;

    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }

}
