/*
 * Holds the URL, vendor key and parameter string for one verification script.
 */
package cylalix

data class VerificationScriptData(val url: String, val vendorKey: String, val parameters: String)
