/*
 * Immutable pair of an id and its JSON object, exposed as plain Java fields.
 */
package rawjson

import org.json.JSONObject

class RawJsonEntry(@JvmField val id: String, @JvmField val data: JSONObject)
