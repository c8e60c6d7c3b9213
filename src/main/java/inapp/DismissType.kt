/*
 * Enumerates the dismissal kinds: automatic, by click, by swipe, or unknown.
 */
package inapp

enum class DismissType { UNKNOWN_DISMISS_TYPE, AUTO, CLICK, SWIPE }
