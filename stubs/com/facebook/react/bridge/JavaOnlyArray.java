// Stand-in for React Native's com.facebook.react.bridge.JavaOnlyArray: a ReadableArray backed by a
// list.
package com.facebook.react.bridge;

import java.util.Arrays;
import java.util.List;

/**
 * Reads only doubles and sizes here, while React Native's JavaOnlyArray also reads other types.
 */
public class JavaOnlyArray implements ReadableArray {
  private final List<Object> mBackingList;

  private JavaOnlyArray(List<Object> backingList) {
    mBackingList = backingList;
  }

  public static JavaOnlyArray of(Object... values) {
    return new JavaOnlyArray(Arrays.asList(values));
  }

  @Override
  public int size() {
    return mBackingList.size();
  }

  @Override
  public double getDouble(int index) {
    return ((Number) mBackingList.get(index)).doubleValue();
  }
}
