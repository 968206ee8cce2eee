// A stand-in for what the outside media engine keeps private in its player: the analytics listeners it
// tells of its events, with the event time they share.
package app.player.tasks

import com.google.android.exoplayer2.analytics.AnalyticsListener

class Player(val listenerHolder: ListenerHolder) {
    class ListenerHolder(val instance: AnalyticsListener.EventTime, val listeners: List<AnalyticsListener>)
}
