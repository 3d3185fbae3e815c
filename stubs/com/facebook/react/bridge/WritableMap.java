// Stand-in for React Native's com.facebook.react.bridge.WritableMap: a map native code fills for
// JavaScript.
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {
  void putBoolean(String key, boolean value);

  void putDouble(String key, double value);

  void putString(String key, String value);
}
