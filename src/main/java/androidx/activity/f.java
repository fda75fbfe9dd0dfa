/*
 * Implements BundleProvider.saveState() as a switch on a fixed kind code set in the constructor.
 * Kind 0 writes an activity's result-registry state into a new Bundle. Kind 1 drives a fragment
 * activity to a stop and returns an empty Bundle. Any other kind delegates to the payload's W().
 */
package androidx.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.n0_2;

import savedstate.BundleProvider;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Supplies one of several saved-state bundles, chosen by {@code a}, from the object held in {@code b}.
 */
public final class f implements BundleProvider {
    /**
     * Selects the branch; 0 and 1 are named cases and anything else delegates.
     */
    public final int a;
    /**
     * Payload cast per branch; a mismatched type makes saveState() throw ClassCastException.
     */
    public final Object b;

    public f(int kind, Object payload) {
        this.a = kind;
        this.b = payload;
    }

    @Override
    public final Bundle saveState() {
        switch(this.a) {
            case 0:
                {
                    ComponentActivity activity = (ComponentActivity)this.b;
                    int unusedFlag = ComponentActivity.F;
                    Bundle bundle = new Bundle();
                    androidx.activity.result.f registry = activity.x;
                    registry.getClass();
                    // Its values and its key set are written as two lists; iterating the same
                    // unchanged HashMap gives matching orders, so position i in each list refers
                    // to the same entry.
                    HashMap registeredCodes = registry.b;
                    bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList<>(registeredCodes.values()));
                    bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList<>(registeredCodes.keySet()));
                    bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList<>(registry.d));
                    // Stores a copy of the pending-results bundle rather than the registry's own
                    // instance.
                    bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", (Bundle)registry.g.clone());
                    return bundle;
                }
            case 1:
                {
                    FragmentActivity activity = (FragmentActivity)this.b;
                    int unusedFlag = FragmentActivity.L;
                    // The empty body re-evaluates the call until it returns false, so the loop
                    // ends only when that condition stops holding.
                    while(FragmentActivity.i(activity.h(), androidx.lifecycle.n_2.CREATED)) {
                    }

                    // Dispatched after the loop finishes and before the empty Bundle is returned.
                    activity.H.d(androidx.lifecycle.m_2.ON_STOP);
                    return new Bundle();
                }
            default:
                return ((n0_2)this.b).W();
        }
    }
}
