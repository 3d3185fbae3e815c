// Stand-in for React Native's com.facebook.react.uimanager.ViewManager: the type of a package's
// native views; nothing here renders them.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class ViewManager<T extends View, C> {}
