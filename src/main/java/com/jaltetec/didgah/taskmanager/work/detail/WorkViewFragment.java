/*
 * Shows a work item's details read-only. bindViews finds the text views, bindDetails fills them
 * from workDetail, and createSaveRequest copies workDetail's current values into a WorkDataModel
 * without change, using assignedLabels as the labels. saveState and restoreState hand the bundle
 * to the expandable title and description views so that their state survives recreation.
 */
package com.jaltetec.didgah.taskmanager.work.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltetec.didgah.common.ui.ExpandableTextView;
import com.jaltetec.didgah.taskmanager.R;

import app.taskui.LabelChip;
import app.taskui.WorkDataModel;

import util.ViewUtils;

import dateformat.DueDateFormatException;
import dateformat.DueDateFormatter;

public class WorkViewFragment extends WorkDetailFragment
{
    public ExpandableTextView titleView;
    public ExpandableTextView descriptionView;

    public TextView weightView;
    public TextView dueDateView;
    public TextView labelsView;

    @Override
    public final View createDetailsTab(LayoutInflater inflater, ViewGroup container)
    {
        return inflater.inflate(R.layout.fragment_work_view_tab_details, container, false);
    }

    @Override
    public final WorkDataModel createSaveRequest()
    {
        WorkDataModel workData = new WorkDataModel();
        workData.title = workDetail.title; // put title in request.title
        workData.description = workDetail.description; // put description in request.description
        workData.weight = workDetail.weight; // put weight in request.weight
        workData.dueDate = workDetail.dueDate; // put dueDate in the request.dueDate
        // The request receives the same list object as assignedLabels, so changes to one show in
        // the other.
        workData.labels = workDetail.assignedLabels;
        return workData;
    }

    @Override
    public final void bindViews(View tabView)
    {
        titleView = tabView.findViewById(R.id.fragment_work_view_tab_details__text_view_title);
        descriptionView = tabView.findViewById(R.id.fragment_work_view_tab_details__text_view_description);
        weightView = tabView.findViewById(R.id.fragment_work_view_tab_details__text_view_weight);
        dueDateView = tabView.findViewById(R.id.fragment_work_view_tab_details__text_view_due_date);
        labelsView = tabView.findViewById(R.id.fragment_work_view_tab_details__text_view_labels);
    }

    @Override
    public final void restoreState(Bundle savedInstanceState)
    {
        // The views stay null until bindViews runs, so state calls made before then are skipped.
        if (titleView != null)
        {
            titleView.restoreInstanceState(savedInstanceState);
        }
        if (descriptionView != null)
        {
            descriptionView.restoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public final void saveState(Bundle outState)
    {
        if (titleView != null)
        {
            titleView.saveInstanceState(outState);
        }
        if (descriptionView != null)
        {
            descriptionView.saveInstanceState(outState);
        }
    }

    @Override
    public final void bindDetails()
    {
        if (getActivity() == null || workDetail == null)
        {
            return;
        }

        titleView.setText(workDetail.title == null ? "" : workDetail.title);
        descriptionView.setText(workDetail.description == null ? "" : workDetail.description);
        // A null weight shows as empty; any other weight is formatted through
        // ViewUtils.formatNumber.
        weightView.setText(workDetail.weight == null ? "" : ViewUtils.formatNumber(workDetail.weight.intValue()));

        // With no positive due date, or when formatting throws, dueDateView keeps its current
        // text.
        if (workDetail.dueDate > 0)
        {
            try
            {
                dueDateView.setText(DueDateFormatter.getInstance(getActivity()).format(workDetail.dueDate));
            }
            catch (DueDateFormatException ignored)
            {
            }
        }

        // Joins the label names with the comma_space string, so labels A, B and C give A, then the
        // separator, B, the separator, and C. A null or empty list leaves labelsView unchanged.
        if (workDetail.assignedLabels != null && !workDetail.assignedLabels.isEmpty())
        {
            StringBuilder chipStringBuilder = new StringBuilder(((LabelChip) workDetail.assignedLabels.get(0)).labelName);
            String comma = getString(R.string.comma_space);
            for (int i = 1; i < workDetail.assignedLabels.size(); ++i)
            {
                chipStringBuilder.append(comma);
                chipStringBuilder.append(((LabelChip) workDetail.assignedLabels.get(i)).labelName);
            }
            labelsView.setText(chipStringBuilder.toString());
        }
    }
}
