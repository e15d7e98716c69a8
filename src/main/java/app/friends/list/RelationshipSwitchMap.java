/*
 * Holds two lookup arrays that turn a Relationship ordinal into a case number for switch
 * statements. The first array marks only OUTGOING_FRIEND_REQUEST, as 1. The second maps
 * NO_RELATION to 1, INCOMING_FRIEND_REQUEST to 2 and OUTGOING_FRIEND_REQUEST to 3, and every other
 * constant reads 0 in both arrays.
 */
package app.friends.list;

import uk.co.valroro.disciple.core.kernel.model.value.Relationship;

// Ordinal lookup tables for switch statements over Relationship.
public final class RelationshipSwitchMap
{
    public static final int[] $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$Relationship = new int[Relationship.values().length];
    /**
     * Blank final field, assigned in the static block after the first array's single entry is
     * written.
     */
    public static final int[] $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$Relationship$;

    static {
        $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$Relationship[Relationship.OUTGOING_FRIEND_REQUEST.ordinal()] = 1;
        $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$Relationship$ = new int[Relationship.values().length];
        $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$Relationship$[Relationship.NO_RELATION.ordinal()] = 1;
        $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$Relationship$[Relationship.INCOMING_FRIEND_REQUEST.ordinal()] = 2;
        $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$Relationship$[Relationship.OUTGOING_FRIEND_REQUEST.ordinal()] = 3;
    }
}
