/*
 * Layout that inflates the verified image holder into itself and shows or hides its verification
 * mark according to the verified flag. Each measure pass resizes the mark to the smaller side
 * divided by 2.5. Each layout pass applies the visibility, so a change from setVerified only shows
 * at the next layout pass.
 */
package uk.co.valroro.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import uk.co.valroro.ilovemeuni.R;

public class VerifiedImageHolder extends RelativeLayout {

    public AppCompatImageView verifiedMark;
    public boolean verified;

    public VerifiedImageHolder(Context context) {
        super(context);
        initView(context);
    }

    public VerifiedImageHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VerifiedImageHolder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        // All three constructors call this, so verifiedMark is set before any measure pass reads
        // it.
        RelativeLayout.inflate(context, R.layout.verified_image_holder, this);
        verifiedMark = (AppCompatImageView) findViewById(R.id.verified_mark);
    }

    @Override public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        findViewById(R.id.verified_mark).setVisibility(verified ? VISIBLE : GONE);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Size the mark relative to the smaller side, then measure again with the new size
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // For a 100 by 250 pixel measure, the mark becomes 100 / 2.5 = 40 pixels square. The cast
        // truncates, so a smaller side of 99 gives 39.
        int verifiedMarkSize = (int) (Math.min(measuredWidth, measuredHeight) / 2.5);
        // The cast throws if the mark's parent in the inflated layout does not give it
        // RelativeLayout parameters.
        RelativeLayout.LayoutParams lp = (LayoutParams) verifiedMark.getLayoutParams();
        lp.width = verifiedMarkSize;
        lp.height = verifiedMarkSize;
        verifiedMark.setLayoutParams(lp);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }
}
