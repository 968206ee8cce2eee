// A stand-in for the outside animation library's keyframe: its start and end values.
package app.interval

class Interval<T>(val start: T?, val end: T?)
