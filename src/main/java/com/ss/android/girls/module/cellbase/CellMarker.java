/*
 * An empty class in the cellbase package, with no fields or methods.
 */
package com.ss.android.girls.module.cellbase;

public class CellMarker {
}
