/*
 * UiState for an operation in progress or finished: code 0 prints IN_PROGRESS and any other code
 * prints SUCCESS.
 */
package work;

import service.remote.UiState;

public final class ProgressState extends UiState {

    public final int code;

    public ProgressState(int code) {
        this.code = code;
    }

    @Override
    public final String toString() {
        if (this.code == 0) {
            return "IN_PROGRESS";
        }
        else {
            return "SUCCESS";
        }
    }
}
