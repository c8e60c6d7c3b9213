/*
 * An abstract class with no members or behaviour.
 */
package app.tasks;

public abstract class SwitchMaps {
}
