/*
 * Declares an empty class with no fields or methods.
 */
package com.syveren.app.view.catewheel;

public class SecondCateListView {
}
