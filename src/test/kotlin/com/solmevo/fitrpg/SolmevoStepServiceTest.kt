/*
 * Runs the step service under Robolectric: each test launches the app, starts the service through
 * the SolmevoSteps module as JavaScript would, feeds cumulative step-counter readings to its
 * listener, and checks the "solmevo_steps" preferences and the posted notifications. Tests seed or
 * age stored values such as "date" between readings to reach the new-day and restart cases.
 */
package com.solmevo.fitrpg

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.SharedPreferences
import android.hardware.Sensor
import android.hardware.SensorManager
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class SolmevoStepServiceTest {
  private lateinit var activity: MainActivity
  private lateinit var module: SolmevoStepsModule
  private lateinit var prefs: SharedPreferences
  private lateinit var sensorManager: SensorManager
  private lateinit var notifications: NotificationManager
  private val sensor: Sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER)

  @Before fun launch() {
    activity = launchApp()
    module = stepsModule(activity)
    prefs = activity.getSharedPreferences("solmevo_steps", 0)
    sensorManager = activity.getSystemService(SensorManager::class.java)!!
    notifications = activity.getSystemService(NotificationManager::class.java)!!
    shadowOf(activity.application).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
  }

  /** start() as JavaScript calls it, then the service built from the intent that it sent. */
  private fun startService(): ServiceController<SolmevoStepService> {
    // Added first, since without a step counter start() rejects and sends no service intent.
    shadowOf(sensorManager).addSensor(sensor)
    module.start(RecordingPromise())
    // Only create() runs, never onStartCommand, so the tests see what the service does in
    // onCreate.
    return Robolectric.buildService(SolmevoStepService::class.java, shadowOf(activity.application).nextStartedService).create()
  }

  private fun read(value: Float) =
    shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(floatArrayOf(value)).setTimestamp(0L).build())

  /**
   * -1 means no total is stored, which tells it apart from a stored 0.
   */
  private fun steps() = prefs.getLong("steps", -1L)

  private fun alerts(enabled: Boolean, language: String = "en") =
    module.configureAlerts(JavaOnlyMap.of("enabled", enabled, "language", language, "date", LocalDate.now().toString(), "thresholds", JavaOnlyArray.of(3000.0, 5000.0, 9000.0)))

  @Test fun startGoesForegroundAndListens() {
    val service = startService().get()
    assertEquals(7401, shadowOf(service).lastForegroundNotificationId)
    assertEquals("solmevo_steps", shadowOf(service).lastForegroundNotification.channelId)
    assertTrue(shadowOf(sensorManager).hasListener(service))
    assertTrue(prefs.getBoolean("enabled", false))
  }

  @Test fun withoutSensorRecordsDisabledAndStopsItself() {
    prefs.edit().putBoolean("enabled", true).apply()
    // A bare intent and no sensor, so the service must find the counter missing on its own;
    // "enabled" starts true to show that it gets cleared.
    val service = Robolectric.buildService(SolmevoStepService::class.java, Intent(activity, SolmevoStepService::class.java)).create().get()
    assertFalse(prefs.getBoolean("enabled", true))
    assertTrue(shadowOf(service).isStoppedBySelf)
  }

  @Test fun firstReadingIsABaselineThenTheRiseCounts() {
    startService()
    // The first reading only sets the baseline: 1000 gives 0, then 1250 gives 1250 - 1000 = 250.
    read(1000f)
    assertEquals(0L, steps())
    read(1250f)
    assertEquals(250L, steps())
  }

  @Test fun newDayCounterDropAndStopOnlySetABaseline() {
    val first = startService()
    read(1000f); read(1100f)
    // 40 after 1100 counts as a counter reset: steps stay 100 and 40 becomes the baseline, so 60
    // adds 20 for a total of 120.
    read(40f)
    assertEquals(100L, steps())
    read(60f)
    assertEquals(120L, steps())
    // stop() drops the stored raw reading, so after the restart 900 is only a baseline and 120 is
    // kept.
    module.stop(RecordingPromise())
    first.destroy()
    startService()
    read(900f)
    assertEquals(120L, steps())
    // Ageing the stored date makes the next reading a new day: the total restarts at 0, and the
    // rise from 900 to 950 is not counted.
    prefs.edit().putString("date", LocalDate.now().minusDays(1).toString()).apply()
    read(950f)
    assertEquals(0L, steps())
  }

  @Test fun crossingTwoThresholdsAlertsOnceForTheHigher() {
    shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    alerts(true)
    startService()
    // 1000 then 6200 is 5200 steps, passing 3000 and 5000 in one reading; the count below allows
    // only a single alert for both.
    read(1000f); read(6200f)
    val alert = shadowOf(notifications).getNotification(7402)
    assertEquals("solmevo-adventure", alert.channelId)
    assertEquals("Adventure Energy earned", alert.extras.getString(Notification.EXTRA_TITLE))
    assertEquals(1, shadowOf(notifications).allNotifications.count { it.channelId == "solmevo-adventure" })
  }

  @Test fun noAlertWithAlertsOffOrWhenNoThresholdIsCrossed() {
    shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    alerts(false)
    startService()
    // 3500 passes 3000 while alerts are off; once they are on, 3600 passes no new threshold, so no
    // late alert follows.
    read(0f); read(3500f)
    alerts(true)
    read(3600f)
    assertNull(shadowOf(notifications).getNotification(7402))
  }

  @Test fun germanAlertTitle() {
    shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    alerts(true, "de")
    startService()
    read(0f); read(3500f)
    assertEquals("Abenteuerenergie erhalten", shadowOf(notifications).getNotification(7402).extras.getString(Notification.EXTRA_TITLE))
  }

  @Test fun withoutNotificationPermissionTheAlertIsRecordedNotShown() {
    alerts(true)
    startService()
    // Without POST_NOTIFICATIONS nothing is posted, yet the receipt "today:3000" is stored, since
    // 3000 is the highest threshold that 3500 reaches.
    read(0f); read(3500f)
    assertEquals("${LocalDate.now()}:3000", prefs.getString("alertReceipt", null))
    assertNull(shadowOf(notifications).getNotification(7402))
  }
}
