/*
 * Re-exports three resource ids of the navigation drawer, two header text views and one menu item,
 * as constants in the core package.
 */
package core;

import com.jaltetec.didgah.taskmanager.R;

public final class NavigationIds {
    public static final int navigation_drawer_header__text_view_staff_title = R.id.navigation_drawer_header__text_view_staff_title;
    public static final int navigation_drawer_header__text_view_user_title = R.id.navigation_drawer_header__text_view_user_title;
    public static final int menu_navigation_drawer__item_changes_history = R.id.menu_navigation_drawer__item_changes_history;
}
