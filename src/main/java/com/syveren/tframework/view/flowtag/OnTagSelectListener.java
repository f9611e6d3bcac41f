/*
 * Callback handed the list of selected tag positions.
 */
package com.syveren.tframework.view.flowtag;

import java.util.List;

public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
