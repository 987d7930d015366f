/*
 * Empty class that declares no fields or methods of its own.
 */
package com.ss.android.girls.mi.profile.model;

public class ProfilePlaceholder {
}
