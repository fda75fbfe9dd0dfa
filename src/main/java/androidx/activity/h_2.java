package androidx.activity;

/** String building helpers of the app. */
public final class h_2 {

    private h_2() {
    }

    /** Appends first and second to builder and answers the whole text. */
    public static String o(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /** text followed by number. */
    public static String i(String text, int number) {
        return text + number;
    }
}
