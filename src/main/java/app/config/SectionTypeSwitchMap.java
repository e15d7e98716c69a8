/*
 * Gives each SectionDto section type a small case number for switching on its ordinal: onefeed 1,
 * fanwall 2, wall 3, archive 4.
 */
package app.config;

import uk.co.valroro.disciple.core.service.config.dto.SectionDto;

// switch case indices for section types
public final class SectionTypeSwitchMap {
    /**
     * Sized to the count of section types; any type not set in the static block keeps 0, which
     * matches no numbered case.
     */
    public static final int[] $SwitchMap$uk$co$valroro$disciple$core$service$config$dto$SectionDto$SectionType = new int[SectionDto.SectionType.values().length];

    static {
        $SwitchMap$uk$co$valroro$disciple$core$service$config$dto$SectionDto$SectionType[SectionDto.SectionType.onefeed.ordinal()] = 1;
        $SwitchMap$uk$co$valroro$disciple$core$service$config$dto$SectionDto$SectionType[SectionDto.SectionType.fanwall.ordinal()] = 2;
        $SwitchMap$uk$co$valroro$disciple$core$service$config$dto$SectionDto$SectionType[SectionDto.SectionType.wall.ordinal()] = 3;
        $SwitchMap$uk$co$valroro$disciple$core$service$config$dto$SectionDto$SectionType[SectionDto.SectionType.archive.ordinal()] = 4;
    }
}
