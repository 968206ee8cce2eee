// A stand-in for the outside media engine's analytics: the listener with its event time, and the collector built on a clock.
package analytics

import util.Clock

interface AnalyticsListener {
    class EventTime
}

class AnalyticsCollector(val clock: Clock)
