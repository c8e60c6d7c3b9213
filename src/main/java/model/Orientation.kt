/*
 * The two layout directions, the values a separator's orientation expression yields.
 */
package model

enum class Orientation { HORIZONTAL, VERTICAL }
