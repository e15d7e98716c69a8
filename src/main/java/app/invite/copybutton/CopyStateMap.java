package app.invite.copybutton;

/**
 * Switch table that maps {@link CopyButtonState} ordinals to case labels.
 */
public final class CopyStateMap {
  public static final int[] $SwitchMap$app$invite$copybutton$CopyButtonState = new int[CopyButtonState.values().length];

  static {
    $SwitchMap$app$invite$copybutton$CopyButtonState[CopyButtonState.COPY.ordinal()] = 1;
    $SwitchMap$app$invite$copybutton$CopyButtonState[CopyButtonState.RETRY.ordinal()] = 2;
  }
}
