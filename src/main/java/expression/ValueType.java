/*
 * Enumerates nine kinds, from scalars such as INTEGER and COLOR to the containers DICT and ARRAY.
 */
package expression;

/**
 * The value types an expression function declares for its arguments.
 */
public enum ValueType {
    INTEGER, NUMBER, BOOLEAN, STRING, DATETIME, COLOR, URL, DICT, ARRAY
}
