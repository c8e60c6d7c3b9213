/*
 * Wraps the current user identity in a JSON object under the key "current".
 */
package identity

import org.json.JSONException
import org.json.JSONObject

class IdentityPayload(val current: UserIdentity) {
    @Throws(JSONException::class)
    fun toJSONObject(): JSONObject {
        return JSONObject()
            .put("current", current.toJSONObject())
    }
}
