/*
 * Hosts the onboarding screen. It checks that the inflated layout has the fragment container and
 * shows the layout. On first creation it places an OnBoardingFragment there, with the intent's
 * extras as its arguments. Back does not return to an earlier screen; it opens MainActivity and
 * closes this one.
 */
package com.jaltetec.didgah.common.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBindings;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.taskmanager.MainActivity;

public class OnBoardingActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Inflated without a parent so the root can be checked before it becomes the content view.
        View view = getLayoutInflater().inflate(R.layout.activity_onboarding, null, false);
        int fragmentContainerId = R.id.activity_on_boarding__fragment_container;
        // The layout has to contain the fragment container.
        if ((FrameLayout) ViewBindings.findChildViewById(view, fragmentContainerId) == null) {
            String resourceName = view.getResources().getResourceName(fragmentContainerId);
            // The message names the missing id's resource, so a broken layout fails at once on
            // startup.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        setContentView((CoordinatorLayout) view);

        // Skipped on recreation, when the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            Bundle arguments = this.getIntent().getExtras();
            OnBoardingFragment fragment = new OnBoardingFragment();
            // All extras go to the fragment, which reads the onboarding items and the app name
            // from them.
            fragment.setArguments(arguments);

            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(
                    fragmentContainerId,
                    fragment,
                    "tag_on_boarding_fragment");
            fragmentTransaction.commit();
        }
    }

    @Override
    public final void onBackPressed() {

        // super.onBackPressed is not called; the back stack is popped, then MainActivity is
        // started and this activity finished.
        this.getSupportFragmentManager().popBackStack();

        BaseApplication baseApplication = (BaseApplication) this.getApplication();
        baseApplication.getClass();

        Intent mainIntent = new Intent(this, MainActivity.class);
        this.startActivity(mainIntent);
        this.finish();
    }
}
