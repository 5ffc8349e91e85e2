/*
 * Holds a failure's int code, message and detail in final fields; the private constructor forces
 * use of create, and EventReporter puts message into its failure note.
 */
package app.tracking;

/**
 * What went wrong in a tracked step.
 */
public class ErrorInfo {
    public final int code;
    public final String message;
    public final String detail;

    private ErrorInfo(int code, String message, String detail) {
        this.code = code;
        this.message = message;
        this.detail = detail;
    }

    public static ErrorInfo create(int code, String message, String detail) {
        return new ErrorInfo(code, message, detail);
    }
}
