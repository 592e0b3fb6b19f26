package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

/** UTC calendars for the date picker: d a new one (from another, or now), b its day at midnight. */
public final class xn0 {
    private xn0() {
    }

    public static Calendar d(Calendar source) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        if (source == null) {
            calendar.clear();
        } else {
            calendar.setTimeInMillis(source.getTimeInMillis());
        }
        return calendar;
    }

    public static Calendar b(Calendar source) {
        Calendar calendar = d(source);
        Calendar day = d(null);
        day.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        return day;
    }
}
