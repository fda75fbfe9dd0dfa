/*
 * Wraps the onboarding screen's header, list and button in a ViewDataBinding that tracks no
 * observables. Every binding hook is therefore a no-op, and callers fill the views directly
 * through the public fields.
 */
package com.jaltetec.didgah.common.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.taskmanager.R;

/**
 * Binding of fragment_on_boarding: the header, the list of items and the button. It binds no
 * variables.
 */
public class FragmentOnBoardingBinding extends ViewDataBinding {

    public final TextView textHeader;

    public final RecyclerView recyclerView;

    public final Button button;

    public FragmentOnBoardingBinding(Object bindingComponent, View root) {
        // The 0 is the count of observed local fields. None are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.textHeader = root.findViewById(R.id.fragment_on_boarding__text_view_header);
        this.recyclerView = root.findViewById(R.id.fragment_on_boarding__recycler_view);
        this.button = root.findViewById(R.id.fragment_on_boarding__button);
        // setRootTag stores this binding on the root view so the data-binding library can find it
        // again from that view.
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
