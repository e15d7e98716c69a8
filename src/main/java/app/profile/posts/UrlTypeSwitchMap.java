/*
 * Maps seven UrlType constants to case numbers 1 to 7, in the order listed, for switch statements
 * over UrlType. For example, SOUNDCLOUD.ordinal() indexes the slot that holds 4. The array length
 * follows values(), and any constant outside these seven reads 0.
 */
package app.profile.posts;

import uk.co.valroro.disciple.core.kernel.model.value.UrlType;

// Ordinal lookup table for switch statements over UrlType.
public final class UrlTypeSwitchMap
{
    public static final int[] $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$UrlType = new int[UrlType.values().length];

    static {
        $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$UrlType[UrlType.FACEBOOK.ordinal()] = 1;
        $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$UrlType[UrlType.INSTAGRAM.ordinal()] = 2;
        $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$UrlType[UrlType.LINKEDIN.ordinal()] = 3;
        $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$UrlType[UrlType.SOUNDCLOUD.ordinal()] = 4;
        $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$UrlType[UrlType.REDDIT.ordinal()] = 5;
        $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$UrlType[UrlType.SPOTIFY.ordinal()] = 6;
        $SwitchMap$uk$co$valroro$disciple$core$kernel$model$value$UrlType[UrlType.TWITTER.ordinal()] = 7;
    }
}
