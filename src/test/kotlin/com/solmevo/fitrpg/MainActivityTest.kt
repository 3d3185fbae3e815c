/*
 * Launches MainActivity through the React stubs and checks that the theme has moved off the splash
 * background, that the root view is named "main", and that a back press does not finish the
 * activity.
 */
package com.solmevo.fitrpg

import android.view.ViewGroup
import com.facebook.react.ReactRootView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
  @Test fun launchSwitchesToAppThemeAndHostsMain() {
    val activity = launchApp()
    val attributes = activity.theme.obtainStyledAttributes(intArrayOf(android.R.attr.windowBackground))
    // getResourceId returns 0 when the attribute is unset, which also passes this check.
    assertNotEquals(R.color.splashscreen_background, attributes.getResourceId(0, 0))
    val root = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ReactRootView
    assertEquals("main", root.jsModuleName)
  }

  @Test fun backPressLeavesTheActivityOpen() {
    val activity = launchApp()
    activity.onBackPressed()
    assertFalse(activity.isFinishing)
  }
}
