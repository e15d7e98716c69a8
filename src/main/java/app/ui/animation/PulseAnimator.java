/*
 * Pulses a view's alpha down to 0.3 and back to full in an endless loop, restarting the set held
 * in its field from the end callback until cancelAnimation removes that listener and stops it.
 */
package app.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class PulseAnimator {
    public final View view;
    public AnimatorSet animatorSet;

    public PulseAnimator(View view) {
        this.view = view;
    }

    /**
     * Lets the anonymous listener read the current set through the outer instance; it returns null
     * before startPulse has run.
     */
    public static AnimatorSet getAnimatorSet(PulseAnimator pulseAnimator) {
        return pulseAnimator.animatorSet;
    }

    public void cancelAnimation() {
        if (this.animatorSet != null) {
            // drop the restarting listener first, cancel() also reports the end
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
    }


    public void startPulse() {
        // One cycle lasts 2000 ms: 800 ms fading from 1 to 0.3, then 1200 ms fading back, since
        // fadeIn is played after fadeOut.
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.3f);
        fadeOut.setDuration(800);

        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0.3f, 1f);
        fadeIn.setDuration(1200);

        this.animatorSet = new AnimatorSet();

        animatorSet.play(fadeIn).after(fadeOut);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                getAnimatorSet(PulseAnimator.this).start();
            }
        });

        animatorSet.start();
    }
}
