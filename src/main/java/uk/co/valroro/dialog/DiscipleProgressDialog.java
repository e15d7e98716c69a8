/*
 * Shows a full-screen, non-cancelable progress overlay as a DialogFragment. newInstance stores
 * whether to display percentage text in the fragment arguments, and onCreateDialog reads it back
 * when it builds the dialog. The dialog has no title, a transparent background and a status bar
 * tinted with the theme's top_bar_background colour. Because onCreateDialog reads the arguments
 * without a null check, the fragment has to be created through newInstance.
 */
package uk.co.valroro.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import androidx.fragment.app.DialogFragment;

import uk.co.valroro.ilovemeuni.R;

import app.theme2.ViewStyleAttributes;

public class DiscipleProgressDialog extends DialogFragment {
    public CircleProgressBar progressBar;

    /**
     * Keeping the flag in arguments rather than a field lets it survive when the system recreates
     * the fragment.
     */
    public static DiscipleProgressDialog newInstance(boolean showPercentage) {
        DiscipleProgressDialog discipleProgressDialog = new DiscipleProgressDialog();
        Bundle args = new Bundle();
        args.putBoolean("show_progress_percentage", showPercentage);
        discipleProgressDialog.setArguments(args);
        return discipleProgressDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog progressDialog;
        View view = getActivity().getLayoutInflater().inflate(R.layout.myprogressdialog, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        progressDialog = new Dialog(getActivity()) {

            @Override
            public void onBackPressed() {

                // This calls Dialog.dismiss, so the back key still closes the dialog even though
                // both cancelable flags are off.
                dismiss();
            }
        };

        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(view);
        // A ColorDrawable with no colour is transparent, so only the inflated layout is visible.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        // Set after setContentView so the window fills the screen in both directions.
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int statusBarColor = ViewStyleAttributes.themeOf(getActivity()).getColor("top_bar_background");
        setStatusBarColor2(statusBarColor, progressDialog);
        ButterKnife.bind(this, view);
        // The fragment flag is applied to the dialog when it is shown, and the dialog flag takes
        // effect immediately; together they block cancellation by touch or back key, except for
        // the onBackPressed override above.
        setCancelable(false);
        progressDialog.setCancelable(false);

        Bundle args = getArguments();
        // progressBar is non-null here only because ButterKnife.bind ran a few lines earlier.
        if (args.getBoolean("show_progress_percentage")) {
            progressBar.setShowProgressText(true);
        }
        return progressDialog;
    }

    public void setStatusBarColor2(int statusBarColor, Dialog dialog) {
        // Below API 21 the call does nothing; from 21 on, the system-bar flag is required for
        // setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().setStatusBarColor(statusBarColor);
        }
    }
}
