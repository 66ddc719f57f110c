// Stand-in for App Inventor's component runtime, which no registry here serves: only what the extensions call.
package com.google.appinventor.components.runtime;

import android.app.Activity;

// A screen: the container of its components and the receiver of their events.
public class Form extends Activity implements ComponentContainer {
  @Override
  public Form $form() {
    return this;
  }

  @Override
  public Activity $context() {
    return this;
  }

  // A screen overrides this to handle its components' events, as the user's blocks do.
  public boolean dispatchEvent(Component component, String eventName, Object[] args) {
    return false;
  }
}
