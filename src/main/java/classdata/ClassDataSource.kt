package classdata

import names.ClassIdentifier

interface ClassDataSource {
    fun findClassData(classId: ClassIdentifier): ClassDataEntry?
}
