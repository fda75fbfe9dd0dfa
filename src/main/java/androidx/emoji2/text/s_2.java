package androidx.emoji2.text;

/**
 * The request for the initial data of a work or a task: p is its encrypted guid.
 */
public final class s_2 {
    public String p;
}
