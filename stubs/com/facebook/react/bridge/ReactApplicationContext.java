// Stand-in for React Native's com.facebook.react.bridge.ReactApplicationContext: the application's
// context, holding the native modules by name.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;
import java.util.HashMap;
import java.util.Map;

public class ReactApplicationContext extends ContextWrapper {
  private final Map<String, NativeModule> mNativeModules = new HashMap<>();

  public ReactApplicationContext(Context base) {
    super(base);
  }

  public void registerNativeModule(NativeModule module) {
    // Same names overwrite; React Native rejects duplicates unless canOverrideExistingModule()
    // allows.
    mNativeModules.put(module.getName(), module);
  }

  public NativeModule getNativeModule(String moduleName) {
    return mNativeModules.get(moduleName);
  }
}
