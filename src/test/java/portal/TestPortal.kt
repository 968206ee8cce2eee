package portal

/** The stand-in portal the tests talk to, started once on a free port. */
object TestPortal {
    val url: String by lazy { StandInPortal(0).start().url }
}
