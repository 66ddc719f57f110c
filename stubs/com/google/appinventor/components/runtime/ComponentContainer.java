// Stand-in for App Inventor's component runtime, which no registry here serves: only what the extensions call.
package com.google.appinventor.components.runtime;

import android.app.Activity;

/**
 * App Inventor's interface declares more methods.
 */
public interface ComponentContainer {
  Form $form();

  Activity $context();
}
