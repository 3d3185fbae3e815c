// Stand-in for React Native's com.facebook.react.ReactApplication: the application gives its host.
package com.facebook.react

interface ReactApplication {
  val reactNativeHost: ReactNativeHost
}
