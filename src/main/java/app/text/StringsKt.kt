package app.text

/** Upper-cases the first character when it is an ASCII lower-case letter. */
fun String.capitalize(): String {
    if (isEmpty()) return this

    val first = this[0]
    // Only a..z qualifies, so a string starting with a digit or an accented letter comes back
    // unchanged.
    if (first in 'a'..'z') {
        return first.uppercaseChar() + substring(1)
    }
    return this
}

/** Lower-cases ASCII upper-case letters only; every other character is kept as is. */
fun String.toLowerAscii(): String {
    // The result always has exactly as many characters as the input.
    val builder = StringBuilder(length)
    for (i in indices) {
        var c = this[i]
        if (c in 'A'..'Z') {
            c = c.lowercaseChar()
        }
        builder.append(c)
    }
    return builder.toString()
}

fun isUpperAt(index: Int, text: String): Boolean = text[index] in 'A'..'Z'
