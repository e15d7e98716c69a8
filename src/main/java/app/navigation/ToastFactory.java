/*
 * Builds a Toast with a short or long duration. The centered option pins it to the top edge,
 * centered horizontally and 20 pixels down.
 */
package app.navigation;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastFactory {

  public Toast makeToast(Context context, String message, boolean isLong, boolean isCentered) {
    Toast toast = Toast.makeText(context, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    if (isCentered) {
      toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 20);
    }
    return toast;
  }

}
