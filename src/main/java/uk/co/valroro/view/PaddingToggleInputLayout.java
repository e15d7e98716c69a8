/*
 * Text input layout that, after each measure pass, uses reflection to reach a private field of
 * TextInputLayout and set an end margin on its toggle icon button. Two field names are tried in
 * turn, taking whichever one TextInputLayout declares. Any failure is logged and measuring carries
 * on.
 */
package uk.co.valroro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Field;

import uk.co.valroro.ilovemeuni.R;

import app.log.DebugLog;

public class PaddingToggleInputLayout extends TextInputLayout {

    public PaddingToggleInputLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    // Returns the first of the given TextInputLayout fields that exists
    private Field findFirstField(String... fieldNames) throws NoSuchMethodError {
        // Only the last lookup failure is kept and logged. When no name matches, NoSuchMethodError
        // is thrown, so this method never returns null.
        Exception excepion = null;
        for (String fieldName : fieldNames) {
            try {
                return TextInputLayout.class.getDeclaredField(fieldName);
            } catch (Exception e) {
                excepion = e;
            }
        }
        if(excepion != null){
            DebugLog.error("Exception in PaddingToggleInputLayout::findFirstField" + excepion);
        }
        throw new NoSuchMethodError();
    }

    private int getRightMargin() {
        Context context = getContext();
        // getDimension returns the dimension in pixels, and the cast truncates it; for example,
        // 12.75 becomes 12.
        float resToggleMargin = context.getResources().getDimension(R.dimen.toggle_password_margin);
        return (int) resToggleMargin;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        try {
            Field hack = findFirstField("passwordToggleView", "endIconView");
            if (hack != null) {
                hack.setAccessible(true);
                CheckableImageButton checkView = (CheckableImageButton) hack.get(this);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) checkView.getLayoutParams();
                // Setting both the right margin and the end margin keeps the gap in left-to-right
                // and right-to-left layouts.
                params.setMargins(0, 0, getRightMargin(), 0);
                params.setMarginEnd(getRightMargin());
                checkView.setLayoutParams(params);
            }
        } catch (Throwable e) {
            DebugLog.error("Nonfatal error, PaddingToggleInputLayout::onMeasure " + e);
        }

    }
}
