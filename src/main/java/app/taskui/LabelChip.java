/*
 * A chip for a task label: it shows labelName, allows single selection, and uses the label icon
 * and background. Two chips count as equal when their labelId values match.
 */
package app.taskui;

import android.text.TextUtils;

import com.jaltetec.didgah.chipsview.SelectMode;
import com.jaltetec.didgah.chipsview.ChipItem;
import com.jaltetec.didgah.taskmanager.R;

public final class LabelChip extends ChipItem {
    public String labelId;
    public String labelName;

    @Override
    public final String getName() {
        return labelName;
    }

    @Override
    public final SelectMode getMode() {
        return SelectMode.SINGLE;
    }

    @Override
    public final int getIconRes() {
        return R.drawable.ic_labels;
    }

    @Override
    public final int getBackgroundRes() {
        return R.drawable.chip_background_label;
    }

    @Override
    public final boolean equals(Object obj) {
        // TextUtils.equals also treats two null ids as equal. labelName plays no part in equality.
        return obj instanceof LabelChip && TextUtils.equals(labelId, ((LabelChip) obj).labelId);
    }
}
