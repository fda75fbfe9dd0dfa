/*
 * Screen that hosts SelectTokenFragment for choosing tokens. It reads its settings from Intent
 * extras, shows a toolbar with a back icon and a title in a custom font, and, only on first
 * creation, passes those settings to a new fragment. The list of tokens comes from the static
 * allTokens field rather than the Intent, so the caller must set it before starting the activity.
 */
package com.jaltetec.didgah.chipsview;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.Serializable;
import java.util.List;

public class SelectTokenActivity extends AppCompatActivity {

    /**
     * Must be null or a list that implements Serializable, because onCreate casts it to
     * Serializable and would throw otherwise.
     */
    public static List allTokens = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_select_token);
        // A missing view_id or token_limit reads as -1. TokenInputFilter treats a token limit of
        // -1 as no limit.
        int viewId = getIntent().getIntExtra("view_id", -1);
        String singleTabTitle = getIntent().getStringExtra("single_tab_title");
        String groupTabTitle = getIntent().getStringExtra("group_tab_title");
        String pageTitle = getIntent().getStringExtra("page_title");
        SelectMode selectMode = (SelectMode) (getIntent().getSerializableExtra("select_mode"));
        int tokenLimit = getIntent().getIntExtra("token_limit", -1);

        Toolbar toolbar = findViewById(ChipsIds.activity_select_token__toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(ChipsDrawables.ic_chips_view_back);
        }
        // Shows the page title with the custom font span.
        SpannableString title;
        if (pageTitle == null) {
            title = null;
        } else {
            title = new SpannableString(pageTitle);
            // Exclusive at both ends, so text inserted at either edge does not get the
            // font.
            title.setSpan(new FontSpan(this), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A null pageTitle sets a null title.
        setTitle(title);
        // After recreation, the fragment manager restores the fragment already in place. Adding a
        // new one here would start the screen over with fresh arguments.
        if (savedInstanceState == null) {
            Fragment fragment = new SelectTokenFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("all_tokens", (Serializable) allTokens);
            bundle.putInt("view_id", viewId);
            bundle.putString("single_tab_title", singleTabTitle);
            bundle.putString("group_tab_title", groupTabTitle);
            bundle.putSerializable("select_mode", selectMode);
            bundle.putInt("token_limit", tokenLimit);
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(ChipsIds.activity_select_token__fragment_container, fragment, null);
            transaction.commit();
        }
        View content = findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(content, new InsetsPaddingListener(0));
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow acts as the back button.
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
