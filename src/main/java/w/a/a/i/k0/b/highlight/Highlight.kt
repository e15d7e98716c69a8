/*
 * Colour to apply to the text between the start and end offsets.
 */
package w.a.a.i.k0.b.highlight

public data class Highlight(val start: Int, val end: Int, val color: Int)
