/*
 * Makes the application the ReactApplication that the activity delegate and stepsModule cast to,
 * with one host whose sole listed package is SolmevoStepsPackage.
 */
package com.solmevo.fitrpg

import android.app.Application
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage

class MainApplication : Application(), ReactApplication {
  /**
   * The host creates the native modules of the packages listed here.
   */
  override val reactNativeHost: ReactNativeHost = object : ReactNativeHost(this) {
    override fun getPackages(): List<ReactPackage> = listOf(SolmevoStepsPackage())
  }
}
