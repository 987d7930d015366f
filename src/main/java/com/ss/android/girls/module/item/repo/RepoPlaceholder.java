/*
 * Declares an empty class in the item repo package, with no members.
 */
package com.ss.android.girls.module.item.repo;

public class RepoPlaceholder {
}
