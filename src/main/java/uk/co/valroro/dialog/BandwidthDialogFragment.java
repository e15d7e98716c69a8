/*
 * Runs a network uplink test before an artist broadcast and shows the outcome in a dialog. On a
 * resume inside an ArtistBroadcastActivity2 with no broadcaster yet, it takes that activity's
 * Broadcaster and logger and registers an uplink-speed observer; any later resume, once the
 * broadcaster is set, starts the test through startTest. The observer's callback goes to
 * onUplinkTestResult, which either reports AVERAGE and dismisses, or reports POOR and shows the
 * retest and cancel buttons. The view fields are filled by ButterKnife.bind in onCreateView, so
 * startTest and showTestFailed need that call to have run first.
 */
package uk.co.valroro.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bambuser.broadcaster.Broadcaster;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.domain.livechat.ArtistBroadcastActivity2;
import uk.co.valroro.ilovemeuni.R;

import app.log.DebugLog;
import app.analytics2.CompositeLogger;
import app.image.GlideImageDisplayer2;
import app.network.LongQueue;

public class BandwidthDialogFragment extends DialogFragment {

    public LongQueue connectionHelper;
    /**
     * Null until onResume copies it from the host activity; a null broadcaster also marks that the
     * uplink observer has not been registered yet.
     */
    public Broadcaster broadcaster;
    public CompositeLogger testLogger;

    /**
     * Assigned by the binding class when ButterKnife.bind runs in onCreateView, so they are null
     * before the view exists.
     */
    public ProgressBar bandwidthProgress;
    public TextView testingConnectionStatus;
    public TextView testingConnectionStatus2;
    public Button cancelButton;
    public Button retestButton;

    public BandwidthDialogFragment() {
    }

    @SuppressLint("ValidFragment")
    public BandwidthDialogFragment(DialogInterface.OnClickListener cancelPressedListener) {
        super();
        // Retaining the instance keeps broadcaster, testLogger and the registered observer across
        // a configuration change instead of rebuilding them.
        setRetainInstance(true);
        // Fills this fragment's injected members from the application's component.
        DiscipleApplication.getAppComponent().inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setTitle("Testing network connection");

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInsanceState) {
        // Inflated with a null parent, so the dialog window's size comes from the setLayout call
        // in onResume rather than from the container.
        View view = inflater.inflate(R.layout.dialog_artist_bandwidth, null);
        // Assigns the view fields and hooks the cancel and retest buttons to onClickCancel and
        // onClickRetest.
        ButterKnife.bind(this, view);

        bandwidthProgress.setMax(10);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // With a retained instance, the dialog's dismiss message would otherwise fire when the
        // view is torn down on a configuration change and dismiss the fragment; clearing it keeps
        // the dialog alive across the recreation.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Turns broadcasting off on the host whenever this fragment is destroyed; the host must be
        // an ArtistBroadcastActivity2 for the cast to succeed.
        super.onDestroy();
        ((ArtistBroadcastActivity2) getActivity()).setBroadcastingEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        Dialog dialog = getDialog();
        FragmentActivity activity = getActivity();
        if (dialog != null) {
            // The dialog takes half the display width, e.g. a 1080-pixel-wide display gives a
            // 540-pixel dialog, with its height wrapping the content.
            int width = GlideImageDisplayer2.getDisplayWidth(activity);
            dialog.getWindow().setLayout(width / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The first qualifying resume only wires up the broadcaster, logger and observer; it does
        // not start a test.
        if (activity instanceof ArtistBroadcastActivity2 && broadcaster == null) {
            ArtistBroadcastActivity2 activity2 = (ArtistBroadcastActivity2) activity;
            broadcaster = activity2.getBroadcaster();
            testLogger = activity2.getLiveStreamLogger();

            broadcaster.setUplinkSpeedObserver(new Broadcaster.UplinkSpeedObserver() {
                @Override
                public void onUplinkTestComplete(long uplinkSpeedBps, boolean isAacSupported) {
                    DebugLog.isLoggable("UPLINK TEST: " + uplinkSpeedBps + " " + isAacSupported);
                    // Each completed uplink test is routed here, whichever resume or retest
                    // started it.
                    onUplinkTestResult(uplinkSpeedBps, isAacSupported);
                }
            });

        } else if (broadcaster != null) {

            // Every resume after setup reruns the uplink test.
            startTest();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Writes the status into both text views through the host activity; the null check skips this
     * once the fragment is detached.
     */
    public final void showStatus(ArtistBroadcastActivity2.ConnectionStatus status) {
        ArtistBroadcastActivity2 activity = (ArtistBroadcastActivity2) getActivity();
        if (activity != null) {
            activity.setConnectionStatus(true, status, testingConnectionStatus, testingConnectionStatus2);
        }
    }

    public final void onUplinkTestResult(long uplinkSpeedBps, boolean isAacSupported) {
        if (testLogger != null) {
            testLogger.debug("BANDWIDTH_TEST", "Bandwidth test completed " + uplinkSpeedBps + " can stream = " + isAacSupported, null);
        }
        // The speed must be strictly above the poor threshold and AAC must be supported; a speed
        // exactly equal to the threshold, or any speed without AAC, takes the POOR branch.
        if (uplinkSpeedBps > ArtistBroadcastActivity2.Companion.getCONNECTION_QUALITY_POOR_THRESHOLD() && isAacSupported) {
            showStatus(ArtistBroadcastActivity2.ConnectionStatus.AVERAGE);
            dismiss();
        } else {
            showStatus(ArtistBroadcastActivity2.ConnectionStatus.POOR);
            showTestFailed();
        }
    }

    /**
     * Leaves the dialog open and lets the user choose between another test and giving up.
     */
    public final void showTestFailed() {
        if (testLogger != null) {
            testLogger.error("BANDWIDTH_TEST", "Connection Test Failed", null);
        }
        retestButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
    }

    /**
     * Needs a non-null broadcaster and bound views; the buttons stay hidden while the test runs
     * and reappear only through showTestFailed.
     */
    public final void startTest() {
        if (testLogger != null) {
            testLogger.debug("BANDWIDTH_TEST", "Starting pretest", true);
        }
        testingConnectionStatus.setText("");
        testingConnectionStatus2.setText("Please wait.");
        retestButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        // The result arrives asynchronously through the observer registered in onResume.
        broadcaster.startUplinkTest();
    }

    /**
     * dismiss commits the removal asynchronously, so getActivity still returns the host when
     * finish is called on the next line.
     */
    public void onClickCancel() {
        if (testLogger != null) {
            testLogger.debug("BANDWIDTH_TEST", "onClickCancel");
        }
        dismiss();
        getActivity().finish();
    }

    public void onClickRetest() {
        if (testLogger != null) {
            testLogger.debug("BANDWIDTH_TEST", "onClickRetest");
        }
        startTest();
    }
}
