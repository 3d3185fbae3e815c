// Stand-in for React Native's com.facebook.react.bridge.ReactContextBaseJavaModule: the base of a
// native module made with the app's context.
package com.facebook.react.bridge;

public abstract class ReactContextBaseJavaModule implements NativeModule {
  /**
   * Drops reactContext; React Native keeps it for getReactApplicationContext().
   */
  public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {}
}
