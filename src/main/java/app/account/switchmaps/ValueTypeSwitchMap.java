/*
 * Holds two ordinal-to-case tables over value types, filled once when the class initialises; a
 * constant that is not written reads 0.
 */
package app.account.switchmaps;

import uk.co.valroro.disciple.core.kernel.model.value.ValueType;

// Ordinal lookup tables used by switches over value types
public final class ValueTypeSwitchMap
{
  public static final int[] $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$ValueType = new int[ValueType.values().length];
  /**
   * Assigned once in the static block; unlike the first table it maps URL to 2, where the first
   * table yields 0.
   */
  public static final int[] $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$ValueType$;

  static
  {
    $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$ValueType[ValueType.DATE.ordinal()] = 1;
    $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$ValueType$ = new int[ValueType.values().length];
    $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$ValueType$[ValueType.DATE.ordinal()] = 1;
    $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$ValueType$[ValueType.URL.ordinal()] = 2;
  }
}
