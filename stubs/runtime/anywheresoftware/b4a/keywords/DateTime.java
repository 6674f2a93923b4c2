// Stand-in for the B4A runtime: DateTime, ticks (ms since 1970) and their text in the process-wide date / time formats.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateTime {
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);

    public static long getNow() { return System.currentTimeMillis(); }

    public static void setDateFormat(String pattern) { dateFormat = new SimpleDateFormat(pattern, Locale.US); }
    public static String Date(long ticks) { return dateFormat.format(new java.util.Date(ticks)); }
    public static String Time(long ticks) { return timeFormat.format(new java.util.Date(ticks)); }

    /** Ticks of a date written in the current date format; text that does not fit throws. */
    public static long DateParse(String date) throws ParseException {
        SimpleDateFormat f = (SimpleDateFormat) dateFormat.clone();
        f.setLenient(false);
        return f.parse(date).getTime();
    }

    private static Calendar cal(long ticks) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        return c;
    }

    public static int GetDayOfMonth(long ticks) { return cal(ticks).get(Calendar.DAY_OF_MONTH); }
    /** 1 = Sunday ... 7 = Saturday. */
    public static int GetDayOfWeek(long ticks) { return cal(ticks).get(Calendar.DAY_OF_WEEK); }
    public static int GetMonth(long ticks) { return cal(ticks).get(Calendar.MONTH) + 1; }
    public static int GetYear(long ticks) { return cal(ticks).get(Calendar.YEAR); }
}
