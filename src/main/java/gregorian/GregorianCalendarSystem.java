/*
 * Implements CalendarSystem as the identity, with month lengths from GregorianCalendar and month
 * names from the default locale.
 */
package gregorian;

import java.text.DateFormatSymbols;
import java.util.GregorianCalendar;

import datepicker.CalendarSystem;

/**
 * The Gregorian calendar: dates pass unchanged.
 */
public final class GregorianCalendarSystem implements CalendarSystem {

    @Override
    public int[] fromGregorian(int year, int month, int day) {
        return new int[]{year, month, day};
    }

    @Override
    public int[] toGregorian(int year, int month, int day) {
        return new int[]{year, month, day};
    }

    @Override
    public int getDaysInMonth(int year, int month) {
        // Counts leap years, so year 2000, month 1 gives 29.
        return new GregorianCalendar(year, month, 1).getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
    }

    @Override
    public String[] getMonthNames() {
        String[] names = new String[12];
        // getMonths may return a thirteenth entry, so only the first twelve are kept to match the
        // month picker's range of 0 to 11.
        System.arraycopy(new DateFormatSymbols().getMonths(), 0, names, 0, 12);
        return names;
    }
}
