/*
 * Follows a first start. With key_on_boarding_shown false, MainActivity finishes in onCreate and
 * starts OnBoardingActivity. That activity lists three pages in order; one page's action button
 * opens the screen it names, and the start button returns to MainActivity. Once that is done,
 * OnboardingLoader.showOnce answers false, so a later start skips onboarding.
 */
package com.jaltetec.didgah.common.onboarding;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.taskmanager.MainActivity;
import com.jaltetec.didgah.taskmanager.R;
import com.jaltetec.didgah.taskmanager.work.directwork.assign.RenneNiaWorkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Test
    public void firstStartShowsThePagesInOrderAndAPageActionOpensWhatItNames() throws Exception {
        TestSupport.setUp();
        // commit, not apply, so the flag is written before MainActivity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("client_config", 0).edit()
                .putBoolean("key_on_boarding_shown", false).commit();

        // Android goes no further than onCreate with an activity that finishes there.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        // Only create() is run, because the activity has already finished by the end of onCreate.
        assertTrue(main.isFinishing());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(OnBoardingActivity.class.getName(), intent.getComponent().getClassName());

        OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.fragment_on_boarding__recycler_view);
        // Gives the list a fixed 1000 by 5000 size and lays it out, so all three rows are bound
        // and findViewByPosition can return each of them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        // Exactly three pages, checked against the titles in order below.
        assertEquals(3, list.getAdapter().getItemCount());
        String[] titles = {"Projects and works", "Direct works", "What is new"};
        for (int i = 0; i < titles.length; i++) {
            View row = list.getLayoutManager().findViewByPosition(i);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.list_item_on_boarding__text_view_title)).getText().toString());
        }

        // Position 1 is the "Direct works" page; its action starts RenneNiaWorkActivity.
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.list_item_on_boarding__button_action).performClick();
        assertEquals(RenneNiaWorkActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Start leaves for the main screen.
        activity.findViewById(R.id.fragment_on_boarding__button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The onboarding screen finishes after starting the main screen, so back does not return
        // to it.
        assertTrue(activity.isFinishing());
        // A second start goes straight to the main screen.
        assertFalse(OnboardingLoader.showOnce(Robolectric.buildActivity(MainActivity.class).get()));
    }
}
