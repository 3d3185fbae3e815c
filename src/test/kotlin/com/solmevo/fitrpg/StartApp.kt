/*
 * Prints what the launch produced instead of asserting, so the run passes unless a step throws.
 */
package com.solmevo.fitrpg

import com.facebook.react.ReactRootView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's start under Robolectric: launches MainActivity, then asks "SolmevoSteps" for its
 * status as the JavaScript side would. Run with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
  @Test fun start() {
    val activity = launchApp()
    val root = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as ReactRootView
    println("Launched ${activity.javaClass.simpleName} showing component \"${root.jsModuleName}\"")
    val status = RecordingPromise()
    stepsModule(activity).status(status)
    // value stays null if status() rejects, since RecordingPromise then records only the code.
    println("SolmevoSteps.status() resolved ${status.value}")
  }
}
