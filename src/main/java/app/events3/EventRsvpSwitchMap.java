package app.events3;

import app.client.core.data.source.repository.events.model.rsvp.RsvpStatus;

// Ordinal lookup table for switch statements over RsvpStatus.
public final class EventRsvpSwitchMap
{
    public static final int[] $SwitchMap$app$client$core$data$source$repository$events$model$rsvp$RsvpStatus = new int[RsvpStatus.values().length];

    static {
        $SwitchMap$app$client$core$data$source$repository$events$model$rsvp$RsvpStatus[RsvpStatus.going.ordinal()] = 1;
        $SwitchMap$app$client$core$data$source$repository$events$model$rsvp$RsvpStatus[RsvpStatus.not_going.ordinal()] = 2;
        $SwitchMap$app$client$core$data$source$repository$events$model$rsvp$RsvpStatus[RsvpStatus.interested.ordinal()] = 3;
    }
}
