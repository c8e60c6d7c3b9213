package model

import expressions.Expression

/** Separator style: color (an Int) and orientation (an Orientation) expressions. */
class DelimiterStyle(@JvmField val color: Expression, @JvmField val orientation: Expression)
