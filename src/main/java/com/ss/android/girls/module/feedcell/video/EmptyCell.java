/*
 * Empty class with no fields or methods.
 */
package com.ss.android.girls.module.feedcell.video;

public class EmptyCell {
}
