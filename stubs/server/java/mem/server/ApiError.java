package mem.server;

/**
 * A business error: answered with HTTP 200, a non-zero code and errors {code, message, validationError}.
 */
public class ApiError extends Exception {
    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
