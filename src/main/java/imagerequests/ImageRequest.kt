package imagerequests

/** An image to show in a view, at the given size in pixels (0 = the view's size). */
class ImageRequest(@JvmField val width: Int, @JvmField val height: Int)
