package fragments

import classdata.ClassDataSource

/** A package fragment read from class files; its finder gives the class data of its classes. */
class DeserializedPackage(@JvmField val classDataFinder: ClassDataSource)
