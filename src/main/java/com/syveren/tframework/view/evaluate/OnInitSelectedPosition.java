/*
 * Callback asked whether the tag at a given position starts selected.
 */
package com.syveren.tframework.view.evaluate;

public interface OnInitSelectedPosition {
    boolean isSelectedPosition(int position);
}
