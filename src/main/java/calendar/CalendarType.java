/*
 * Two constants: GREGORIAN, or JALALI for the Persian solar calendar.
 */
package calendar;

/**
 * The calendar a date picker shows its dates in.
 */
public enum CalendarType {
    GREGORIAN,
    JALALI
}
