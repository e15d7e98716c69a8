/*
 * Assigns the required dialog_progressbar view to DiscipleProgressDialog.progressBar, and throws
 * with the field name if the layout lacks it.
 */
package uk.co.valroro.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import butterknife.internal.Utils;

import uk.co.valroro.ilovemeuni.R;

public class DiscipleProgressDialog_ViewBinding implements Unbinder {
  public DiscipleProgressDialog_ViewBinding(DiscipleProgressDialog target, View source) {
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.dialog_progressbar, "field 'progressBar'", CircleProgressBar.class);
  }

  /**
   * Empty, so progressBar keeps its reference.
   */
  @Override
  public void unbind() {
  }
}
