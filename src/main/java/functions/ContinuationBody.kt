/*
 * Names a function type that takes two nullable values and returns one.
 */
package functions

interface ContinuationBody : (Any?, Any?) -> Any?
