/*
 * Maps layout ids to binding classes for data binding. The two onboarding layouts get their
 * bindings, and any other id gives null. The multi-view lookup, the tag lookup and the id-to-name
 * lookup always return null or 0.
 */
package com.jaltetec.didgah.common;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltetec.didgah.common.databinding.FragmentOnBoardingBinding;
import com.jaltetec.didgah.common.databinding.ListItemOnBoardingBinding;
import com.jaltetec.didgah.taskmanager.R;

/**
 * The common module's binding mapper: it creates the onboarding bindings for their layouts.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.fragment_on_boarding) {
            return new FragmentOnBoardingBinding(component, view);
        }
        if (layoutId == R.layout.list_item_on_boarding) {
            return new ListItemOnBoardingBinding(component, view);
        }
        // Null means this mapper has no binding for the layout id.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // 0 is the answer for every tag, meaning no layout is known for it.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
