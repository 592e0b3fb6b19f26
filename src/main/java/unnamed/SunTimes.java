/*
 * Holds a day/night state and two event times in epoch milliseconds, and computes them from a
 * position and an instant with a solar approximation. computeSunTimes overwrites all three fields
 * in place. It sets the times to -1 when the sun stays on one side of the threshold all day.
 */
package unnamed;

public final class SunTimes {
    public static final SunTimes EMPTY = new SunTimes(-3, -9223372036854775807L, -1L);
    public static SunTimes cached;
    public int state;
    public long sunset;
    public long sunrise;

    public SunTimes(int state, long sunset, long sunrise) {
        this.state = state;
        this.sunset = sunset;
        this.sunrise = sunrise;
    }

    // Finds when the sun crosses 6 degrees below the horizon around the given time;
    // state becomes 0 while the sun is up and 1 otherwise.
    public void computeSunTimes(double latitude, double longitude, long time) {
        // Days elapsed since a fixed epoch offset, with 8.64E7 milliseconds per day; a time equal
        // to that offset gives 0 days.
        float days = (time - 946728000000L) / 8.64E7f;
        float meanAnomaly = 0.01720197f * days + 6.24006f;
        double anomaly = meanAnomaly;
        double center1 = Math.sin(anomaly) * 0.03341960161924362 + anomaly;
        double center2 = Math.sin(2.0f * meanAnomaly) * 0.00034906598739326 + center1;
        double solarLongitude = Math.sin(meanAnomaly * 3.0f) * 5.236000106378924e-06 + center2 + 1.796593063 + 3.141592653589793;
        double longitudeFraction = -longitude / 360.0;
        // Rounds to the nearest whole day, then adds the offsets back. With days 0 and longitude
        // 0, this gives round(-0.0009) + 0.0009 = 0.0009 day.
        double approxNoon = Math.round(days - 9.0E-4f - longitudeFraction) + 9.0E-4f + longitudeFraction;
        double correctedNoon = Math.sin(anomaly) * 0.0053 + approxNoon;
        double transit = Math.sin(2.0 * solarLongitude) * -0.0069 + correctedNoon;
        double sinLongitude = Math.sin(solarLongitude);
        double declination = Math.asin(Math.sin(0.4092797040939331) * sinLongitude);
        double latitudeRad = 0.01745329238474369 * latitude;
        double sinAltitude = Math.sin(-0.10471975803375244);
        double sinLatitude = Math.sin(latitudeRad);
        double numerator = sinAltitude - Math.sin(declination) * sinLatitude;
        double cosLatitude = Math.cos(latitudeRad);
        double cosHourAngle = numerator / (Math.cos(declination) * cosLatitude);
        // A cosine at or above 1 means the sun never reaches the threshold that day, and at or
        // below -1 it never drops below it.
        if (cosHourAngle >= 1.0) {
            this.state = 1;
            this.sunset = -1L;
            this.sunrise = -1L;
            return;
        }
        if (cosHourAngle <= -1.0) {
            this.state = 0;
            this.sunset = -1L;
            this.sunrise = -1L;
            return;
        }
        // Converts the half-arc to a fraction of a day. An arc cosine of pi/2 gives 0.25, which
        // puts the events 6 hours either side of transit.
        double hourAngle = (float) (Math.acos(cosHourAngle) / 6.283185307179586);
        this.sunset = Math.round((transit + hourAngle) * 8.64E7) + 946728000000L;
        this.sunrise = Math.round((transit - hourAngle) * 8.64E7) + 946728000000L;
        if (this.sunrise < time && this.sunset > time) {
            this.state = 0;
        } else {
            this.state = 1;
        }
    }

    public SunTimes() {}
}
