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
        TaskUpdateFragment tuf = this.fragment;
        if (kind == 0) {
            if (tuf.getActivity() == null)
                return;
            Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
            // A due date of 0 or less counts as unset, and the picker then opens on today.
            if (tuf.taskDetail.dueDate > 0)
                calendar.setTimeInMillis(tuf.taskDetail.dueDate);
            DatePickerFragment dpf = DatePickerFragment.newInstance(tuf, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new GregorianCalendarSystem());
            dpf.show(tuf.getActivity().getSupportFragmentManager(), "DatePickerDialog");
            dpf.positiveButtonText = tuf.getString(R.string.dialog_date_picker__button_positive);
            dpf.negativeButtonText = tuf.getString(R.string.dialog_date_picker__button_negative);
        } else {
            tuf.taskDetail.dueDate = -1;
            tuf.updateDueDate(false);
        }
    }
}
