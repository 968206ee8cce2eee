package app.notifications

/** A push notification: its title and its text. */
class NotificationMessage(val title: String?, val message: String?)
