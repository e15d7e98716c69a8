/*
 * Connects the info dialog's close view to onClose through a debouncing click listener and records
 * that view so unbind can remove the listener. The layout must contain R.id.close because
 * findRequiredView throws otherwise. Unbind can be called more than once.
 */
package uk.co.valroro.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.valroro.ilovemeuni.R;

public class MusicServiceInfoFragment_ViewBinding implements Unbinder {
    private final java.util.List<View> clickViews = new java.util.ArrayList<>();

public MusicServiceInfoFragment_ViewBinding(final MusicServiceInfoFragment fragment, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.close, "method 'onClose'");
    clickViews.add(view);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    for (View view : clickViews) view.setOnClickListener(null);
    clickViews.clear();
  }
}
