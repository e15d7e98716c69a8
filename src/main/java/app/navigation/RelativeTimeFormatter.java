/*
 * Turns a timestamp into a short relative label, from now through minutes, hours, days and months
 * to years, using string resources for the units. formatDate formats an absolute date with a fixed
 * pattern.
 */
package app.navigation;

import android.content.Context;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Months;
import org.joda.time.Years;

import uk.co.valroro.ilovemeuni.R;

public class RelativeTimeFormatter {

    public static String timeAgo(Context context, DateTime time) {
        // A null time yields an empty string instead of a label.
        return time == null ? "" : timeAgo(context, time.getMillis());
    }

    public static String timeAgo(Context context, long millis) {
        DateTime offset = new DateTime(millis);
        DateTime now = new DateTime();

        Duration duration = new Duration(offset, now);

        // The windows are checked from smallest to largest, so each branch only sees times older
        // than every earlier window. Any time in the future also passes this first check and reads
        // as now.
        if (now.minusMinutes(1).isBefore(millis)) {
            return context.getString(R.string.status_time_now);
        } else if (now.minusMinutes(2).isBefore(millis)) {
            return "1 " + context.getString(R.string.status_time_minute);
        } else if (now.minusHours(1).isBefore(millis)) {
            return String.format("%d %s", duration.getStandardMinutes(), context.getString(R.string.status_time_minutes));
        } else if (now.minusHours(2).isBefore(millis)) {
            return "1 " + context.getString(R.string.status_time_hour);
        } else if (now.minusDays(1).isBefore(millis)) {
            // Five hours ago fails the one-hour and two-hour checks but falls within a day, so
            // getStandardHours gives 5.
            return String.format("%d %s", duration.getStandardHours(), context.getString(R.string.status_time_hours));
        } else if (now.minusDays(2).isBefore(millis)) {
            return "1 " + context.getString(R.string.status_time_day);
        } else if (now.minusMonths(1).isBefore(millis)) {
            return String.format("%d %s", duration.getStandardDays(), context.getString(R.string.status_time_days));
        } else if (now.minusMonths(2).isBefore(millis)) {
            return "1 " + context.getString(R.string.status_time_month);
        } else if (now.minusYears(1).isBefore(millis)) {
            // Months and years are counted between calendar dates, not from the elapsed duration,
            // so uneven month lengths do not skew them.
            return String.format("%d %s",Months.monthsBetween(offset.toLocalDate(), now.toLocalDate()).getMonths(), context.getString(R.string.status_time_months));
        } else if (now.minusYears(2).isBefore(millis)) {
            return "1 year ago";
        }

        return String.format("%d %s", Years.yearsBetween(offset.toLocalDate(), now.toLocalDate()).getYears(), context.getString(R.string.status_time_years));
    }

    public static String formatDate(long millis) {
        // Formats in the device's default time zone.
        return new DateTime(millis).toString("dd MMM yyyy kk:mm");
    }

}
