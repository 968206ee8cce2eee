package app.util2

import app.concurrent.NamedThreadFactory
import app.counter.CounterStack
import com.google.common.base.Predicate
import com.google.zxing.qrcode.encoder.ByteMatrix
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.model.animatable.AnimatableColorValue
import com.airbnb.lottie.model.animatable.AnimatableFloatValue
import com.airbnb.lottie.model.animatable.AnimatableGradientColorValue
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue
import com.airbnb.lottie.model.animatable.AnimatablePointValue
import com.airbnb.lottie.parser.ColorParser
import com.airbnb.lottie.parser.FloatParser
import com.airbnb.lottie.parser.GradientColorParser
import com.airbnb.lottie.parser.IntegerParser
import com.airbnb.lottie.parser.IntervalParser
import com.airbnb.lottie.parser.PointFParser
import com.airbnb.lottie.parser.moshi.JsonReader
import com.airbnb.lottie.utils.Utils
import com.google.gson.internal.ObjectConstructor
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.TreeMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.max

var bytesTotalA: Long = 0L

var bytesTotalB: Long = 0L

fun createThreadPool(isTaskExecutor: Boolean): ExecutorService {
    val factory = NamedThreadFactory(isTaskExecutor)
    // Pool size stays within 2..4: 8 processors gives min(7, 4) = 4, 2 processors gives max(2, 1)
    // = 2. isTaskExecutor only picks the thread names, so the pool is always fixed-size.
    val cores = max(2, minOf(Runtime.getRuntime().availableProcessors() - 1, 4))
    return Executors.newFixedThreadPool(cores, factory)
}

// Sums (run length - 2) for every run of five or more equal cells, scanning rows
// when isHorizontal is true and columns otherwise.
fun computeMaskPenalty(matrix: ByteMatrix, isHorizontal: Boolean): Int {
    var penalty = 0
    var numSameBitCells: Int
    // With isHorizontal false the outer loop walks columns and the inner loop walks down each column
    // through array[j][i].
    val lineLength = if (isHorizontal) matrix.width else matrix.height
    val lineCount = if (isHorizontal) matrix.height else matrix.width
    val array = matrix.array
    // This starts each line with no current run. If the first cell equals -1, the count still goes
    // from 0 to 1, so the result is the same.
    val m1Bit: Byte = (-1).toByte()
    for (i in 0 until lineCount) {
        numSameBitCells = 0
        var lastValue = m1Bit
        for (j in 0 until lineLength) {
            val value = if (isHorizontal) array[i][j] else array[j][i]
            if (value == lastValue) {
                numSameBitCells++
            } else {
                if (numSameBitCells >= 5) {
                    // Gives 3 + (n - 5) = n - 2 for a run of n cells. A run of 7 adds 5.
                    penalty += 3 + (numSameBitCells - 5)
                }
                lastValue = value
                numSameBitCells = 1
            }
        }
        // Adds a run that reaches the end of the line. Without this step, runs touching the far
        // edge would add nothing.
        if (numSameBitCells >= 5) {
            penalty += 3 + (numSameBitCells - 5)
        }
    }
    return penalty
}

// Copies input to output and returns the number of bytes copied.
@Throws(IOException::class)
fun copyStream(input: InputStream, output: FileOutputStream): Long {
    val buffer = ByteArray(8192)
    var count: Long = 0L
    var n = input.read(buffer)
    // read returns -1 only at end of stream. A zero-length read keeps looping. The count is a
    // Long, so copies over 2 GB do not wrap.
    while (n >= 0) {
        output.write(buffer, 0, n)
        count += n.toLong()
        n = input.read(buffer)
    }
    return count
}

// Returns the last element of the progression from `start` towards `end` with the given
// `step`. Throws IllegalArgumentException when step == 0.
fun progressionLastElement(start: Int, end: Int, step: Int): Int {
    // When start is already at or past end in the step's direction, end is returned unchanged.
    var result = end
    when {
        step > 0 -> if (start < end) {
            // Kotlin % keeps the sign of the dividend, so each remainder is shifted into 0 until
            // step. Example: start 0, end 10, step 3 gives remainder 1 and result 9 (0, 3, 6, 9).
            val endRem = end % step
            val endMod = if (endRem < 0) endRem + step else endRem
            val startRem = start % step
            val startMod = if (startRem < 0) startRem + step else startRem
            val diff = (endMod - startMod) % step
            val remainder = if (diff < 0) diff + step else diff
            result = end - remainder
        }
        step < 0 -> if (start > end) {
            // Example: start 10, end 0, step -3 gives startMod 1, endMod 0 and result 1 (10, 7, 4,
            // 1).
            val negativeStep = -step
            val startRem = start % negativeStep
            val startMod = if (startRem < 0) startRem + negativeStep else startRem
            val endRem = end % negativeStep
            val endMod = if (endRem < 0) endRem + negativeStep else endRem
            val diff = (startMod - endMod) % negativeStep
            val remainder = if (diff < 0) diff + negativeStep else diff
            result = end + remainder
        }
        else -> throw IllegalArgumentException("Step is zero.")
    }
    return result
}

fun parseInteger(reader: JsonReader, composition: LottieComposition): AnimatableIntegerValue {
    val keyframes = IntervalParser.parse(reader, composition, 1.0f, IntegerParser.INSTANCE, false)
    return AnimatableIntegerValue(keyframes)
}

