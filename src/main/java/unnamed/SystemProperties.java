package unnamed;

/**
 * kotlinx.coroutines' systemProp: an int system property, checked against a range. The last
 * argument marks defaulted bounds (4: min is 1, 8: max is Integer.MAX_VALUE).
 */
public final class SystemProperties {
    private SystemProperties() {
    }

    public static int getInt(String name, int defaultValue, int min, int max, int defaults) {
        if ((defaults & 4) != 0) {
            min = 1;
        }
        if ((defaults & 8) != 0) {
            max = Integer.MAX_VALUE;
        }
        String value = System.getProperty(name);
        if (value == null) {
            return defaultValue;
        }
        int parsed;
        try {
            parsed = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new IllegalStateException("System property '" + name + "' has unrecognized value '" + value + "'");
        }
        if (parsed < min || parsed > max) {
            throw new IllegalStateException("System property '" + name + "' should be in range " + min + ".." + max + ", but is '" + parsed + "'");
        }
        return parsed;
    }
}
