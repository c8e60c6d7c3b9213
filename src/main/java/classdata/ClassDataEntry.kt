package classdata

/** Class data found for a class id: where it came from (e.g. the class file's name). */
class ClassDataEntry(@JvmField val source: Any?)
