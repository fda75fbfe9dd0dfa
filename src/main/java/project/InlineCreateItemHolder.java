/*
 * Holds one pager page's views and wires its create button and title field to listeners that
 * receive this holder. Binding code decides what the page shows; this holder never changes its
 * content on its own.
 */
package project;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.common.onboarding.SharedClickListener;
import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.taskmanager.project.detail.ProjectDetailFragment;

import app.taskui.EditorActionListener;
import app.taskui.TitleTextWatcher;

/**
 * One page of the project screen: a list's title and works, and the inline field that creates a
 * work in it (or, on the last page, a new list).
 */
public final class InlineCreateItemHolder extends RecyclerView.ViewHolder {

    public final ProjectDetailFragment fragment;
    public final View itemLayout;
    public final TextView titleView;
    public final RecyclerView recyclerView;
    public final TextView createButton;
    public final View inputContainer;
    public final EditText titleEditText;

    /**
     * The views are looked up once here, and the adapter reuses this holder across pages by
     * rebinding it.
     */
    public InlineCreateItemHolder(View view, ProjectDetailFragment fragment) {
        super(view);
        this.fragment = fragment;
        this.itemLayout = view;
        this.titleView = view.findViewById(R.id.list_item_project_list__text_view_title);
        this.recyclerView = view.findViewById(R.id.list_item_project_list__recycler_view_works);
        this.createButton = view.findViewById(R.id.list_item_project_list__text_view_create);
        this.inputContainer = view.findViewById(R.id.list_item_project_list__input_container);
        this.titleEditText = view.findViewById(R.id.list_item_project_list__edit_text_title);
        // Each page's works list needs its own layout manager, because a RecyclerView cannot share
        // one.
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // Each listener is given this holder, so it can reach the field, the button and the
        // fragment through it.
        createButton.setOnClickListener(new SharedClickListener(10, this));
        titleEditText.addTextChangedListener(new TitleTextWatcher(1, this));
        titleEditText.setOnEditorActionListener(new EditorActionListener(1, this));
    }
}
