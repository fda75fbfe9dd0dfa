/*
 * Chip model of a project member, shown as a single-choice chip.
 */
package project;

import android.text.TextUtils;

import com.jaltetec.didgah.chipsview.ChipItem;
import com.jaltetec.didgah.chipsview.SelectMode;

/**
 * A project member as a chip: the member's id and title.
 */
public class MemberItem extends ChipItem {

    public String id;
    public String title;

    @Override
    public String getName() {
        return title;
    }

    @Override
    public SelectMode getMode() {
        return SelectMode.SINGLE;
    }

    @Override
    public boolean equals(Object obj) {
        // TextUtils.equals treats two null ids as equal.
        return obj instanceof MemberItem && TextUtils.equals(id, ((MemberItem) obj).id);
    }
}
