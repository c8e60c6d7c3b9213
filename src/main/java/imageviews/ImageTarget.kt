package imageviews

/** A view that images are loaded into. */
interface ImageTarget
