/*
 * Receives push broadcasts, turns their extras into deep-link arguments, and either hands them to
 * an attached view or posts a system notification. onReceive injects the executor, then
 * extractArguments copies known string keys into a JSON object for DeepLinkArguments.create, and
 * decodePn picks the route. sendNotification puts the argument root, serialised as JSON, into a
 * click intent for StartupActivity. A time-derived code serves as that intent's action, its
 * request code and the notification id.
 */
package uk.co.valroro.deeplink

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import app.intent.IntentDebug
import app.log.DebugLog
import com.google.gson.Gson
import com.google.gson.JsonObject
import uk.co.valroro.activity.startup.StartupActivity
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.deeplink.DeepLinkArguments
import uk.co.valroro.disciple.core.deeplink.DeepLinkExecutor
import uk.co.valroro.ilovemeuni.R

class GcmReceiverNew : BroadcastReceiver() {
	lateinit var pnManager: DeepLinkExecutor

	// Built by the system before the application may exist; its members are injected when it receives
	private fun inject() {
		DiscipleApplication.appComponent.inject(this)
	}

	override fun onReceive(context: Context?, intent: Intent?) {
		// Must run before decodePn reads pnManager, since reading the lateinit field uninjected
		// throws.
		inject()
		var pnArguments: DeepLinkArguments? = null
		// Extract data included in the Intent
		if (intent != null && intent.extras != null) {
            for (key in intent.extras?.keySet()?.iterator()?:arrayListOf<String>().iterator()) {
                var value = intent.extras?.get(key)
            }
        }
		DebugLog.logPair("PN", IntentDebug.describeExtras(intent))

		// A missing context or intent, or an empty bundle below, leaves the arguments null, so
		// nothing is sent or shown.
		if (context == null || intent == null) {
			return
		}

		val extras = intent.extras

		if (extras != null && !extras.isEmpty) {
			pnArguments = extractArguments(extras)
		}

		if (pnArguments != null) {
			decodePn(pnArguments, context)
		}
	}

	/**
	 * Only keys named in JSON_ROOT_KEYS or MSG_KEYS are copied; a key in both lists is written
	 * twice with the same value, and a present key holding a non-string value gets null from
	 * getString.
	 */
	fun extractArguments(bundle: Bundle): DeepLinkArguments? {
		val root = JsonObject()
		for (key in DeepLinkArguments.JSON_ROOT_KEYS) {
			if (bundle.containsKey(key)) {
				root.addProperty(key, bundle.getString(key))
			}
		}
		for (key in DeepLinkArguments.MSG_KEYS) {
			if (bundle.containsKey(key)) {
				root.addProperty(key, bundle.getString(key))
			}
		}
		return DeepLinkArguments.create(root)
	}

	fun decodePn(pn: DeepLinkArguments, context: Context) {
		DebugLog.v("XXX", "decode pn ")
		DebugLog.isLoggable("Pn found: type: " + pn.type.name)

		// With a view attached the push goes only to it; otherwise a notification appears only
		// when there is message text.
		if (pnManager.isViewAttached()) {
			pnManager.sendGcmToView(pn)
		} else if (!pn.message.isNullOrEmpty()) {
			sendNotification(context, pn)
		}
	}

	fun sendNotification(context: Context, pn: DeepLinkArguments?) {
		DebugLog.logValue(pn)

		val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
		val clickIntent = Intent(context, StartupActivity::class.java)

		if (pn != null) {
			clickIntent.putExtra(pnKey, Gson().toJson(pn.root))
			clickIntent.putExtra(appWasDeadKey, DiscipleApplication.sessionReady)
			clickIntent.putExtra("reduced_api_requests_until", pn.reducedApi)
		}

		// The remainder keeps the value within 0 until Int.MAX_VALUE, e.g. 2147483650 ms gives 3;
		// two pushes in the same millisecond share a code, so the later notification replaces the
		// earlier.
		val appSpecificAlarmCode = (System.currentTimeMillis() % java.lang.Integer.MAX_VALUE).toInt()

		// A unique action keeps the extras of each PendingIntent apart
		clickIntent.action = appSpecificAlarmCode.toString()


		val resultPendingIntent = PendingIntent.getActivity(
				context,
				appSpecificAlarmCode,
				clickIntent,
				0
		)

		val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
		// Build the notification
		val channelId = "channel-02"
		val channelName = "Channel Name"
		val importance = NotificationManager.IMPORTANCE_HIGH
		// Channels exist only from API 26 on; the call runs on every notification with the same
		// id.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

			val mChannel = NotificationChannel(
					channelId, channelName, importance)

			notificationManager.createNotificationChannel(mChannel)

		}
		val notificationBuilder = NotificationCompat.Builder(context, channelId)
				.setSmallIcon(R.drawable.ref_push_notification_icon)
				.setLargeIcon(BitmapFactory.decodeResource(context.resources,
						R.drawable.ic_launcher))
				.setContentTitle(context.getString(R.string.artist_name))
				.setAutoCancel(true)
				.setSound(uri)
				.setLights(Color.rgb(255, 255, 255), 1000, 1000)
				.setVibrate(longArrayOf(200, 200, 200, 200))
				.setStyle(NotificationCompat.BigTextStyle().bigText(pn?.message))
				.setContentText(pn?.message)
				.setContentIntent(resultPendingIntent)

		// Reusing the code as the id gives each push its own notification.
		notificationManager.notify(appSpecificAlarmCode, notificationBuilder.build())
	}

	companion object {

		private var pnKey = "PN"
		private var appWasDeadKey = "APPWASDEAD"

		/**
		 * These getters give other code the extra names the click intent is filled under.
		 */
		fun getPnKey(): String {
			return pnKey
		}

		fun getAppWasDeadKey(): String {
			return appWasDeadKey
		}
	}
}
