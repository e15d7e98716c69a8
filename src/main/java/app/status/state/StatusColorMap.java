package app.status.state;

import app.status.model.StatusColor;

/**
 * Switch table that maps {@link StatusColor} ordinals to case labels.
 */
public final class StatusColorMap {
  public static final int[] $SwitchMap$app$status$model$StatusColor = new int[StatusColor.values().length];

  static {
    $SwitchMap$app$status$model$StatusColor[StatusColor.GREEN.ordinal()] = 1;
  }
}
