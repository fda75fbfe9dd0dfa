/*
 * A chip for one staff member that the chips view lets the user pick singly, labelled by name. Two
 * chips are equal when their staffGuid strings match, and two null guids also count as equal.
 */
package app.taskmanager.callbacks;

import android.text.TextUtils;

import com.jaltetec.didgah.chipsview.ChipItem;
import com.jaltetec.didgah.chipsview.SelectMode;

public final class StaffChip extends ChipItem {
    public String staffGuid;
    public String name;

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final SelectMode getMode() {
        return SelectMode.SINGLE;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof StaffChip && TextUtils.equals(staffGuid, ((StaffChip) o).staffGuid);
    }
}
