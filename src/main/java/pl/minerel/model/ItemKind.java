/*
 * The two kinds of listed item: places and activities.
 */
package pl.minerel.model;

public enum ItemKind {
    PLACES,
    ACTIVITIES;
}