fun parseFloat(reader: JsonReader, composition: LottieComposition, isDp: Boolean): AnimatableFloatValue {
    // The display scale applies only when isDp is set.
    val scale = if (isDp) Utils.dpScale() else 1.0f
    val keyframes = IntervalParser.parse(reader, composition, scale, FloatParser.INSTANCE, false)
    return AnimatableFloatValue(keyframes)
}

// Builds the gradient's value: when the start and end values of an interval have position arrays of
// different sizes, merges both into one sorted grid without duplicates and resamples
// both values onto that shared grid.
fun parseGradientColor(reader: JsonReader, composition: LottieComposition, points: Int): AnimatableGradientColorValue {
    val parser = GradientColorParser(points)
    val keyframes = IntervalParser.parse(reader, composition, 1.0f, parser, false)

    for (idx in keyframes.indices) {
        val keyframe = keyframes[idx]
        val startValue = keyframe.startValue
        val endValue = keyframe.endValue
        if (startValue != null && endValue != null && startValue.positions.size != endValue.positions.size) {
            val mergedArray = FloatArray(startValue.positions.size + endValue.positions.size)
            System.arraycopy(startValue.positions, 0, mergedArray, 0, startValue.positions.size)
            System.arraycopy(endValue.positions, 0, mergedArray, startValue.positions.size, endValue.positions.size)
            mergedArray.sort()
            var uniqueCount = 0
            // NaN equals nothing, so the first sorted value is always written. Example: [0, 0.5,
            // 1] and [0, 1] give [0, 0.5, 1].
            var lastWritten = Float.NaN
            for (read in mergedArray.indices) {
                val v = mergedArray[read]
                if (v != lastWritten) {
                    mergedArray[uniqueCount] = v
                    uniqueCount += 1
                    lastWritten = mergedArray[read]
                }
            }
            val mergedPositions = mergedArray.copyOfRange(0, uniqueCount)
            keyframes[idx] = keyframe.copyWith(startValue.copyWithPositions(mergedPositions), endValue.copyWithPositions(mergedPositions))
        }
    }
    return AnimatableGradientColorValue(keyframes)
}

fun parseColor(reader: JsonReader, composition: LottieComposition): AnimatableColorValue {
    val keyframes = IntervalParser.parse(reader, composition, 1.0f, ColorParser.INSTANCE, false)
    return AnimatableColorValue(keyframes)
}

fun parsePoint(reader: JsonReader, composition: LottieComposition): AnimatablePointValue {
    val scale = Utils.dpScale()
    val keyframes = IntervalParser.parse(reader, composition, scale, PointFParser.INSTANCE, true)
    return AnimatablePointValue(keyframes)
}

// Steps the start forward by gridAlignment towards x - margin, decrementing the top
// counter for each step, then checks the resulting start against the allowed bounds.
fun isWithinRange(counters: CounterStack, x: Long, requestedSize: Long, start: Long, gridAlignment: Long, margin: Long): Boolean {
    var adjustedStart = start
    val maxStart = x - margin
    val minEnd = x + margin
    // Each step decrements counts[depth - 1], so depth must be at least 1. The decrements stay in
    // place even when the method returns false.
    while (adjustedStart < maxStart && requestedSize - adjustedStart >= gridAlignment) {
        val end = adjustedStart + gridAlignment
        // Moves to the nearer grid point, and ties move forward. Example: start 0, step 10,
        // maxStart 6 gives 6 >= 4, so the start moves to 10. With maxStart 4 it stays at 0.
        if (end < maxStart || maxStart - adjustedStart >= end - maxStart) {
            counters.counts[counters.depth - 1] = counters.counts[counters.depth - 1] - 1
            adjustedStart = end
        } else {
            break
        }
    }
    if (adjustedStart < minEnd && requestedSize - adjustedStart >= gridAlignment) {
        val end = adjustedStart + gridAlignment
        // Fails when one more grid step would land nearer to x + margin than the current start.
        // This check uses strict > where the loop uses >=.
        if (end < minEnd || minEnd - adjustedStart > end - minEnd) {
            return false
        }
    }
    // The final start must lie within [2 * margin, requestedSize - 4 * margin].
    if (2 * margin > adjustedStart || adjustedStart > requestedSize - 4 * margin) {
        return false
    }
    return true
}

// Removes matching items after keptIndex, then every item from start up to keptIndex (exclusive).
fun removeMatching(list: MutableList<Any?>, predicate: Predicate<Any?>, start: Int, keptIndex: Int) {
    // Removes from the back so that removals never shift indices still to be visited. The item at
    // keptIndex is neither tested nor removed.
    for (i in list.size - 1 downTo keptIndex + 1) {
        if (predicate.apply(list[i])) {
            list.removeAt(i)
        }
    }
    // Removes nothing when keptIndex <= start. Afterwards the former keptIndex item sits at
    // index start.
    for (i in keptIndex - 1 downTo start) {
        list.removeAt(i)
    }
}

class CommonUtils : ObjectConstructor<Any> {
    /**
     * Gson calls this once per map it builds, so every map gets its own TreeMap. Keys come out
     * sorted and need a natural ordering.
     */
    override fun construct(): Any = TreeMap<Any, Any>()
}
