package adapters

import app.ui.ClientHolder
import http.ResponseFuture

/**
 * Retrofit body callback: completes the future with the body of a successful response, or with
 * the error (ClientHolder's onResponse/onFailure).
 */
class FutureCompletion(future: ResponseFuture, kind: Int) : ClientHolder(future, kind)
