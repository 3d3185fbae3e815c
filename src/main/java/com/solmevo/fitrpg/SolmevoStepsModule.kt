/*
 * Exposes step-counter controls to JavaScript as "SolmevoSteps". Its only link to
 * SolmevoStepService is the shared "solmevo_steps" preferences. configureAlerts writes the alert
 * settings the service reads on each sensor event, and status reads back the support flag, the
 * "enabled" flag and today's total. start and stop launch or halt the foreground service and
 * update "enabled".
 */
package com.solmevo.fitrpg

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

class SolmevoStepsModule(private val context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
  override fun getName() = "SolmevoSteps"

  @ReactMethod fun configureAlerts(config: ReadableMap) {
    val preferences = context.getSharedPreferences("solmevo_steps", Context.MODE_PRIVATE)
    // JavaScript numbers arrive as doubles and are truncated, e.g. [5000, 7500.9] becomes
    // "5000,7500"; a missing array stores an empty string.
    val thresholds = config.getArray("thresholds")?.let { array ->
      (0 until array.size()).joinToString(",") { array.getDouble(it).toLong().toString() }
    }.orEmpty()
    preferences.edit()
      .putBoolean("alerts", config.getBoolean("enabled"))
      .putString("alertLanguage", config.getString("language"))
      .putString("alertDate", config.getString("date"))
      .putString("alertThresholds", thresholds)
      .apply()
  }

  @ReactMethod fun status(promise: Promise) {
    val preferences = context.getSharedPreferences("solmevo_steps", Context.MODE_PRIVATE)
    val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    promise.resolve(Arguments.createMap().apply {
      putBoolean("supported", sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null)
      putBoolean("enabled", preferences.getBoolean("enabled", false))
      putString("date", java.time.LocalDate.now().toString())
      // A total saved under an earlier date is reported as 0, not as that day's count; it is sent
      // as a double because bridge maps have no long.
      putDouble("steps", if (preferences.getString("date", "") == java.time.LocalDate.now().toString()) preferences.getLong("steps", 0L).toDouble() else 0.0)
    })
  }

  @ReactMethod fun start(promise: Promise) {
    // Activity recognition is a runtime permission only from Android Q, so older devices skip the
    // check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && context.checkSelfPermission(android.Manifest.permission.ACTIVITY_RECOGNITION) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
      promise.reject("permission-denied", "Physical activity permission is required"); return
    }
    val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    if (sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) == null) { promise.reject("no-sensor", "No step counter sensor"); return }
    try {
      // Set before the launch and later overwritten by the service with whether the sensor
      // listener registered.
      context.getSharedPreferences("solmevo_steps", Context.MODE_PRIVATE).edit().putBoolean("enabled", true).apply()
      context.startForegroundService(Intent(context, SolmevoStepService::class.java))
      promise.resolve(true)
    } catch (exception: Exception) {
      context.getSharedPreferences("solmevo_steps", Context.MODE_PRIVATE).edit().putBoolean("enabled", false).apply()
      promise.reject("start-failed", exception)
    }
  }

  @ReactMethod fun stop(promise: Promise) {
    // Removing "raw" makes the next session's first event a baseline, so steps taken while stopped
    // are not credited.
    context.getSharedPreferences("solmevo_steps", Context.MODE_PRIVATE).edit().putBoolean("enabled", false).remove("raw").apply()
    context.stopService(Intent(context, SolmevoStepService::class.java)); promise.resolve(true)
  }
}
