/*
 * Maps each EventRsvp ordinal to a fixed case number: going to 1, not_going to 2 and interested to
 * 3. The array is sized from values(), so any other constant keeps the default 0.
 */
package app.events3;

import app.events.list.entry.EventRsvp;

// Ordinal lookup table for switch statements over RsvpStatus.
public final class EventRsvpSwitchMap
{
    public static final int[] $SwitchMap$app$client$core$data$source$repository$events$model$rsvp$RsvpStatus = new int[EventRsvp.values().length];

    static {
        $SwitchMap$app$client$core$data$source$repository$events$model$rsvp$RsvpStatus[EventRsvp.going.ordinal()] = 1;
        $SwitchMap$app$client$core$data$source$repository$events$model$rsvp$RsvpStatus[EventRsvp.not_going.ordinal()] = 2;
        $SwitchMap$app$client$core$data$source$repository$events$model$rsvp$RsvpStatus[EventRsvp.interested.ordinal()] = 3;
    }
}
