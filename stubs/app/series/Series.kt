// Stand-ins for the outside animation library's animatable values (integer, float, gradient, color, point), each a list of keyframes.
package app.series

class SeriesA(val keyframes: List<Any?>)
class SeriesB(val keyframes: List<Any?>)
class SeriesC(val keyframes: List<Any?>)
class SeriesD(val keyframes: List<Any?>)
class SeriesF(val keyframes: List<Any?>)
