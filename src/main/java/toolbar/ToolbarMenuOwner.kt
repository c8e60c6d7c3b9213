package toolbar

/** The owner of a toolbar menu whose menu callback consumes nothing. */
interface ToolbarMenuOwner
