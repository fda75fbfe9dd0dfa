package androidx.recyclerview.widget;

/**
 * A due date to check for a work: q is the work's id and p the due date in milliseconds.
 */
public final class b_2 {
    public Object q;
    public long p;
}
