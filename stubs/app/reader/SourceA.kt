// A stand-in for the outside animation library's JSON reader, under the two names the parsers use: it reads the keyframes.
package app.reader

import app.options.Options

interface SourceA {
    fun readKeyframes(composition: Options, scale: Float, valueParser: Any, multiDimensional: Boolean): MutableList<Any?>
}

typealias SourceB = SourceA
