package fragments

/** Something that holds or describes a fragment. */
interface FragmentHolder
