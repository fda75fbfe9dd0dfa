/*
 * Receives a picked Gregorian date from DatePickerFragment.
 */
package datepicker;

/**
 * Receives the date picked in a DatePickerFragment, in the Gregorian calendar; the month counts
 * from 0.
 */
public interface OnDateSetListener {
    void onDateSet(int year, int monthOfYear, int dayOfMonth);
}
