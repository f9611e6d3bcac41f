/*
 * Callback told of a click on one tag view and its position.
 */
package com.syveren.tframework.view.flowtag;

import android.view.View;

public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
