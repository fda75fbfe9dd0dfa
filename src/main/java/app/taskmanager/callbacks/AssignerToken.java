/*
 * Wraps a Staff as a single-select chip whose visible name is the staff title.
 */
package app.taskmanager.callbacks;

import android.text.TextUtils;

import com.jaltetec.didgah.chipsview.ChipItem;
import com.jaltetec.didgah.chipsview.SelectMode;
import com.jaltetec.didgah.common.configuration.Staff;

/**
 * One of the user's own staff as a chip of the direct works filter's senders field.
 */
public final class AssignerToken extends ChipItem {
    public Staff staff;

    @Override
    public final String getName() {
        return staff.title;
    }

    @Override
    public final SelectMode getMode() {
        return SelectMode.SINGLE;
    }

    @Override
    public final boolean equals(Object o) {
        // TextUtils.equals treats two null encId values as equal. staff must be non-null on both
        // sides, or this throws NullPointerException.
        return o instanceof AssignerToken && TextUtils.equals(staff.encId, ((AssignerToken) o).staff.encId);
    }
}
