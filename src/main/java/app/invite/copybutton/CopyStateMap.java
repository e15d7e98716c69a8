package app.invite.copybutton;

/**
 * Switch table that maps {@link CopyButtonState} ordinals to case labels.
 */
public final class CopyStateMap {
  /**
   * Only COPY and RETRY get labels. LOADING and any other state stay 0, the default case.
   */
  public static final int[] $SwitchMap$app$invite$copybutton$CopyButtonState = new int[InviteCopyButtonState.values().length];

  static {
    $SwitchMap$app$invite$copybutton$CopyButtonState[InviteCopyButtonState.COPY.ordinal()] = 1;
    $SwitchMap$app$invite$copybutton$CopyButtonState[InviteCopyButtonState.RETRY.ordinal()] = 2;
  }
}
