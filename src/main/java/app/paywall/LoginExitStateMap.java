/*
 * Holds two ordinal-indexed tables filled at class initialization. One gives PayWallNotNowAction
 * LOGIN and EXIT case numbers 1 and 2, and the other gives PayWallScreenState ON_HOLD and LIST 1
 * and 2. Constants that are not listed keep 0.
 */
package app.paywall;

/**
 * Switch tables that map {@link PayWallNotNowAction} and {@link PayWallScreenState} ordinals
 * to case labels.
 */
public final class LoginExitStateMap {
  public static final int[] $SwitchMap$app$paywall$PaywallCloseAction = new int[PayWallNotNowAction.values().length];
  public static final int[] $SwitchMap$app$paywall$PaywallContentState;

  static {
    $SwitchMap$app$paywall$PaywallCloseAction[PayWallNotNowAction.LOGIN.ordinal()] = 1;
    $SwitchMap$app$paywall$PaywallCloseAction[PayWallNotNowAction.EXIT.ordinal()] = 2;
    // This blank final gets its array only here, and the array must be created before the two
    // writes below.
    $SwitchMap$app$paywall$PaywallContentState = new int[PayWallScreenState.values().length];
    $SwitchMap$app$paywall$PaywallContentState[PayWallScreenState.ON_HOLD.ordinal()] = 1;
    $SwitchMap$app$paywall$PaywallContentState[PayWallScreenState.LIST.ordinal()] = 2;
  }
}
