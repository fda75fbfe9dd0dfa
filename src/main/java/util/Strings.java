/*
 * Static text helpers; the private constructor keeps the class from being instantiated.
 */
package util;

/** String building helpers of the app. */
public final class Strings {

    private Strings() {
    }

    /** Appends first and second to builder and answers the whole text. */
    public static String concat(StringBuilder builder, String first, String second) {
        // The builder is not cleared first, so any earlier text stays in front, and the builder
        // still holds the appended text afterwards.
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /** text followed by number. */
    public static String withNumber(String text, int number) {
        return text + number;
    }
}
