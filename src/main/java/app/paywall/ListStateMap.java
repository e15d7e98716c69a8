package app.paywall;

/**
 * Switch table that maps {@link PayWallScreenState} ordinals to case labels.
 */
public final class ListStateMap {
  /**
   * ON_HOLD is 1 and LIST is 2. Any other PayWallScreenState stays 0, the default case.
   */
  public static final int[] $SwitchMap$app$paywall$ProductListState = new int[PayWallScreenState.values().length];

  static {
    $SwitchMap$app$paywall$ProductListState[PayWallScreenState.ON_HOLD.ordinal()] = 1;
    $SwitchMap$app$paywall$ProductListState[PayWallScreenState.LIST.ordinal()] = 2;
  }
}
