// Stand-in for React Native's com.facebook.react.bridge.ReadableArray: a JavaScript array read from
// native code.
package com.facebook.react.bridge;

public interface ReadableArray {
  int size();

  double getDouble(int index);
}
