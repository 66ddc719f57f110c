// Stand-in for App Inventor's component runtime, which no registry here serves: only what the extensions call.
package com.google.appinventor.components.annotations;

import com.google.appinventor.components.common.ComponentCategory;

/**
 * Every element is required here; App Inventor's gives most of them defaults.
 */
public @interface DesignerComponent {
  int version();
  String description();
  ComponentCategory category();
  boolean nonVisible();
  String iconName();
}
