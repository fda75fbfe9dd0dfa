/*
 * Hosts the main screen: drawer items swap one content fragment among projects, favorites, teams,
 * direct works, my works and my tasks, and the integer mode records which one is shown. mode and
 * the loaded AppConfiguration are kept in the saved-state bundle; on restore the fragment manager
 * recreates the fragments and onCreate only finds them again by tag. refreshNavigationDrawer fills
 * the drawer header and the new-version badge. It then either starts loading configuration through
 * cache validation or passes the configuration it already has to the current fragment. Back and
 * home presses go first to a drawer back-press handler.
 */
package com.jaltetec.didgah.taskmanager;

import app.teams.TeamsFragment;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaltetec.didgah.chipsview.ItemLongClickListener;
import com.jaltetec.didgah.common.configuration.AccessCode;
import com.jaltetec.didgah.common.onboarding.SharedClickListener;
import com.jaltetec.didgah.common.onboarding.OnboardingLoader;
import com.jaltetec.didgah.common.preferences.ClientCachedData;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.common.ui.KeyboardListenerFrameLayout;
import com.jaltetec.didgah.common.version.VersionType;
import com.jaltetec.didgah.taskmanager.task.mytask.MyTasksFragment;
import com.jaltetec.didgah.taskmanager.work.directwork.DirectWorksFragment;
import com.jaltetec.didgah.taskmanager.work.mywork.MyWorksFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import keyboard.KeyboardListener;

import java.lang.reflect.Field;

import navigation.BackPressHandler;

import drawer.DrawerBackPressHandler;

import core.DimenIds;
import res.DrawableIds;
import core.NavigationIds;

import account.AccountHelper;

import handlers.AppUpdateDialogHelper;

import app.configuration.AppConfiguration;

import page.PageErrorHandler;

import projects.FavoriteMode;
import projects.ProjectRequest;
import projects.ProjectsFragment;

import listener.MainConfigurationListener;


