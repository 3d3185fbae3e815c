package com.solmevo.fitrpg

import android.os.Bundle
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint.fabricEnabled
import com.facebook.react.defaults.DefaultReactActivityDelegate
import expo.modules.ReactActivityDelegateWrapper

class MainActivity : ReactActivity() {

  /**
   * Applies the app theme before React initializes and starts without the saved instance state.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    // The theme must be set before super.onCreate so the first window is drawn with it.
    setTheme(R.style.AppTheme);
    // Android then restores no view state after the activity is recreated; the JavaScript side
    // rebuilds the screen.
    super.onCreate(null)
  }

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  override fun getMainComponentName(): String = "main"

  /**
   * Returns the instance of the [ReactActivityDelegate]. We use [DefaultReactActivityDelegate]
   * which allows you to enable New Architecture with a single boolean flags [fabricEnabled]
   */
  override fun createReactActivityDelegate(): ReactActivityDelegate =
      ReactActivityDelegateWrapper(
          this,
          true,
          object : DefaultReactActivityDelegate(
              this,
              mainComponentName,
              fabricEnabled
          ){})

  /**
   * Back presses that reach the default handler are ignored.
   */
  override fun invokeDefaultOnBackPressed() {}
}
