package uk.co.valroro.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.valroro.ilovemeuni.R;

public class MusicServiceInfoFragment_ViewBinding implements Unbinder {
  public MusicServiceInfoFragment_ViewBinding(final MusicServiceInfoFragment fragment, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.close, "method 'onClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClose();
      }
    });
  }
}
