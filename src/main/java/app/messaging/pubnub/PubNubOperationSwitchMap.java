package app.messaging.pubnub;

import com.pubnub.api.enums.PNOperationType;

// Ordinal lookup table used by switches over PubNub operation types
public final class PubNubOperationSwitchMap
{
  /**
   * Unsubscribe maps to 1 and subscribe to 2. Every other operation type reads 0.
   */
  public static final int[] $SwitchMap$com$pubnub$api$enums$PNOperationType = new int[PNOperationType.values().length];

  static
  {
    $SwitchMap$com$pubnub$api$enums$PNOperationType[PNOperationType.PNUnsubscribeOperation.ordinal()] = 1;
    $SwitchMap$com$pubnub$api$enums$PNOperationType[PNOperationType.PNSubscribeOperation.ordinal()] = 2;
  }
}
