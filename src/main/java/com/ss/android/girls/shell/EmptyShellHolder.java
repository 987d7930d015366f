/*
 * Declares an empty class that has no fields or methods.
 */
package com.ss.android.girls.shell;

public class EmptyShellHolder {
}