import cache.CacheValidationCallback;
import cache.CacheValidationErrorHandler;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, KeyboardListener {

    /**
     * Mode 0 is the projects page, the page a fresh start opens.
     */
    public static final int DEFAULT_MODE = 0;

    public final PageErrorHandler errorHandler = new PageErrorHandler();
    public BackPressHandler backPressHandler;
    public NavigationView navigationView;
    public TextView userTitleView;
    public TextView avatarView;
    /**
     * Values used here: 0 projects, 1 teams, 2 favorites, 3 direct works, 4 my works, 5 my tasks.
     * Each show method sets it, and it is saved under key_mode.
     */
    public int mode = DEFAULT_MODE;

    /**
     * Each fragment field holds the fragment last created by its show method or, after recreation,
     * the one found by its tag. It may be null, which applyConfigurationToFragment checks.
     */
    public ProjectsFragment projectsFragment;
    public TeamsFragment teamsFragment;
    public DirectWorksFragment directWorksFragment;
    public FloatingActionButton assignDirectWorkFab;
    public MyWorksFragment myWorksFragment;
    public MyTasksFragment myTasksFragment;
    /**
     * Null until loaded or restored. While null the assign button stays hidden and
     * refreshNavigationDrawer starts a load instead of applying it.
     */
    public AppConfiguration configuration;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first start shows the onboarding pages instead; they open this activity again.
        if (savedInstanceState == null && OnboardingLoader.showOnce(this)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_main);

        assignDirectWorkFab = findViewById(R.id.activity_main__assign_direct_work_fab);

        KeyboardListenerFrameLayout container = findViewById(R.id.activity_main__content);
        container.setOnKeyboardVisibilityChangeListener(this);
        // The handler's second argument is 1 when the device_is_tablet resource is true and 0
        // otherwise.
        if (getResources().getBoolean(R.bool.device_is_tablet))
            backPressHandler = new DrawerBackPressHandler(this, 1);
        else
            backPressHandler = new DrawerBackPressHandler(this, 0);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Clears the title so the toolbar starts empty until a page sets its own.
        setTitle("");

        if (toolbar != null) {
            try {
                // Reaches the toolbar's private title view to stretch it to full width and make it
                // follow the locale's direction. Any failure, such as the field being absent, is
                // swallowed and the default title layout stays.
                Field field = Toolbar.class.getDeclaredField("mTitleTextView");
                field.setAccessible(true);
                TextView textView = (TextView) field.get(toolbar);
                if (textView != null) {
                    ViewGroup.LayoutParams params = textView.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    textView.setLayoutParams(params);
                    textView.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
                    textView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
                }
            } catch (Exception ignored) {
            }
        }

        // mode and configuration must be restored before the fragment lookup below, which picks
        // its branch by mode.
        boolean restore = savedInstanceState != null;
        if (restore) {
            mode = savedInstanceState.getInt("key_mode", DEFAULT_MODE);
            configuration = (AppConfiguration) savedInstanceState.getSerializable(
                "key_configuration");
        }

        // Called after setSupportActionBar so the handler works on the toolbar already installed
        // as the action bar.
        backPressHandler.attachToolbar(toolbar);

        navigationView = findViewById(R.id.activity_main__nav_view);
        navigationView.getMenu().findItem(R.id.menu_navigation_drawer__item_projects).setChecked(
            true);
        navigationView.setNavigationItemSelectedListener(this);

        View headerView =
            navigationView.getHeaderView(0);
        // The header shows only the user title, so the staff title is hidden and the user title's
        // top padding is swapped for the dimension meant for that layout. The start, end and
        // bottom paddings are kept.
        headerView.findViewById(
            NavigationIds.navigation_drawer_header__text_view_staff_title).setVisibility(View.GONE);
        View userTitle = headerView.findViewById(
            NavigationIds.navigation_drawer_header__text_view_user_title);
        userTitle.setPaddingRelative(userTitle.getPaddingStart(),
            headerView.getResources().getDimensionPixelSize(
                DimenIds.navigation_drawer_header__user_title_only_padding_top),
            userTitle.getPaddingEnd(), userTitle.getPaddingBottom());

        userTitleView =
            headerView.findViewById(R.id.navigation_drawer_header__text_view_user_title);
        avatarView =
            headerView.findViewById(R.id.navigation_drawer_header__text_view_avatar);
        // Pivot at the top, offset horizontally by a dimension, so the scaling in applyTitleAlpha
        // shrinks the avatar toward that point.
        avatarView.setPivotX(getResources().getDimensionPixelSize(R.dimen.navigation_drawer_header__avatar_pivot_x));
        avatarView.setPivotY(0f);

        userTitleView.setMaxLines(2);
        userTitleView.setOnLongClickListener(
            new ItemLongClickListener(1, this));

        // The layout may lack the button, hence the null check. At this point configuration is
        // usually still null, so the first visibility update hides it.
        if (assignDirectWorkFab != null) {
            updateAssignFabVisibility();
            assignDirectWorkFab.setOnClickListener(
                new SharedClickListener(8, MainActivity.this));
        }

        // On a fresh start mode still holds DEFAULT_MODE, since nothing is restored. A new
        // fragment is created and told through key_should_wait_for_init to wait.
        if (savedInstanceState == null) {
            if (mode == 0) {
                showProjectsFragment(true, null);
            } else if (mode == 1) {
                showTeamsFragment(true);
                navigationView.getMenu().findItem(R.id.menu_navigation_drawer__item_teams)
                    .setChecked(true);
            } else if (mode == 3) {
                showDirectWorksFragment(true);
                navigationView.getMenu()
                    .findItem(R.id.menu_navigation_drawer__item_direct_works).setChecked(true);
            } else if (mode == 4) {
                showMyWorksFragment(true);
                navigationView.getMenu().findItem(R.id.menu_navigation_drawer__item_my_works)
                    .setChecked(true);
            } else if (mode == 5) {
                showMyTasksFragment(true);
                navigationView.getMenu().findItem(R.id.menu_navigation_drawer__item_my_tasks)
                    .setChecked(true);
            }
        } else {
            // After recreation the fragment manager has already put the fragments back, so only
            // the references are looked up, using the same tags as the show methods. Mode 2 shares
            // the projects fragment and checks the favorites item.
            if (mode == 0 || mode == 2) {
                projectsFragment = (ProjectsFragment) getSupportFragmentManager()
                    .findFragmentByTag("tag_fragment_projects");
                navigationView.getMenu().findItem(
                    mode == 2 ? R.id.menu_navigation_drawer__item_favorites :
                        R.id.menu_navigation_drawer__item_projects).setChecked(true);
            } else if (mode == 1) {
                teamsFragment = (TeamsFragment) getSupportFragmentManager()
                    .findFragmentByTag("tag_fragment_teams");
                navigationView.getMenu().findItem(R.id.menu_navigation_drawer__item_teams)
                    .setChecked(true);
            } else if (mode == 3) {
                directWorksFragment =
                    (DirectWorksFragment) getSupportFragmentManager()
                        .findFragmentByTag("tag_fragment_direct_works");
                navigationView.getMenu()
                    .findItem(R.id.menu_navigation_drawer__item_direct_works).setChecked(true);
            } else if (mode == 4) {
                myWorksFragment =
                    (MyWorksFragment) getSupportFragmentManager()
                        .findFragmentByTag("tag_fragment_my_works");
                navigationView.getMenu().findItem(R.id.menu_navigation_drawer__item_my_works)
                    .setChecked(true);
            } else if (mode == 5) {
                myTasksFragment =
                    (MyTasksFragment) getSupportFragmentManager()
                        .findFragmentByTag("tag_fragment_my_tasks");
                navigationView.getMenu().findItem(R.id.menu_navigation_drawer__item_my_tasks)
                    .setChecked(true);
            }
        }
        // Runs on every creation, including recreation after a configuration change.
        AppUpdateDialogHelper.checkForUpdate(this);
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Acts only on an item that is not already checked. The teams item is the exception and
        // always re-runs, so selecting it while a team's projects are shown goes back to the teams
        // list.
        if (!item.isChecked() || item.getItemId() == R.id.menu_navigation_drawer__item_teams) {
            if (item.isCheckable()) {
                item.setChecked(true);
            }
            // The page switch runs 700 ms later on the main thread, not inside this callback.
            new Handler(Looper.getMainLooper())
                    .postDelayed(new PostedPairAction(19, this, item), 700L);
        }
        // Runs for every selection, even when the item was already checked.
        backPressHandler.reset();
        // Returning true lets the navigation view show the item as selected.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            backPressHandler.handleHomePressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        // The drawer handler gets the first chance; the default back behaviour runs only when it
        // returns false.
        if (!backPressHandler.handleBackPressed())
            super.onBackPressed();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("key_mode", mode);
        // Configuration is saved only once loaded. A recreation before that restores null, and
        // refreshNavigationDrawer then starts the load again.
        if (configuration != null)
            outState.putSerializable("key_configuration", configuration);
    }

    @Override
    public final void refreshNavigationDrawer() {
        if (navigationView != null) {
            Menu navigationMenu = navigationView.getMenu();
            if (navigationMenu != null) {
                // Reads the latest known version code from the client_config preferences. The
                // default of 0 means no badge.
                int latestVersion = (TextUtils.isEmpty("client_config")
                    ? PreferenceManager.getDefaultSharedPreferences(this)
                    : getSharedPreferences("client_config", Context.MODE_PRIVATE)).getInt("key_latest_version", 0);
                boolean newVersionAvailable = false;

                try {
                    int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                    // Example: a stored latest of 120 against an installed 118 shows the badge;
                    // 118 against 118, or a stored 0, hides it.
                    if (latestVersion > 0 && latestVersion > versionCode) {
                        newVersionAvailable = true;
                    }
                    MenuItem versionMenuItem =
                        navigationMenu.findItem(NavigationIds.menu_navigation_drawer__item_changes_history);
                    if (versionMenuItem != null) {
                        ImageView versionMenuItemView = (ImageView) versionMenuItem.getActionView();
                        if (versionMenuItemView != null) {
                            versionMenuItemView.setImageResource(DrawableIds.ic_new_version_available);
                            versionMenuItemView.setVisibility(
                                (newVersionAvailable) ? View.VISIBLE : View.INVISIBLE);
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
        }
        // With no account name the display name stays null and the avatar text is empty.
        String accountName = AccountHelper.getAccountName(this);
        String displayName;
        if (accountName == null) {
            displayName = null;
        } else {
            Account account = new Account(accountName, "ir.jaltetec.didgah");
            displayName = AccountManager.get(this).getUserData(account, "displayName");
        }
        // Initials of the first and last name parts, e.g. "J.D"
        String avatarText = "";
        if (displayName != null) {
            // Examples: "Ali" gives "A"; "Jane Mary Doe" gives "J.D", since middle parts are
            // ignored; " Doe" splits into an empty first part and gives ".D". A trailing space is
            // dropped by split, so "Jane " gives "J".
            String[] nameParts = displayName.split(" ");
            if (nameParts.length != 0) {
                if (nameParts.length == 1) {
                    String firstPart = nameParts[0];
                    if (!TextUtils.isEmpty(firstPart)) {
                        avatarText = firstPart.substring(0, 1);
                    }
                } else {
                    StringBuilder builder = new StringBuilder();
                    String firstPart = nameParts[0];
                    StringBuilder initialsBuilder = builder.append(
                        TextUtils.isEmpty(firstPart) ? "" : firstPart.substring(0, 1)).append(".");
                    String lastPart = nameParts[nameParts.length - 1];
                    if (!TextUtils.isEmpty(lastPart)) {
                        avatarText = lastPart.substring(0, 1);
                    }
                    avatarText = initialsBuilder.append(avatarText).toString();
                }
            }
        }
        avatarView.setText(avatarText);
        // Binds the drawer contents in a posted action, after the current layout pass.
        navigationView.post(new PostedAction(21, new DrawerBinding(this, navigationView)));
        backPressHandler.updateDrawerState();
        // The choice between loading and applying depends only on whether configuration is set.
        // Calling this again after a load therefore pushes the configuration to the current
        // fragment.
        if (configuration == null) {
            loadAccessCodesAndValidateCache();
        } else {
            applyConfigurationToFragment(configuration);
        }
    }

    /**
     * Starts cache validation for the access code requests listed by AppConfiguration. Results
     * come back through the CacheValidationCallback that wraps the listener, not through this
     * method, which sets nothing itself.
     */
    public final void loadAccessCodesAndValidateCache() {
        Application application = getApplication();
        MainConfigurationListener callback =
            new MainConfigurationListener(
                5, this);
        AccessCode.AccessCodeRequest[] requestParameters =
            AppConfiguration.getAccessCodeRequests(getApplication());
        ClientCachedData.validateCache(0, application,
            new CacheValidationCallback(this, application, callback, requestParameters),
            CacheValidationErrorHandler.DEFAULT);
    }

    /**
     * Hands the configuration to whichever fragment matches mode. Modes 0 and 2 share the projects
     * fragment, and a fragment reference that is null is skipped.
     */
    public final void applyConfigurationToFragment(AppConfiguration configuration) {
        switch (mode) {
            case 0:
            case 2:
                if (projectsFragment != null)
                    projectsFragment.loadProjects(configuration);
                break;
            case 1:
                if (teamsFragment != null)
                    teamsFragment.loadTeamsIfReady(configuration);
                break;
            case 3:
                if (directWorksFragment != null)
                    directWorksFragment.refreshWorks(configuration);
                break;
            case 4:
                if (myWorksFragment != null)
                    myWorksFragment.loadWorks(configuration);
                break;
            case 5:
                if (myTasksFragment != null)
                    myTasksFragment.reloadTasks(configuration);
                break;
        }
    }

    public final void showProjectsFragment(boolean shouldWaitForInit, ProjectRequest request) {
        // Without a team the back stack is cleared to make this a top-level page. With a team the
        // stack is kept and this transaction is added to it, so back returns to the teams page.
        if (request == null || request.team == null) {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        // A new fragment is always created; the request, if any, travels in its arguments under
        // key_project_item_request.
        ProjectsFragment newFragment = new ProjectsFragment();

        Bundle arguments = new Bundle();
        arguments.putBoolean("key_should_wait_for_init", shouldWaitForInit);
        if (request != null)
            arguments.putSerializable("key_project_item_request", request);

        newFragment.setArguments(arguments);

        projectsFragment = newFragment;

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.activity_main__content, projectsFragment,
            "tag_fragment_projects");
        if (request != null && request.team != null)
            transaction.addToBackStack(null);
        transaction.commit();

        // Favorites take precedence over teams, and teams over plain projects, when choosing the
        // checked drawer item.
        if (request != null && request.favoriteMode == FavoriteMode.FAVORITE)
            navigationView.getMenu().findItem(R.id.menu_navigation_drawer__item_favorites)
                .setChecked(true);
        else if (request != null && request.team != null)
            navigationView.getMenu().findItem(R.id.menu_navigation_drawer__item_teams).setChecked(
                true);
        else
            navigationView.getMenu().findItem(R.id.menu_navigation_drawer__item_projects)
                .setChecked(true);

        mode = 0;
        updateAssignFabVisibility();
    }

    public final void showTeamsFragment(boolean shouldWaitForInit) {
        // Clears the whole back stack, including any team projects page, before replacing the
        // content.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        TeamsFragment newFragment = new TeamsFragment();

        Bundle arguments = new Bundle();
        arguments.putBoolean("key_should_wait_for_init", shouldWaitForInit);

        newFragment.setArguments(arguments);

        teamsFragment = newFragment;

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.activity_main__content, teamsFragment,
            "tag_fragment_teams");
        transaction.commit();

        mode = 1;
        updateAssignFabVisibility();
    }

    public final void showDirectWorksFragment(boolean shouldWaitForInit) {
        // Like the other drawer pages, this clears the back stack first, so back does not return
        // to a previous page.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        DirectWorksFragment newFragment =
            new DirectWorksFragment();

        Bundle arguments = new Bundle();
        arguments.putBoolean("key_should_wait_for_init", shouldWaitForInit);

        newFragment.setArguments(arguments);

        directWorksFragment = newFragment;

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.activity_main__content, directWorksFragment,
            "tag_fragment_direct_works");
        transaction.commit();

        mode = 3;
    }

    public final void showMyWorksFragment(boolean shouldWaitForInit) {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        MyWorksFragment newFragment =
            new MyWorksFragment();

        Bundle arguments = new Bundle();
        arguments.putBoolean("key_should_wait_for_init", shouldWaitForInit);

        newFragment.setArguments(arguments);

        myWorksFragment = newFragment;

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.activity_main__content, myWorksFragment,
            "tag_fragment_my_works");
        transaction.commit();

        mode = 4;
    }

    public final void showMyTasksFragment(boolean shouldWaitForInit) {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        MyTasksFragment newFragment =
            new MyTasksFragment();

        Bundle arguments = new Bundle();
        arguments.putBoolean("key_should_wait_for_init", shouldWaitForInit);

        newFragment.setArguments(arguments);

        myTasksFragment = newFragment;

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.activity_main__content, myTasksFragment,
            "tag_fragment_my_tasks");
        transaction.commit();

        mode = 5;
    }

    public final void updateAssignFabVisibility() {
        if (assignDirectWorkFab == null)
            return;
        // The button shows only with configuration loaded, access for TASK_MANAGER level 1, and
        // none of the three filter fragments present. Otherwise it hides.
        if (configuration != null
            && configuration.hasAccess(VersionType.TASK_MANAGER, 1)
            && getSupportFragmentManager().findFragmentByTag(
            "tag_direct_works_filter_fragment") == null
            && getSupportFragmentManager().findFragmentByTag(
            "tag_my_works_filter_fragment") == null
            && getSupportFragmentManager().findFragmentByTag(
            "tag_my_tasks_filter_fragment") == null) {
            // Checking the pending state first avoids restarting an animation that is already
            // heading the same way.
            if (assignDirectWorkFab.isOrWillBeHidden()) {
                assignDirectWorkFab.show();
            }
        } else {
            if (assignDirectWorkFab.isOrWillBeShown()) {
                assignDirectWorkFab.hide();
            }
        }
    }
    
    /**
     * Fades the user title and scales the avatar together. Alpha 0 gives a scale of about 0.714,
     * 0.5 about 0.857, and 1 exactly 1.0.
     */
    public final void applyTitleAlpha(float alpha) {
        userTitleView.setAlpha(alpha);
        float scale = 0.71428573f + 0.28571427f * alpha;
        avatarView.setScaleX(scale);
        avatarView.setScaleY(scale);
    }

}
