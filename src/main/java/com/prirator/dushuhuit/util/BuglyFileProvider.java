/*
 * Adds nothing to FileProvider; it only gives the provider its own class.
 */
package com.prirator.dushuhuit.util;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
