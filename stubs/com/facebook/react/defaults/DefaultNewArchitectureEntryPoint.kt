// Stand-in for React Native's com.facebook.react.defaults.DefaultNewArchitectureEntryPoint: the New
// Architecture (Fabric) is off, as no renderer runs here.
package com.facebook.react.defaults

object DefaultNewArchitectureEntryPoint {
  val fabricEnabled: Boolean = false
}
