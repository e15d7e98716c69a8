/*
 * Builds a title-less dialog from a layout the subclass names, tints its root container with the
 * theme's post background colour, and binds the subclass's annotated views with ButterKnife. A
 * typed result travels back through an optional callback: callers register with setListener, and
 * the subclass calls notifyResult when it has a value. Pressing back simply dismisses the dialog.
 */
package app.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import app.theme2.ViewStyleAttributes;
import uk.co.valroro.ilovemeuni.R;
import uk.co.valroro.theme.widget.layout.DLinearLayout;

public abstract class BaseDialogFragment<T> extends DialogFragment {

  public View dialogView;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Inflated with a null parent; the layout must hold a DLinearLayout with id dialog_root,
    // otherwise the next lines fail with a null or cast error.
    dialogView = getActivity().getLayoutInflater().inflate(getLayoutResId(), null);
    DLinearLayout bg = (DLinearLayout) dialogView.findViewById(R.id.dialog_root);
    bg.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.overlay_round_corners, null));
    bg.setBackgroundColor(ViewStyleAttributes.themeOf(getActivity()).getColor("post_background"));

    Dialog dialog = new Dialog(getActivity()) {
      @Override
      public void onBackPressed() {
        dismiss();
      }
    };
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(dialogView);
    // Binding runs after setContentView so ButterKnife searches the same inflated tree the dialog
    // shows.
    ButterKnife.bind(this, dialogView);
    return dialog;

  }

  public abstract int getLayoutResId();

  public rx.functions.Action1<T> listener;

  public void setListener(rx.functions.Action1<T> listener) {
    this.listener = listener;
  }

  /**
   * With no listener registered, the result is silently dropped.
   */
  public void notifyResult(T obj) {
    if (listener != null) {
      listener.call(obj);
    }
  }


  // Adds this dialog to the activity's fragments with an empty tag.
  public void show(FragmentActivity activity) {
    FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
    ft.add(this, "");
    ft.commit();
  }
}
