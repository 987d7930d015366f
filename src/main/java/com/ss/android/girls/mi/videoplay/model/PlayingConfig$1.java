/*
 * Empty public class with no fields, constructors or methods.
 */
package com.ss.android.girls.mi.videoplay.model;

public class PlayingConfig$1 {
}
