/*
 * Immutable pairing of a tag with a work spec id; the constructor takes the tag first, then the
 * id.
 */
package database;

public final class WorkTag {

    public final String tag;
    public final String workSpecId;

    public WorkTag(String str, String str2) {
        this.tag = str;
        this.workSpecId = str2;
    }
}
