/*
 * Immutable pair of a class id and an array depth; e.g. 0 means the class itself and 2 an array of
 * arrays of it.
 */
package constants;

import names.ClassId;

/**
 * A class literal argument: the class and how many array dimensions wrap it.
 */
public final class ClassLiteralValue {
    public final ClassId classId;
    public final int arrayNestedness;

    public ClassLiteralValue(ClassId classId, int arrayNestedness) {
        this.classId = classId;
        this.arrayNestedness = arrayNestedness;
    }
}
