// A stand-in for the outside animation library's keyframe parsing and its value parsers (integer, float, gradient, color, point).
package app.util2

import app.options.Options
import app.reader.SourceA

object IntervalParser {
    fun parse(reader: SourceA, composition: Options, scale: Float, valueParser: Any, multiDimensional: Boolean) =
        reader.readKeyframes(composition, scale, valueParser, multiDimensional)
}

object SeriesAValueParser { val INSTANCE = this }
object SeriesBValueParser { val INSTANCE = this }
object SeriesDValueParser { val INSTANCE = this }
object SeriesFValueParser { val INSTANCE = this }

/** Reads gradients of a given number of color points. */
class SeriesCValueParser { var offsetWidth = 0 }
