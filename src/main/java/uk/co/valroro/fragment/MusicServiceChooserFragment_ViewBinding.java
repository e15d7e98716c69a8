/*
 * Attaches click handlers to the chooser dialog's two buttons and forwards taps to onChooseSpotify
 * and onChooseOther. Every view given a listener is kept in clickViews so unbind can detach all of
 * them. Unbind can be repeated safely because the list is empty afterwards.
 */
package uk.co.valroro.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.valroro.ilovemeuni.R;

public class MusicServiceChooserFragment_ViewBinding implements Unbinder {
    private final java.util.List<View> clickViews = new java.util.ArrayList<>();

public MusicServiceChooserFragment_ViewBinding(final MusicServiceChooserFragment fragment, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.choose_spotify, "method 'onChooseSpotify'");
    clickViews.add(view);
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onChooseSpotify();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_other, "method 'onChooseOther'");
    clickViews.add(view);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onChooseOther();
      }
    });
  }

  @Override
  public void unbind() {
    for (View view : clickViews) view.setOnClickListener(null);
    clickViews.clear();
  }
}
