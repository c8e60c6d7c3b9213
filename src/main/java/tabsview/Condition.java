package tabsview;

/**
 * An expression evaluated with a resolver (the enabled condition gives a Boolean).
 */
public interface Condition {
    Object evaluate(Object resolver);
}
