package cylalix

/** Progress of an ad through its quartiles, as reported to the OM session. */
enum class VerificationScript { START, FIRST_QUARTILE, MIDPOINT, THIRD_QUARTILE, COMPLETE }
