/*
 * Exposes the chips drawables' resource ids as static fields of an abstract class, so the chips
 * code reads them here rather than from R.
 */
package com.jaltetec.didgah.chipsview;

import com.jaltetec.didgah.taskmanager.R;

/**
 * Drawable ids of the chips screens, read as plain ints.
 */
public abstract class ChipsDrawables {
    /**
     * Each constant holds the same value as its R.drawable field.
     */
    public static final int ic_chips_view_back = R.drawable.ic_chips_view_back;
    public static final int ic_arrow_up_chips = R.drawable.ic_arrow_up_chips;
    public static final int ic_arrow_down_chips = R.drawable.ic_arrow_down_chips;
    public static final int ic_group_chips = R.drawable.ic_group_chips;
    public static final int ic_person_chips = R.drawable.ic_person_chips;
    public static final int chip_group_background = R.drawable.chip_group_background;
    public static final int chip_background = R.drawable.chip_background;
    public static final int ic_select_chips = R.drawable.ic_select_chips;
}
