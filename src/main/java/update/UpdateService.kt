/*
 * A service with no behaviour beyond rejecting binding: onBind returns null.
 */
package update

import android.app.Service
import android.content.Intent
import android.os.IBinder

class UpdateService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
