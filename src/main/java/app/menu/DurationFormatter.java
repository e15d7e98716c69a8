/*
 * Formats a count of seconds as a clock-style string, adding an hours part only from one hour up.
 */
package app.menu;

import java.util.Locale;

import org.joda.time.Period;

public class DurationFormatter {

    public String formatDuration(int durationSeconds) {
        // Normalizing splits raw seconds into fields: 3725 gives 01:02:05, and 125 gives 02:05.
        Period period = new Period().plusSeconds(durationSeconds).normalizedStandard();

        if (period.getHours() > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", period.getHours(), period.getMinutes(), period.getSeconds());
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d", period.getMinutes(), period.getSeconds());
        }
    }
}
