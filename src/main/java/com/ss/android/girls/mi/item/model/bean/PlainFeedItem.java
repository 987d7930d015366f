/*
 * A FeedItem subclass that adds no fields, giving a concrete type for items carrying only the base
 * fields.
 */
package com.ss.android.girls.mi.item.model.bean;

public class PlainFeedItem extends FeedItem {
}
