// Stand-in for React Native's com.facebook.react.ReactRootView: the view that hosts a JavaScript
// component; here it only records which one it was started with, as no renderer runs.
package com.facebook.react;

import android.content.Context;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
  private String mJSModuleName;

  public ReactRootView(Context context) {
    super(context);
  }

  public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName) {
    // Ignores reactInstanceManager; React Native's view attaches to it.
    mJSModuleName = moduleName;
  }

  public String getJSModuleName() {
    return mJSModuleName;
  }
}
