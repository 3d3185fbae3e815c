// Stand-in for React Native's com.facebook.react.bridge.ReadableMap: a JavaScript object read from
// native code.
package com.facebook.react.bridge;

public interface ReadableMap {
  ReadableArray getArray(String name);

  boolean getBoolean(String name);

  double getDouble(String name);

  String getString(String name);
}
