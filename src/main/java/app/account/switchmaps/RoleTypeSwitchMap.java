/*
 * Maps each role type's ordinal to a case number, ADMINISTRATOR to 1 and ARTIST to 2, so a switch
 * can branch on an int; any other role reads 0.
 */
package app.account.switchmaps;

import uk.co.valroro.disciple.core.repository.account.model.value.RoleType;

// Ordinal lookup table used by switches over role types
public final class RoleTypeSwitchMap
{
  public static final int[] $SwitchMap$uk$co$valroro$disciple$core$repository$account$model$value$RoleType = new int[RoleType.values().length];

  static
  {
    $SwitchMap$uk$co$valroro$disciple$core$repository$account$model$value$RoleType[RoleType.ADMINISTRATOR.ordinal()] = 1;
    $SwitchMap$uk$co$valroro$disciple$core$repository$account$model$value$RoleType[RoleType.ARTIST.ordinal()] = 2;
  }
}
