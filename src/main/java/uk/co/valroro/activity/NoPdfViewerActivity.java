/*
 * Shows a dialog as soon as the screen is created, telling the user that no app on the device
 * opens PDF files and offering to install one. Choosing Download passes a fixed package name
 * through launchStore to openStoreListing, and then the activity finishes. Cancel only finishes
 * it. Either way nothing of this screen stays behind the dialog.
 */
package uk.co.valroro.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.functions.BaseActionBarActivity;

import uk.co.valroro.ilovemeuni.R;

public class NoPdfViewerActivity extends BaseActionBarActivity {
	
	/**
	 * Tries the market scheme first. If no installed activity handles it, the
	 * ActivityNotFoundException branch sends the same package id to the store's web page, which a
	 * browser can open.
	 */
	public final void openStoreListing(String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        showInstallDialog(NoPdfViewerActivity.this);
	}
    
    public void showInstallDialog(final Context context) {
		new AlertDialog.Builder(context).
				setTitle("No PDF Viewer App").
                setMessage("You don't have an app to view PDF files on your device " +
                        "but you can install the Google PDF Viewer to access this content").
                setPositiveButton("Download", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog,
                                        final int which) {
                        // if positive selected
                        launchStore(NoPdfViewerActivity.this,
                                "com.google.android.apps.pdfviewer");
                    	// finish runs right after the store is launched, so coming back from the
                    	// store does not bring this screen back.
                    	finish();
                    }
                }).
				setNegativeButton(R.string.cancel_button,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog,
									final int which) {
								// when CANCEL selected
								// close the activity
								finish();
							}
						}).show();
	}

    public static void launchStore (final NoPdfViewerActivity activity,
            final String packageName) {
    	activity.openStoreListing(packageName);
    }
}
