/*
 * Holds a user's two identifiers and serializes them into a flat JSON object keyed by the property
 * names.
 */
package identity

import org.json.JSONException
import org.json.JSONObject

class UserIdentity(
    val onesignalId: String,
    val externalId: String,
) {
    @Throws(JSONException::class)
    fun toJSONObject(): JSONObject {
        return JSONObject()
            .put("onesignalId", onesignalId)
            .put("externalId", externalId)
    }
}
