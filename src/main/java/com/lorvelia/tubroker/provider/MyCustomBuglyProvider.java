/*
 * Subclasses the support library FileProvider without changes, inheriting all of its behavior.
 */
package com.lorvelia.tubroker.provider;

import android.support.v4.content.FileProvider;

public class MyCustomBuglyProvider extends FileProvider {
}
