// A stand-in for an outside library's stack of counters: one count per level, depth levels in use.
package app.counter

class CounterStack(val counts: IntArray, var depth: Int)
