/*
 * Abstract profile type whose subclasses report how many items they hold.
 */
package com.ss.android.girls.mi.profile.model;

public abstract class ProfileBase {

    public abstract int getItemCount();
}
