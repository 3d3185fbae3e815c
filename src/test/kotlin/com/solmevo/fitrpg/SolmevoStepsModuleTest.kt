/*
 * Calls the SolmevoSteps module's methods directly, as JavaScript would, and checks each answer
 * through RecordingPromise. It also checks what each call leaves in the "solmevo_steps"
 * preferences and which service start or stop it requests. Each test grants the permission or adds
 * the sensor only when its case needs them, and the service itself is never created here.
 */
package com.solmevo.fitrpg

import android.Manifest
import android.content.SharedPreferences
import android.hardware.Sensor
import android.hardware.SensorManager
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReadableMap
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class SolmevoStepsModuleTest {
  private lateinit var activity: MainActivity
  private lateinit var module: SolmevoStepsModule
  private lateinit var prefs: SharedPreferences

  @Before fun launch() {
    activity = launchApp()
    module = stepsModule(activity)
    prefs = activity.getSharedPreferences("solmevo_steps", 0)
  }

  /**
   * Needed for start() to resolve and for status() to report "supported".
   */
  private fun addStepCounter() =
    shadowOf(activity.getSystemService(SensorManager::class.java)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER))

  /**
   * Hands a fresh RecordingPromise to the method reference and returns it, so a test reads the
   * code or value in one expression.
   */
  private fun call(method: (RecordingPromise) -> Unit) = RecordingPromise().also(method)

  @Test fun startRejectsWithoutPermissionThenWithoutSensor() {
    // The checks run in order: without permission the missing sensor goes unreported, with
    // permission but no sensor start() rejects "no-sensor", and neither rejection starts a
    // service.
    assertEquals("permission-denied", call(module::start).code)
    shadowOf(activity.application).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
    assertEquals("no-sensor", call(module::start).code)
    assertNull(shadowOf(activity.application).nextStartedService)
  }

  @Test fun startStoresEnabledAndStartsTheService() {
    shadowOf(activity.application).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
    addStepCounter()
    assertEquals(true, call(module::start).value)
    assertTrue(prefs.getBoolean("enabled", false))
    assertEquals(SolmevoStepService::class.java.name, shadowOf(activity.application).nextStartedService.component!!.className)
  }

  @Test fun stopDisablesDropsTheReadingAndStopsTheService() {
    // Seeded as if the service had run, with a stored raw reading of 1000, to show that stop()
    // clears both.
    prefs.edit().putBoolean("enabled", true).putLong("raw", 1000L).apply()
    assertEquals(true, call(module::stop).value)
    assertFalse(prefs.getBoolean("enabled", true))
    assertFalse(prefs.contains("raw"))
    // stop() asks for the service to stop even though this test started none.
    assertEquals(SolmevoStepService::class.java.name, shadowOf(activity.application).nextStoppedService.component!!.className)
  }

  @Test fun statusReportsTodaysStepsAndZeroForAnEarlierDay() {
    addStepCounter()
    val today = LocalDate.now().toString()
    prefs.edit().putBoolean("enabled", true).putString("date", today).putLong("steps", 1234L).apply()
    val status = call(module::status).value as ReadableMap
    assertTrue(status.getBoolean("supported"))
    assertTrue(status.getBoolean("enabled"))
    assertEquals(today, status.getString("date"))
    assertEquals(1234.0, status.getDouble("steps"), 0.0)
    // Moving the stored date to yesterday while steps stay 1234 makes status() report 0, because
    // an earlier day's total is not today's.
    prefs.edit().putString("date", LocalDate.now().minusDays(1).toString()).apply()
    assertEquals(0.0, (call(module::status).value as ReadableMap).getDouble("steps"), 0.0)
  }

  @Test fun configureAlertsStoresWholeThresholdsCommaJoined() {
    // 3000.7 is stored as 3000, so the fraction is cut off rather than rounded (rounding would
    // give 3001), and the values are joined in the given order.
    module.configureAlerts(JavaOnlyMap.of("enabled", true, "language", "de", "date", "2026-12-16", "thresholds", JavaOnlyArray.of(3000.7, 5000.0)))
    assertTrue(prefs.getBoolean("alerts", false))
    assertEquals("de", prefs.getString("alertLanguage", null))
    assertEquals("2026-12-16", prefs.getString("alertDate", null))
    assertEquals("3000,5000", prefs.getString("alertThresholds", null))
    // With no "thresholds" key, alerts go off and the stored list is emptied.
    module.configureAlerts(JavaOnlyMap.of("enabled", false, "language", "en", "date", "2026-12-16"))
    assertFalse(prefs.getBoolean("alerts", true))
    assertEquals("", prefs.getString("alertThresholds", null))
  }
}
