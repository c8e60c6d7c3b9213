/*
 * Looks up class data by class id; null means none was found.
 */
package classdata

import names.ClassId

interface ClassDataSource {
    fun findClassData(classId: ClassId): ClassDataEntry?
}
