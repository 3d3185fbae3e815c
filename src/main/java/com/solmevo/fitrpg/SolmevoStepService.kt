/*
 * Runs as a foreground service that listens to the hardware step counter and keeps today's step
 * total in the "solmevo_steps" preferences, which SolmevoStepsModule also reads and writes.
 * onCreate posts the ongoing notification, enters the foreground, registers the sensor listener
 * and stores whether that worked under "enabled", stopping itself otherwise. Each sensor event
 * turns the cumulative hardware count into a delta against the stored baseline and adds it to
 * today's total only when date, boot count and uptime show the count is continuous. When alerts
 * are on, an event whose delta carries the total past a configured threshold posts an adventure
 * notification.
 */
package com.solmevo.fitrpg

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.IBinder
import android.os.SystemClock
import android.provider.Settings
import java.time.LocalDate

class SolmevoStepService : Service(), SensorEventListener {
  private val prefs by lazy { getSharedPreferences("solmevo_steps", MODE_PRIVATE) }
  private lateinit var manager: SensorManager

  override fun onCreate() {
    super.onCreate()
    val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    notificationManager.createNotificationChannel(NotificationChannel("solmevo_steps", "Solmevo step counter", NotificationManager.IMPORTANCE_LOW))
    val launch = packageManager.getLaunchIntentForPackage(packageName)
    val contentIntent = launch?.let { PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT) }
    val notification = Notification.Builder(this, "solmevo_steps")
      .setSmallIcon(android.R.drawable.ic_menu_compass)
      .setContentTitle("Solmevo")
      .setContentText("Step counter active · Schrittzähler aktiv")
      .setOngoing(true)
      .setContentIntent(contentIntent)
      .build()
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) startForeground(7401, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_HEALTH)
      else startForeground(7401, notification)
      manager = getSystemService(SENSOR_SERVICE) as SensorManager
      val sensor = manager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
      // Short-circuits when the device has no step counter; registerListener returns false if
      // registration fails.
      val started = sensor != null && manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
      // Overwrites the optimistic true written by SolmevoStepsModule.start with the real outcome,
      // so status reports false after a failed start.
      prefs.edit().putBoolean("enabled", started).apply()
      if (!started) stopSelf()
    } catch (exception: Exception) {
      // Also covers startForeground throwing, in which case manager is never assigned; onDestroy
      // checks for that.
      prefs.edit().putBoolean("enabled", false).apply(); stopSelf()
    }
  }

  override fun onSensorChanged(event: SensorEvent) {
    // TYPE_STEP_COUNTER reports steps since the last reboot as a float, so raw is a running count,
    // not a per-event increment.
    val raw = event.values[0].toLong(); val today = LocalDate.now().toString(); val uptime = SystemClock.elapsedRealtime()
    // The stored boot defaults to -2 while an unreadable count reads as -1, so the first event
    // after install never counts as the same boot.
    val boot = Settings.Global.getInt(contentResolver, Settings.Global.BOOT_COUNT, -1)
    val previous = prefs.getLong("raw", -1L); val sameDay = prefs.getString("date", "") == today
    // The raw counter is only continuous within the same boot and while it has not gone backwards
    val sameBoot = boot == prefs.getInt("boot", -2) && uptime >= prefs.getLong("uptime", Long.MAX_VALUE) && raw >= previous
    // Example: stored raw 1200, new raw 1250 gives delta 50; after a reboot, a date change or stop
    // (which removes "raw"), delta is 0 and this event only sets the new baseline.
    val delta = if (sameDay && sameBoot && previous >= 0) raw - previous else 0L
    // On a new day the old total is dropped, and since delta is also 0 then, the day starts at 0.
    val total = (if (sameDay) prefs.getLong("steps", 0L) else 0L) + delta
    // The baseline is saved on every event, even when nothing was added.
    prefs.edit().putString("date", today).putLong("steps", total).putLong("raw", raw).putLong("uptime", uptime).putInt("boot", boot).apply()
    if (!prefs.getBoolean("alerts", false) || delta <= 0L) return
    // Entries that do not parse as numbers are dropped, so an empty setting yields no thresholds.
    val thresholds = prefs.getString("alertThresholds", "")!!.split(",").mapNotNull { it.toLongOrNull() }
    // Only thresholds inside (total - delta, total] count; e.g. total 5030 with delta 50 matches
    // 5000 but not 4980, and the highest match wins.
    val crossed = thresholds.filter { it > total - delta && it <= total }.maxOrNull()
    val receipt = "$today:$crossed"
    // The receipt ties the date to the threshold, so the same crossing is not announced twice.
    if (crossed == null || prefs.getString("alertReceipt", "") == receipt) return
    // The receipt is saved before the permission check, so a crossing while notifications are
    // blocked is not retried.
    prefs.edit().putString("alertReceipt", receipt).apply()
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
      val german = prefs.getString("alertLanguage", "en") == "de"
      val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
      notificationManager.createNotificationChannel(NotificationChannel("solmevo-adventure", "Solmevo adventures", NotificationManager.IMPORTANCE_DEFAULT))
      val launch = packageManager.getLaunchIntentForPackage(packageName)
      val contentIntent = launch?.let { PendingIntent.getActivity(this, 7402, it, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT) }
      val notification = Notification.Builder(this, "solmevo-adventure")
        .setSmallIcon(android.R.drawable.ic_menu_compass)
        .setContentTitle(if (german) "Abenteuerenergie erhalten" else "Adventure Energy earned")
        .setContentText(if (german) "Deine Schritte haben neue Energie freigeschaltet." else "Your steps unlocked more Adventure Energy.")
        .setAutoCancel(true)
        .setContentIntent(contentIntent)
        .build()
      notificationManager.notify(7402, notification)
    }
  }
  override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
  override fun onBind(intent: Intent?): IBinder? = null
  /**
   * Sticky restarts re-run onCreate, which registers the listener again.
   */
  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int) = START_STICKY
  override fun onDestroy() { if (::manager.isInitialized) manager.unregisterListener(this); super.onDestroy() }
}
