/*
 * Shared test helpers: launchApp starts MainActivity as the launcher would, stepsModule takes the
 * native module from the host that the launch set up, and RecordingPromise keeps a method's
 * answer.
 */
package com.solmevo.fitrpg

import com.facebook.react.ReactApplication
import com.facebook.react.bridge.Promise
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** Launches MainActivity from the app's launch intent, as Android does. */
fun launchApp(): MainActivity {
  val application = RuntimeEnvironment.getApplication()
  val launch = application.packageManager.getLaunchIntentForPackage(application.packageName)
  // setup() runs create through resume and visible, so the root view exists on return.
  return Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
}

/** The "SolmevoSteps" module from the running app's host, as the JavaScript side reaches it. */
fun stepsModule(activity: MainActivity): SolmevoStepsModule =
  (activity.application as ReactApplication).reactNativeHost.reactInstanceManager
    .currentReactContext.getNativeModule("SolmevoSteps") as SolmevoStepsModule

/** Records what a native method answers. */
class RecordingPromise : Promise {
  var value: Any? = null
  var code: String? = null
  override fun resolve(value: Any?) { this.value = value }
  /**
   * Only the code is kept; the message and the throwable are dropped.
   */
  override fun reject(code: String, message: String) { this.code = code }
  override fun reject(code: String, throwable: Throwable) { this.code = code }
}
