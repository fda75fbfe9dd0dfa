/*
 * Handles two due-date controls of a work update screen: kind 0 opens a date picker seeded from
 * the work's due date, and any other kind clears that date and refreshes its view. The fragment is
 * passed to newInstance, so the picker reports back to it.
 */
package app.taskui;

import android.view.View;

import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.taskmanager.work.detail.WorkUpdateFragment;

import calendar.CalendarType;
import datepicker.DatePickerFragment;
import gregorian.GregorianCalendarSystem;
import jalali.JalaliCalendarSystem;

import java.util.Calendar;
import java.util.TimeZone;

public final class DueDateClickListener implements View.OnClickListener {

    public final int kind;
    public final WorkUpdateFragment fragment;

    public DueDateClickListener(WorkUpdateFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                if (fragment.getActivity() == null)
                    return;
                // The calendar starts at the current time in the device time zone. Only a positive
                // stored dueDate, in epoch milliseconds, replaces it, so both 0 and -1 open the
                // picker on today.
                Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
                long dueDate = fragment.workDetail.dueDate;
                if (dueDate > 0)
                    calendar.setTimeInMillis(dueDate);
                // Calendar.MONTH is zero-based, so January is passed as 0. The calendar system is
                // Jalali only when calendarType is JALALI, and Gregorian for any other value.
                DatePickerFragment datePicker = DatePickerFragment.newInstance(fragment, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), fragment.calendarType == CalendarType.JALALI ? new JalaliCalendarSystem() : new GregorianCalendarSystem());
                datePicker.show(fragment.getActivity().getSupportFragmentManager(), "DatePickerDialog");
                // The button texts are assigned after show has been called.
                datePicker.positiveButtonText = fragment.getString(R.string.dialog_date_picker__button_positive);
                datePicker.negativeButtonText = fragment.getString(R.string.dialog_date_picker__button_negative);
                break;
            }
            default:
                // Clears the due date
                // -1 marks a cleared date, which later makes the picker start on today.
                fragment.workDetail.dueDate = -1;
                fragment.updateDueDateView(false);
                break;
        }
    }
}
