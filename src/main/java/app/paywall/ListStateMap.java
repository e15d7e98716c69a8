package app.paywall;

/**
 * Switch table that maps {@link ProductListState} ordinals to case labels.
 */
public final class ListStateMap {
  public static final int[] $SwitchMap$app$paywall$ProductListState = new int[ProductListState.values().length];

  static {
    $SwitchMap$app$paywall$ProductListState[ProductListState.ON_HOLD.ordinal()] = 1;
    $SwitchMap$app$paywall$ProductListState[ProductListState.LIST.ordinal()] = 2;
  }
}
