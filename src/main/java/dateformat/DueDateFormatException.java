/*
 * Signals a due date that DueDateFormatter refuses, carrying only a message.
 */
package dateformat;

/**
 * Thrown when a due date can't be formatted.
 */
public class DueDateFormatException extends Exception {

    public DueDateFormatException(String message) {
        super(message);
    }
}
