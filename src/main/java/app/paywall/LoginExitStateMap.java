package app.paywall;

/**
 * Switch tables that map {@link PaywallCloseAction} and {@link PaywallContentState} ordinals
 * to case labels.
 */
public final class LoginExitStateMap {
  public static final int[] $SwitchMap$app$paywall$PaywallCloseAction = new int[PaywallCloseAction.values().length];
  public static final int[] $SwitchMap$app$paywall$PaywallContentState;

  static {
    $SwitchMap$app$paywall$PaywallCloseAction[PaywallCloseAction.LOGIN.ordinal()] = 1;
    $SwitchMap$app$paywall$PaywallCloseAction[PaywallCloseAction.EXIT.ordinal()] = 2;
    $SwitchMap$app$paywall$PaywallContentState = new int[PaywallContentState.values().length];
    $SwitchMap$app$paywall$PaywallContentState[PaywallContentState.ON_HOLD.ordinal()] = 1;
    $SwitchMap$app$paywall$PaywallContentState[PaywallContentState.LIST.ordinal()] = 2;
  }
}
