/*
 * Holds a nullable selected time in milliseconds. Loading the class runs a static block that sets
 * two calendars from DR values built with 1900, 0 and 2100, 11.
 */
package unnamed;

import java.util.Calendar;

public final class DateConstraints {
    public static final int flags = 0;
    public Long selectedMillis;

    static {
        DR startMonth = DR.d(1900, 0);
        Calendar startCalendar = xn0.d(null);
        startCalendar.setTimeInMillis(startMonth.p);
        Calendar startUtc = xn0.b(startCalendar);
        startUtc.getTimeInMillis();
        DR endMonth = DR.d(2100, 11);
        Calendar endCalendar = xn0.d(null);
        endCalendar.setTimeInMillis(endMonth.p);
        Calendar endUtc = xn0.b(endCalendar);
        endUtc.getTimeInMillis();
    }
}
