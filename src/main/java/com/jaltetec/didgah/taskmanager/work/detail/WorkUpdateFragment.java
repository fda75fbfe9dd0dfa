/*
 * Edits a work item's details. bindViews finds the input widgets, bindDetails fills them from
 * workDetail and records the first due date it sees, and createSaveRequest checks the inputs and
 * builds a WorkDataModel, or returns null after showing a toast. The date picker writes the chosen
 * date straight into workDetail.dueDate through onDateSet, so both the save request and the
 * unsaved-changes check read the due date from there. hasUnsavedChanges compares the inputs with
 * workDetail and the due date with originalDueDate, and leaves the final answer to the parent
 * class when they all match.
 */
package com.jaltetec.didgah.taskmanager.work.detail;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltetec.didgah.chipsview.ChipItem;
import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.taskmanager.R;

import app.taskui.DueDateClickListener;
import app.taskui.FragmentProvider;
import app.taskui.LabelChip;
import app.taskui.WorkDataModel;

import util.ViewUtils;

import calendar.CalendarType;

import datepicker.OnDateSetListener;

import dateformat.DueDateFormatException;
import dateformat.DueDateFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class WorkUpdateFragment extends WorkDetailFragment implements OnDateSetListener
{

    public EditText titleInput;
    public EditText descriptionInput;
    public EditText weightInput;
    public TokenCompleteTextView labelsInput;
    public Button dueDateButton;
    public Button removeDueDateButton;
    public TextView dueDateLabel;
    /**
     * Baseline for hasUnsavedChanges. It is set on the first bindDetails call while it is still
     * null, and it does not follow later changes to workDetail.dueDate.
     */
    public Long originalDueDate;
    public CalendarType calendarType;

    @Override
    public final View createDetailsTab(LayoutInflater inflater, ViewGroup container)
    {
        return inflater.inflate(R.layout.fragment_work_update_tab_details, container, false);
    }

    @Override
    public final WorkDataModel createSaveRequest()
    {
        // With no attached activity no toast can be shown, so no request is built and the caller
        // gets null.
        if (getActivity() == null)
        {
            return null;
        }

        WorkDataModel request = new WorkDataModel();

        String title = titleInput.getText().toString().trim();
        if (title.isEmpty())
        {
            Toast.makeText(getActivity(), R.string.fragment_work_update__error_empty_title, Toast.LENGTH_LONG).show();
            return null;
        }
        // The limit applies after trimming: a 257-character title is rejected, and the message
        // shows 256 formatted through ViewUtils.formatNumber.
        if (title.length() > 256)
        {
            Toast.makeText(getActivity(), getString(R.string.fragment_work_update__error_long_title, ViewUtils.formatNumber(256L)), Toast.LENGTH_LONG).show();
            return null;
        }
        // The trimmed title is stored in request.title.
        request.title = title;

        // The description field's text is stored in request.description, trimmed and possibly empty.
        request.description = descriptionInput.getText().toString().trim();

        // An empty weight field gives a null weight rather than zero.
        if (weightInput.getText().toString().isEmpty())
        {
            request.weight = null;
        }
        else
        {
            // The text is not trimmed here, so " 5", "1.5" or a value past Integer.MAX_VALUE such
            // as "3000000000" fails to parse; a toast is shown and no request is returned. "-5"
            // parses.
            try
            {
                request.weight = Integer.parseInt(weightInput.getText().toString());
            }
            catch (Exception ex)
            {
                Toast.makeText(getActivity(), R.string.fragment_work_update__error_invalid_weight, Toast.LENGTH_LONG).show();
                return null;
            }
        }

        // The due date comes from workDetail rather than from a widget, because onDateSet stores
        // the picked date there.
        request.dueDate = workDetail.dueDate; // put dueDate in the request.dueDate

        // If getTokens returns null, request.labels stays unset. Otherwise each token is cast to
        // LabelChip in order, and the list is sized to the token count.
        List<ChipItem> chipItems = labelsInput.getTokens();
        if (chipItems != null)
        {
            request.labels = new ArrayList<>(chipItems.size());
            for (ChipItem chipItem : chipItems)
            {
                request.labels.add((LabelChip) chipItem);
            }
        }

        return request;
    }

    @Override
    public final boolean hasUnsavedChanges()
    {
        // The keyboard is hidden first, even when the method then returns false.
        ViewUtils.hideKeyboard(getActivity());

        // Until the details have loaded there is nothing to compare against, so no changes are
        // reported.
        if (!isLoaded || workDetail == null)
        {
            return false;
        }

        // Title and description go through ViewUtils.textEquals, while the weight is compared as
        // exact text: an empty field matches a null weight, but "05" differs from a stored 5. The
        // due date is compared with originalDueDate, so picking a date and then picking the
        // original one again counts as no change.
        if (!ViewUtils.textEquals(titleInput.getText().toString(), workDetail.title) ||
                !ViewUtils.textEquals(descriptionInput.getText().toString(), workDetail.description) ||
                !weightInput.getText().toString().equals(workDetail.weight == null ? "" : String.valueOf(workDetail.weight)) ||
                !ViewUtils.objectEquals(workDetail.dueDate, originalDueDate))
        {
            return true;
        }

        List<ChipItem> chipItems = labelsInput.getTokens();
        // Labels count as unchanged when both lists are empty, or when the token list equals
        // assignedLabels element by element in order. Only then does the parent's check decide.
        if ((ViewUtils.isEmpty(chipItems) && ViewUtils.isEmpty(workDetail.assignedLabels)) ||
                (chipItems != null && chipItems.equals(workDetail.assignedLabels)))
        {
            return super.hasUnsavedChanges();
        }

        return true;
    }

    @Override
    public final void bindViews(View tabView)
    {
        titleInput = tabView.findViewById(R.id.fragment_work_update_tab_details__edit_text_title);
        descriptionInput = tabView.findViewById(R.id.fragment_work_update_tab_details__edit_text_description);
        weightInput = tabView.findViewById(R.id.fragment_work_update_tab_details__edit_text_weight);
        dueDateLabel = tabView.findViewById(R.id.fragment_work_update_tab_details__text_view_due_date_label);
        dueDateButton = tabView.findViewById(R.id.fragment_work_update_tab_details__button_due_date);
        removeDueDateButton = tabView.findViewById(R.id.fragment_work_update_tab_details__button_remove_due_date);
        labelsInput = tabView.findViewById(R.id.fragment_work_update_tab_details__token_complete_text_view_labels);
    }

    @Override
    public final void restoreState(Bundle savedInstanceState)
    {
    }

    @Override
    public final void saveState(Bundle outState)
    {
    }

    @Override
    public final void bindDetails()
    {
        if (getActivity() == null || workDetail == null)
        {
            return;
        }

        // keep original due date
        if (originalDueDate == null)
        {
            // Only the first bind sets the baseline, so binding again after onDateSet does not
            // move it to the newly picked date.
            originalDueDate = workDetail.dueDate;
        }

        // Null values from workDetail are shown as empty fields, which matches how
        // hasUnsavedChanges treats a null weight.
        titleInput.setText(workDetail.title == null ? "" : workDetail.title);
        descriptionInput.setText(workDetail.description == null ? "" : workDetail.description);
        weightInput.setText(workDetail.weight == null ? "" : String.valueOf(workDetail.weight));
        // Passing true attaches the due-date click listeners once, during binding.
        updateDueDateView(true);

        labelsInput.setItems(workDetail.labels);
        labelsInput.setTokenListener(new FragmentProvider(1, this));

        // Existing labels are added as tokens after the suggestion items are set, and each one is
        // cast to LabelChip.
        if (workDetail.assignedLabels != null)
        {
            for (Object label : workDetail.assignedLabels)
            {
                labelsInput.addToken((LabelChip) label);
            }
        }

        // Gives the attachment and reference icons a 16 dp top margin, converted using the system
        // display density; at density 2.0 that is 32 pixels.
        ViewGroup.MarginLayoutParams paramAttachment = (ViewGroup.MarginLayoutParams) attachmentsImageView.getLayoutParams();
        paramAttachment.topMargin = (int) (16 * Resources.getSystem().getDisplayMetrics().density);
        attachmentsImageView.setLayoutParams(paramAttachment);
        ViewGroup.MarginLayoutParams paramReference = (ViewGroup.MarginLayoutParams) referenceImageView.getLayoutParams();
        paramReference.topMargin = (int) (16 * Resources.getSystem().getDisplayMetrics().density);
        referenceImageView.setLayoutParams(paramReference);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // tokens picked for the labels or the members view
        if (requestCode == 1000)
        {
            //noinspection unchecked
            if (resultCode == Activity.RESULT_OK && data != null)
            {
                ArrayList<ChipItem> newChipItems = (ArrayList<ChipItem>) data.getSerializableExtra("selected_tokens");

                // A missing view_id gives -1, which matches neither view, so the result is
                // dropped.
                int viewId = data.getIntExtra("view_id", -1);
                if (viewId == R.id.fragment_work_update_tab_details__token_complete_text_view_labels)
                {
                    labelsInput.setSelectedTokens(newChipItems);
                }
                else if (viewId == R.id.fragment_work_detail_tab_details__members__token_complete_text_view_members)
                {
                    // The members token view is inherited; the same request code serves both
                    // pickers, and view_id tells them apart.
                    membersTokenView.setSelectedTokens(newChipItems);
                }
            }

            // do not pass it along
            return;
        }

        // Every other request code goes to the parent class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A positive dueDate shows the formatted date and the remove button; zero or a negative value
     * shows the not-selected text and hides that button.
     */
    public final void updateDueDateView(boolean bindListeners)
    {
        //@formatter:off
        if (workDetail.dueDate > 0)
        {
            // If formatting fails, the button keeps whatever text it had before.
            try
            {
                dueDateButton.setText(DueDateFormatter.getInstance(getActivity()).format(workDetail.dueDate));
            }
            catch (DueDateFormatException ignored) { }
            removeDueDateButton.setVisibility(View.VISIBLE);
        }
        else
        {
            dueDateButton.setText(R.string.not_selected);
            removeDueDateButton.setVisibility(View.GONE);
        }
        //@formatter:on

        if (bindListeners)
        {
            // mode 0 picks a due date, mode 1 removes it
            DueDateClickListener dueDateClickListener = new DueDateClickListener(this, 0);
            // One listener instance serves both the label and the button, so tapping either opens
            // the same picker mode.
            dueDateLabel.setOnClickListener(dueDateClickListener);
            dueDateButton.setOnClickListener(dueDateClickListener);
            removeDueDateButton.setOnClickListener(new DueDateClickListener(this, 1));
        }
    }

    @Override
    public final void onDateSet(int year, int month, int day)
    {
        // Calendar.set changes only the date fields, so the stored due date keeps the current
        // hour, minute, second and millisecond. The month is zero-based for Calendar, for example
        // 0 means January.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.set(year, month, day);
        workDetail.dueDate = calendar.getTimeInMillis();

        // Passing false refreshes only the text and the remove button, without creating new
        // listeners.
        updateDueDateView(false);
    }

}
