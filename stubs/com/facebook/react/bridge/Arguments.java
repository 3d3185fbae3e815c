// Stand-in for React Native's com.facebook.react.bridge.Arguments: makes maps that need no native
// library.
package com.facebook.react.bridge;

public class Arguments {
  public static WritableMap createMap() {
    return new JavaOnlyMap();
  }
}
