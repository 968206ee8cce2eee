/*
 * Holds one MQTT message: the Paho message with its topic, client handle, QoS, flags and
 * timestamp.
 */
package app.mqtt.entity

import app.mqtt.Qos
import org.eclipse.paho.client.mqttv3.MqttMessage

data class MqMessageEntity(
    val messageId: String,
    val clientHandle: String,
    val topic: String,
    val mqttMessage: MqttMessage,
    val qos: Qos,
    val retained: Boolean,
    val duplicate: Boolean,
    val timestamp: Long
)
