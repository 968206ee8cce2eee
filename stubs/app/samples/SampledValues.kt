// A stand-in for the outside animation library's gradient color: its positions, and a copy resampled at other positions.
package app.samples

interface SampledValues {
    val positions: FloatArray
    fun resample(positions: FloatArray): SampledValues
}
