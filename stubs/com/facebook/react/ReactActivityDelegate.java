// Stand-in for React Native's com.facebook.react.ReactActivityDelegate: onCreate loads the app's
// component into a ReactRootView, started with the application's ReactInstanceManager, and makes
// it the content view. No JavaScript runs.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public class ReactActivityDelegate {
  private final Activity mActivity;
  private final String mMainComponentName;

  public ReactActivityDelegate(Activity activity, String mainComponentName) {
    mActivity = activity;
    mMainComponentName = mainComponentName;
  }

  public String getMainComponentName() {
    return mMainComponentName;
  }

  public void onCreate(Bundle savedInstanceState) {
    // Loads even with a null component name; React Native's delegate skips loading then.
    ReactNativeHost host = ((ReactApplication) mActivity.getApplication()).getReactNativeHost();
    ReactRootView rootView = new ReactRootView(mActivity);
    rootView.startReactApplication(host.getReactInstanceManager(), getMainComponentName());
    mActivity.setContentView(rootView);
  }
}
