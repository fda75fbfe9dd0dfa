/*
 * Ties a work id to its WorkSpec and its tags. The constructor takes a LinkedHashSet, so the
 * stored tag set iterates in insertion order.
 */
package work;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import database.WorkSpec;

public final class WorkSpecInfo {

    public final UUID workId;

    public final WorkSpec workSpec;

    public final Set<String> tags;

    public WorkSpecInfo(UUID workId,
                        WorkSpec workSpec,
                        LinkedHashSet<String> tags) {
        this.workId = workId;
        this.workSpec = workSpec;
        this.tags = tags;
    }
}
