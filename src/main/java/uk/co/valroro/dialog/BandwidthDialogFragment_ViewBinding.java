/*
 * Binds the bandwidth dialog's progress bar, two status texts and two buttons onto
 * BandwidthDialogFragment's public fields, and routes the buttons' clicks to onClickCancel and
 * onClickRetest. Every lookup is required, so a layout without one of these IDs throws, and the
 * exception message names the field involved. The click listeners use ButterKnife's debouncing
 * listener, which filters out rapid repeated taps.
 */
package uk.co.valroro.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.valroro.ilovemeuni.R;

public class BandwidthDialogFragment_ViewBinding implements Unbinder {
  public BandwidthDialogFragment_ViewBinding(final BandwidthDialogFragment target, View source) {
    target.bandwidthProgress = Utils.findRequiredViewAsType(source, R.id.bandwidth_progress, "field 'bandwidthProgress'", ProgressBar.class);
    target.testingConnectionStatus = Utils.findRequiredViewAsType(source, R.id.testing_connection_status, "field 'testingConnectionStatus'", TextView.class);
    target.testingConnectionStatus2 = Utils.findRequiredViewAsType(source, R.id.testing_connection_status2, "field 'testingConnectionStatus2'", TextView.class);
    View view;
    // The button is looked up as a plain View first because the same view is stored in the field
    // and also given the click listener.
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelButton' and method 'onClickCancel'");
    target.cancelButton = Utils.castView(view, R.id.cancel_button, "field 'cancelButton'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.retest_button, "field 'retestButton' and method 'onClickRetest'");
    target.retestButton = Utils.castView(view, R.id.retest_button, "field 'retestButton'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRetest();
      }
    });
  }

  /**
   * Does nothing, so the fragment's view fields keep their references after the view is gone.
   */
  @Override
  public void unbind() {
  }
}
