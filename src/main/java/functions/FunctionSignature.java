/*
 * Holds argument declarations; argumentList returns the stored list itself, so a change through
 * either reference appears in both.
 */
package functions;

import java.util.List;

import expression.Argument;

/**
 * The declared arguments of an expression function, in order.
 */
public class FunctionSignature {
    private final List<Argument> arguments;

    public FunctionSignature(List<Argument> arguments) {
        this.arguments = arguments;
    }

    public List<Argument> argumentList() {
        return arguments;
    }
}
