/*
 * Declares an empty class with no fields or methods.
 */
package com.ss.android.girls.base.settings;

public class SettingsStub {}
