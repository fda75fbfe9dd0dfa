/*
 * Exposes two dimension resource ids as static fields so chips code refers to them through this
 * class.
 */
package com.jaltetec.didgah.chipsview;

import com.jaltetec.didgah.taskmanager.R;

/**
 * Dimension ids of the chips views, read as plain ints.
 */
public abstract class ChipsDimens {
    public static final int chips_extra_padding = R.dimen.chips_extra_padding;
    public static final int multi_select_button_padding_top = R.dimen.multi_select_button_padding_top;
}
