package com.solmevo.fitrpg

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class SolmevoStepsPackage : ReactPackage {
  /**
   * Exposes SolmevoStepsModule to JavaScript as "SolmevoSteps"; this package supplies no
   * native views.
   */
  override fun createNativeModules(context: ReactApplicationContext): List<NativeModule> = listOf(SolmevoStepsModule(context))
  override fun createViewManagers(context: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
