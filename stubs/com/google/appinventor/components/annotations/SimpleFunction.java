// Stand-in for App Inventor's component runtime, which no registry here serves: only what the extensions call.
package com.google.appinventor.components.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// Kept at run time: the example finds by it the functions that blocks may call.
@Retention(RetentionPolicy.RUNTIME)
public @interface SimpleFunction {}
