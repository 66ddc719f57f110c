/*
 * Stands for the app's screen: Example builds the first one, and MultiTab's New_Tab starts more.
 * Each instance numbers itself and prints the events that its components raise.
 */
package yt.DeepHost.example;

import android.os.Bundle;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;

import yt.DeepHost.Internet_Checker.Internet_Checker;
import yt.DeepHost.MultiTab.MultiTab;

/** The app's screen, as App Inventor builds it: it creates the extensions and its blocks handle their events. */
public class Screen1 extends Form {
  /**
   * Shared by all instances, so names run Screen1 #1, #2 and on through the whole run.
   */
  private static int opened;
  final String name = "Screen1 #" + ++opened;
  Component[] components;
  /**
   * -1 matches no count, so the first Show_Tab always prints.
   */
  private int shown = -1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    components = new Component[] {new MultiTab(this), new Internet_Checker(this)};
  }

  @Override
  public boolean dispatchEvent(Component component, String eventName, Object[] args) {
    // Events that reach a finishing screen are dropped and reported as unhandled.
    if (isFinishing()) {
      return false;
    }
    if (eventName.equals("Show_Tab")) {
      int tabs = ((MultiTab) component).Tabs();
      // The event repeats every 100 ms: the label changes only with the count.
      if (tabs != shown) {
        System.out.println(name + ": Tabs = " + tabs);
      }
      shown = tabs;
    } else {
      System.out.println(name + ": " + eventName);
    }
    return true;
  }
}
