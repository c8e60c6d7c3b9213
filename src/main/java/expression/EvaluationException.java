/*
 * Unchecked, so it propagates without throws clauses, and it keeps its cause for the stack trace.
 */
package expression;

/**
 * Thrown when an expression cannot be evaluated.
 */
public class EvaluationException extends RuntimeException {
    public EvaluationException(String message, Throwable cause) {
        super(message, cause);
    }
}
