/*
 * Exposes one dimension resource id of the drawer header as a constant in core.
 */
package core;

import com.jaltetec.didgah.taskmanager.R;

public final class DimenIds {
    public static final int navigation_drawer_header__user_title_only_padding_top = R.dimen.navigation_drawer_header__user_title_only_padding_top;
}
