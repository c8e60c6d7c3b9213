package http

import okhttp3.Response

/** The raw HTTP response and its converted body. */
class HttpResponse(@JvmField val raw: Response, @JvmField val body: Any?)
