package portal

/** The stand-in portal the tests talk to, started once on a free port. */
object TestPortal {
    val portal by lazy { StandInPortal(0).start() }
    val url: String get() = portal.url
}
