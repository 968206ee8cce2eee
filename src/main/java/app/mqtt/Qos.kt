package app.mqtt

/** Delivery guarantee of an MQTT message. */
enum class Qos { AtMostOnce, AtLeastOnce, ExactlyOnce }
