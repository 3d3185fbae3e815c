// Stand-in for React Native's com.facebook.react.ReactActivity (the real one can't run on the JVM):
// a plain android.app.Activity that hands onCreate to its ReactActivityDelegate and back presses to
// invokeDefaultOnBackPressed().
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public class ReactActivity extends Activity {
  private final ReactActivityDelegate mDelegate;

  protected ReactActivity() {
    mDelegate = createReactActivityDelegate();
  }

  /** The name of the JavaScript component that this activity shows; subclasses give it. */
  protected String getMainComponentName() {
    return null;
  }

  protected ReactActivityDelegate createReactActivityDelegate() {
    return new ReactActivityDelegate(this, getMainComponentName());
  }

  protected final ReactActivityDelegate getReactActivityDelegate() {
    return mDelegate;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mDelegate.onCreate(savedInstanceState);
  }

  @Override
  public void onBackPressed() {
    // Skips JavaScript; React Native's ReactActivity first offers the press to its delegate.
    invokeDefaultOnBackPressed();
  }

  /** Android's own back handling: the activity finishes. */
  public void invokeDefaultOnBackPressed() {
    super.onBackPressed();
  }
}
