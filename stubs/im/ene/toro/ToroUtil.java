// Stand-in for Toro (im.ene.toro:toro 3.x, not served by any registry): ToroUtil.visibleAreaOffset.
package im.ene.toro;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;

public final class ToroUtil {
  private ToroUtil() {
  }

  /** Fraction (0..1) of the player view that is visible inside its parent. */
  public static float visibleAreaOffset(ToroPlayer player, ViewParent parent) {
    View playerView = player.getPlayerView();
    Rect drawRect = new Rect();
    playerView.getDrawingRect(drawRect);
    int drawArea = drawRect.width() * drawRect.height();

    Rect playerRect = new Rect();
    boolean visible = playerView.getGlobalVisibleRect(playerRect, new Point());

    float offset = 0.f;
    if (visible && drawArea > 0) {
      int visibleArea = playerRect.height() * playerRect.width();
      offset = visibleArea / (float) drawArea;
    }
    return offset;
  }
}
