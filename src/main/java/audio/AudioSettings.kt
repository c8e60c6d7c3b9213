package audio

/** Audio attributes to build: the defaults are unknown content, no flags, media usage, capture by all. */
class AudioSettings(
    @JvmField val contentType: Int = 0,
    @JvmField val flags: Int = 0,
    @JvmField val usage: Int = 1,
    @JvmField val allowedCapturePolicy: Int = 1,
    @JvmField val spatializationBehavior: Int = 0
)
