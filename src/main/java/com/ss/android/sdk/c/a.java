package com.ss.android.sdk.c;

/**
 * Fresh counts of an item from the stats API: a comments, b diggs, c burys, d likes.
 */
public class a {
    public int a;
    public int b;
    public int c;
    public int d;
}
