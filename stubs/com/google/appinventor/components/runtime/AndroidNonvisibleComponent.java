// Stand-in for App Inventor's component runtime, which no registry here serves: only what the extensions call.
package com.google.appinventor.components.runtime;

public abstract class AndroidNonvisibleComponent {
  // The screen that holds this component and receives its events.
  protected final Form form;

  protected AndroidNonvisibleComponent(Form form) {
    this.form = form;
  }
}
