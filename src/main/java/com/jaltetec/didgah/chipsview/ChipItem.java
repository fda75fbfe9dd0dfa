/*
 * Abstract chip entry: subclasses supply its name, its selection mode and its equality. From the
 * mode, it derives whether the chip is a group and which icon and background resource to use. It
 * returns false or 0 when the mode is null.
 */
package com.jaltetec.didgah.chipsview;

import java.io.Serializable;

/**
 * این کلاس برای ذخیره اطلاعات تکی مانند نام و نوع یک مورد استفاده میشود.
 */
public abstract class ChipItem implements Serializable {

    public final boolean isGroup() {
        SelectMode selectMode = getMode();
        if (selectMode == null) {
            return false;
        }
        switch (selectMode) {
            case GROUP:
                return true;
            default:
                return false;
        }
    }

    public abstract String getName();

    public abstract SelectMode getMode();

    /**
     * A value of 0 means no icon. ChipAdapter passes this as the start compound drawable, so a row
     * without a mode shows no drawable.
     */
    public int getIconRes() {
        SelectMode selectMode = getMode();
        if (selectMode == null) {
            return 0;
        }
        switch (selectMode) {
            case GROUP:
                return ChipsDrawables.ic_group_chips;
            case SINGLE:
                return ChipsDrawables.ic_person_chips;
            default:
                return 0;
        }
    }

    public int getBackgroundRes() {
        SelectMode selectMode = getMode();
        if (selectMode == null) {
            return 0;
        }
        switch (selectMode) {
            case GROUP:
                return ChipsDrawables.chip_group_background;
            case SINGLE:
                return ChipsDrawables.chip_background;
            default:
                return 0;
        }
    }

    @Override
    public abstract boolean equals(Object obj);

    /**
     * Every item hashes to 0, so any equals a subclass defines still keeps the hashCode contract.
     * This method is final and cannot be overridden.
     */
    @Override
    public final int hashCode() {
        return 0;
    }


}
