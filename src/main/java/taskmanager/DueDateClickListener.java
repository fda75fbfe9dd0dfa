/*
 * One listener class serves two controls, told apart by kind, and both act on
 * fragment.taskDetail.dueDate, a time in milliseconds. The date picker gets the fragment in
 * newInstance, so the chosen date is delivered back to the fragment. The clear path writes the
 * value directly and then calls the fragment's updateDueDate.
 */
package taskmanager;

import android.view.View;

import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.taskmanager.task.TaskUpdateFragment;

import datepicker.DatePickerFragment;
import gregorian.GregorianCalendarSystem;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The task form's due date: kind 0 opens the date picker, any other kind clears the due date.
 */
public final class DueDateClickListener implements View.OnClickListener {

    public final int kind;
    public final TaskUpdateFragment fragment;

    public DueDateClickListener(TaskUpdateFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            // A detached fragment has no activity and so no fragment manager to show the dialog
            // in, so the click is dropped.
            if (fragment.getActivity() == null)
                return;
            // The calendar starts at the current time in the device's time zone, so a stored due
            // date opens on its local calendar day. MONTH is 0-based, so March is passed as 2.
            Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
            // A due date of 0 or less counts as unset, and the picker then opens on today.
            if (fragment.taskDetail.dueDate > 0)
                calendar.setTimeInMillis(fragment.taskDetail.dueDate);
            DatePickerFragment datePicker = DatePickerFragment.newInstance(fragment, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new GregorianCalendarSystem());
            datePicker.show(fragment.getActivity().getSupportFragmentManager(), "DatePickerDialog");
            datePicker.positiveButtonText = fragment.getString(R.string.dialog_date_picker__button_positive);
            datePicker.negativeButtonText = fragment.getString(R.string.dialog_date_picker__button_negative);
        } else {
            // -1 marks the date as unset and fails the dueDate > 0 check above, so the next picker
            // opens on today.
            fragment.taskDetail.dueDate = -1;
            fragment.updateDueDate(false);
        }
    }
}
