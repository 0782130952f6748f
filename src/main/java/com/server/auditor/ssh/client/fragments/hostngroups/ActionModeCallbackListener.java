/*
 * Gives every row event a default, so an owner implements only the events it needs. Several
 * defaults forward to one another: onItemClicked goes to onItemClick, which goes to onClick; the
 * two-argument onItemLongClick and onItemLongClicked go to the three-argument onItemLongClick; the
 * two-argument onItemLongPress goes to its three-argument form; and onSwivelClick goes to
 * onItemSelected. Overriding the end of such a chain catches all of its aliases, while overriding
 * a middle link cuts off what follows it. Every other default returns false or does nothing.
 */
package com.server.auditor.ssh.client.fragments.hostngroups;

import android.graphics.Point;

/**
 * What a list's rows report to their owner: a tap, a long press (with the touch point when known)
 * and a tap on the row's check area. Row holders and owners use these under several names; an owner
 * overrides the ones its rows call.
 */
public interface ActionModeCallbackListener {
    default void onItemClick(int position, ItemClickListener listener) {
        // onClick is empty by default, so a tap has no effect unless one of these methods is
        // overridden.
        onClick(position, listener);
    }

    default void onItemClicked(int position, ItemClickListener listener) {
        onItemClick(position, listener);
    }

    default boolean onSingleItemClick(int position, ItemClickListener listener) {
        return false;
    }

    default void onClick(int position, ItemClickListener listener) {
    }

    default boolean onItemLongClick(int position, Point point, ItemClickListener listener) {
        return false;
    }

    default boolean onItemLongClick(int position, ItemClickListener listener) {
        return onItemLongClick(position, null, listener);
    }

    default boolean onItemLongClicked(int position, Point point, ItemClickListener listener) {
        // An owner that overrides the three-argument onItemLongClick, as HistoryFragment does,
        // also receives onItemLongClicked and the two-argument form.
        return onItemLongClick(position, point, listener);
    }

    default boolean onItemLongPress(int position, Point point, ItemClickListener listener) {
        return false;
    }

    default boolean onItemLongPress(int position, ItemClickListener listener) {
        return onItemLongPress(position, null, listener);
    }

    default boolean onLongClick(int position, Point point, ItemClickListener listener) {
        return false;
    }

    default boolean onItemContextClick(int position, Point point, ItemClickListener listener) {
        return false;
    }

    default boolean onItemContextMenuClick(int position, ItemClickListener listener) {
        return false;
    }

    default boolean onItemDrag(int position, ItemClickListener listener) {
        return false;
    }

    default boolean onItemTouch(int position, Point point, ItemClickListener listener) {
        return false;
    }

    default void onItemSelected(int position, ItemClickListener listener) {
    }

    default boolean onItemSelect(int position, ItemClickListener listener) {
        return false;
    }

    default void onSwivelClick(int position, ItemClickListener listener) {
        onItemSelected(position, listener);
    }

    default boolean onItemCheckClick(int position, ItemClickListener listener) {
        return false;
    }

    default void onItemChecked(int position, ItemClickListener listener) {
    }

    default boolean onItemCheckable(int position, ItemClickListener listener) {
        return false;
    }
}
