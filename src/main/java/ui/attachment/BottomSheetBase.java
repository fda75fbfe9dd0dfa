/*
 * A bottom-sheet dialog fragment whose list is built in onCreateView from fields set beforehand:
 * columnCount chooses the layout, and the adapter is made from the sheet itself. Changing
 * columnCount after the view exists has no effect until the view is created again.
 */
package ui.attachment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jaltetec.didgah.common.onboarding.MultiTypeAdapter;

import java.util.ArrayList;

import res.ResourceIds;

/**
 * A bottom sheet listing options, in a grid when columnCount is more than 1; a click goes to
 * addFileBottomSheet.
 */
public class BottomSheetBase extends BottomSheetDialogFragment {
    public int columnCount = 1;
    public ArrayList<AttachmentOption> options;
    public AddFileBottomSheet addFileBottomSheet;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceIds.bottom_sheet_dialog_add_item, container, false);
        RecyclerView recyclerView = view.findViewById(ResourceIds.bottom_sheet_dialog_add_item__recycler_view);
        // For example, a columnCount of 3 lays out three options per row, and 1 or less gives a
        // single vertical list.
        recyclerView.setLayoutManager(columnCount > 1 ? new GridLayoutManager(getContext(), columnCount) : new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new MultiTypeAdapter(this));
        return view;
    }
}
