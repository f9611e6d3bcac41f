package com.syveren.app.fragment.home;

import com.alrono.api.table.ItemTable;
import com.syveren.app.R;
import com.syveren.app.adapter.home.hots.LVHotsListAdapter;
import com.syveren.app.dialog.ForwardDialog;
import com.syveren.tframework.view.ToastView;

/**
 * The list's bottom click. Type "1" forwards the item: the forward style dialog opens with
 * $8$1 as its listener; other types do nothing.
 * <p>
 * No anonymous class here: javac would name it HomeTestFragment$8$1, the next file.
 */
class HomeTestFragment$8 implements LVHotsListAdapter.OnBottomClickListener {

    final HomeTestFragment this$0;

    HomeTestFragment$8(HomeTestFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onBottomClick(String type, int position) {
        if (!type.equals("1")) {
            return;
        }
        this$0.count = 0;
        ItemTable itemTable = HomeTestFragment.access$300(this$0).get(position);
        if (itemTable.item_img_list.size() == 0) {
            ToastView.showMessage(this$0.getActivity(), "暂无图片");
            return;
        }
        this$0.forwardDialog = new ForwardDialog(this$0.getActivity(), R.style.dialog, "1", true, new HomeTestFragment$8$1(this, position));
        this$0.forwardDialog.show();
    }
}
