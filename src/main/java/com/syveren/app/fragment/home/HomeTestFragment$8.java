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

    final HomeTestFragment fragment;

    HomeTestFragment$8(HomeTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBottomClick(String type, int position) {
        if (!type.equals("1")) {
            return;
        }
        fragment.count = 0;
        ItemTable itemTable = HomeTestFragment.getItemList(fragment).get(position);
        if (itemTable.item_img_list.size() == 0) {
            ToastView.showMessage(fragment.getActivity(), "暂无图片");
            return;
        }
        fragment.forwardDialog = new ForwardDialog(fragment.getActivity(), R.style.dialog, "1", true, new HomeTestFragment$8$1(this, position));
        fragment.forwardDialog.show();
    }
}
