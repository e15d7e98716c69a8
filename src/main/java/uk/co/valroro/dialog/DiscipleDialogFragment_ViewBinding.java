/*
 * Fills DiscipleDialogFragment's view fields from its dialog layout: the two clickable button
 * containers and their labels, the title, message and icon, a ViewSwitcher and a text field for a
 * report reason. Title and icon are found by AppCompat's alert IDs while the rest use app IDs, so
 * the layout has to declare both sets. Every lookup is required, and a missing ID throws with the
 * field name in the message.
 */
package uk.co.valroro.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import uk.co.valroro.ilovemeuni.R;
import uk.co.valroro.theme.widget.layout.DRelativeLayout;
import uk.co.valroro.theme.widget.text.DEditText;
import uk.co.valroro.theme.widget.text.DTextView;

public final class DiscipleDialogFragment_ViewBinding implements Unbinder {
  public DiscipleDialogFragment_ViewBinding(DiscipleDialogFragment target, View source) {
    // button1 is bound as the cancel button and button2 as the action button.
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.button1, "field 'cancelButton'", DRelativeLayout.class);
    target.actionButton = Utils.findRequiredViewAsType(source, R.id.button2, "field 'actionButton'", DRelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, androidx.appcompat.R.id.alertTitle, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.message, "field 'description'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, androidx.appcompat.R.id.icon, "field 'icon'", ImageView.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.viewSwitcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.actionButtonTextView = Utils.findRequiredViewAsType(source, R.id.action_button_text, "field 'actionButtonTextView'", DTextView.class);
    target.cancelButtonTextView = Utils.findRequiredViewAsType(source, R.id.cancel_button_text, "field 'cancelButtonTextView'", DTextView.class);
    // Required even when the dialog is not used for a report, so every layout bound here must
    // contain this field.
    target.reportReasonEdit = Utils.findRequiredViewAsType(source, R.id.report_popup_reason_text, "field 'reportReasonEdit'", DEditText.class);
  }

  /**
   * Empty, so the bound fields are never cleared.
   */
  @Override
  public void unbind() {
  }
}
