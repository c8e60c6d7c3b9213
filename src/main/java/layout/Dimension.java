package layout;

/**
 * A position or size along one axis, fixed or relative.
 */
public abstract class Dimension {
}
