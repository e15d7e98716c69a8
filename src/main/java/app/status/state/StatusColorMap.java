package app.status.state;

import app.messages.MessagePipe;

/**
 * Switch table that maps {@link StatusColor} ordinals to case labels.
 */
public final class StatusColorMap {
  /**
   * Indexed by SnackBarStyle. Only GREEN gets a label, and every other style stays 0.
   */
  public static final int[] $SwitchMap$app$status$model$StatusColor = new int[MessagePipe.SnackBarStyle.values().length];

  static {
    $SwitchMap$app$status$model$StatusColor[MessagePipe.SnackBarStyle.GREEN.ordinal()] = 1;
  }
}
