package app.notifications

/** A notification shown from a home section: its id, title and text. */
class NotificationItem(val id: String, val title: String?, val message: String?)
