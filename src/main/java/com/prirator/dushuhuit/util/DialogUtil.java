/*
 * Declares an empty class with no fields or methods.
 */
package com.prirator.dushuhuit.util;

public class DialogUtil {
}
