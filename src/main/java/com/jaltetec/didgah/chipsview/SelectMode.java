package com.jaltetec.didgah.chipsview;

/**
 * این آینتوم برای حالت تکگزینشی یا انتخاب گروه استفاده میشود.
 */
public enum SelectMode {
    /**
     * ChipItem maps each mode to its own icon and background.
     */
    SINGLE, GROUP
}
