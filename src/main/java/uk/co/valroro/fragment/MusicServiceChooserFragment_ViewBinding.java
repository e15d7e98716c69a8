package uk.co.valroro.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.valroro.ilovemeuni.R;

public class MusicServiceChooserFragment_ViewBinding implements Unbinder {
  public MusicServiceChooserFragment_ViewBinding(final MusicServiceChooserFragment fragment, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.choose_spotify, "method 'onChooseSpotify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onChooseSpotify();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_other, "method 'onChooseOther'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onChooseOther();
      }
    });
  }
}
