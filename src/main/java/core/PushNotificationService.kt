package core

/** The push-notification client the activity connects. */
typealias PushNotificationService = app.common.NotificationService
