// Stand-in for App Inventor's component runtime, which no registry here serves: only what the extensions call.
package com.google.appinventor.components.runtime;

/**
 * App Inventor's Component declares constants and methods.
 */
public interface Component {}
