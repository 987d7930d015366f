/*
 * Declares an empty public class with no fields or methods.
 */
package com.ss.android.girls.module.item.repo;

public class ItemRepoPlaceholder {
}
