/*
 * UiState holding the Throwable of a failed operation; toString puts the cause's message in
 * parentheses, so cause must not be null.
 */
package work;

import service.remote.UiState;

public final class Failure extends UiState {

    public final Throwable cause;

    public Failure(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public final String toString() {
        return "FAILURE (" + this.cause.getMessage() + ")";
    }
}
