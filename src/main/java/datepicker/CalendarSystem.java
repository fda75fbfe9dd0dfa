/*
 * Lets the date picker work in any calendar by converting to and from Gregorian dates and
 * supplying month lengths and twelve month names.
 */
package datepicker;

/**
 * Converts dates between a calendar and the Gregorian one. Dates are {year, month, day} with the
 * month counted from 0, as java.util.Calendar counts it.
 */
public interface CalendarSystem {

    int[] fromGregorian(int year, int month, int day);

    int[] toGregorian(int year, int month, int day);

    /**
     * Month counts from 0, like the other methods.
     */
    int getDaysInMonth(int year, int month);

    String[] getMonthNames();
}
