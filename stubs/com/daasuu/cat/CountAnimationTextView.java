// Stand-in for CountAnimationTextView (com.daasuu:CountAnimationTextView, not served by any
// registry): a TextView that counts from one number to another.
package com.daasuu.cat;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CountAnimationTextView extends AppCompatTextView {
  private long animationDuration = 1000;
  private final ValueAnimator countAnimator = new ValueAnimator();

  public CountAnimationTextView(Context context) {
    this(context, null);
  }

  public CountAnimationTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CountAnimationTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    countAnimator.addUpdateListener(animation -> setText(String.valueOf(animation.getAnimatedValue())));
  }

  public CountAnimationTextView setAnimationDuration(long duration) {
    this.animationDuration = duration;
    return this;
  }

  public void countAnimation(int fromValue, int toValue) {
    if (countAnimator.isRunning()) return;
    countAnimator.setIntValues(fromValue, toValue);
    countAnimator.setDuration(animationDuration);
    countAnimator.start();
  }
}
