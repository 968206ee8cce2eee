/*
 * Holds one asynchronous MQTT client, with in-memory persistence and automatic reconnect, and a
 * map from topic to text handler. Subscribing records the handler, and subscribes at QoS 1 only if
 * already connected. After every connect or reconnect, all recorded topics are subscribed again,
 * so topics added before the connection finished still take effect. Payloads reach the topic's
 * handler as text; both public overloads parse that text as JSON first.
 */
package app.common

import android.util.Log
import app.items.NavigationItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import core.CallbackHandler
import java.util.concurrent.ConcurrentHashMap
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

/**
 * The push notifications of the broker at [brokerUrl]: each topic subscribed to hands its messages
 * to its callback.
 */
class NotificationService(brokerUrl: String) {
    private val client = MqttAsyncClient(brokerUrl, MqttAsyncClient.generateClientId(), MemoryPersistence())
    /**
     * A concurrent map, because callers write it while the client's callback threads read it.
     */
    private val topics = ConcurrentHashMap<String, (String) -> Unit>()

    init {
        client.setCallback(object : MqttCallbackExtended {
            override fun connectComplete(reconnect: Boolean, serverURI: String) = topics.keys.forEach { client.subscribe(it, 1) }

            override fun connectionLost(cause: Throwable?) {}

            override fun messageArrived(topic: String, message: MqttMessage) {
                // Messages on a topic with no handler are ignored; Kotlin's String(ByteArray)
                // decodes the payload as UTF-8.
                topics[topic]?.invoke(String(message.payload))
            }

            override fun deliveryComplete(token: IMqttDeliveryToken?) {}
        })
        try {
            // An MqttException thrown here is only logged, and construction still succeeds.
            client.connect(MqttConnectOptions().apply { isAutomaticReconnect = true })
        } catch (e: MqttException) {
            Log.w("NotificationService", "No push notifications: ${e.message}")
        }
    }

    /** Hands each message of [topic] to [callback] as the command it carries (its "id"). */
    fun subscribe(topic: String, callback: (NavigationItem) -> Unit) =
        listen(topic) { callback(Gson().fromJson(it, NavigationItem::class.java)) }

    /** Hands each message of [topic] to [handler] as its JSON fields. */
    fun subscribe(topic: String, handler: CallbackHandler) =
        listen(topic) { handler.onAction(Gson().fromJson(it, object : TypeToken<Map<String, Any>>() {}.type)) }

    private fun listen(topic: String, receive: (String) -> Unit) {
        topics[topic] = receive
        if (client.isConnected) client.subscribe(topic, 1)
    }

    fun unsubscribe(topic: String) {
        topics.remove(topic)
        if (client.isConnected) client.unsubscribe(topic)
    }
}
