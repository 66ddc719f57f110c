// Stand-in for App Inventor's component runtime, which no registry here serves: only what the extensions call.
package com.google.appinventor.components.runtime;

public final class EventDispatcher {
  private EventDispatcher() {}

  // Hands the event to the screen that holds the component; true when the screen handled it.
  public static boolean dispatchEvent(Component component, String eventName, Object... args) {
    // Unlike App Inventor, skips the check for a registered handler.
    return ((AndroidNonvisibleComponent) component).form.dispatchEvent(component, eventName, args);
  }
}
