/*
 * Declares one evaluation that may fail with any checked Exception, which callers must handle.
 */
package expression;

import app.media.util.ActionDispatcher;

/**
 * A parsed expression; eval computes its value with the given evaluator.
 */
public interface Evaluable {
    Object eval(ActionDispatcher evaluator) throws Exception;
}
