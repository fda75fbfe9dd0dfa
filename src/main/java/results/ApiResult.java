/*
 * kind is fixed at construction, while value and error are public and can be filled in afterwards.
 */
package results;

/** Outcome of a blocking request: the answer in value, or the failure in error. */
public final class ApiResult {

    public final int kind;
    public Object value;
    public Object error;

    public ApiResult(int kind, boolean failed) {
        this.kind = kind;
    }

    public ApiResult(int kind, Object error) {
        this.kind = kind;
        this.error = error;
    }
}
