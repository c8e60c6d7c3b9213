package adformats

/** An ad that finished loading and can be shown later. */
interface LoadedAd
