package com.syveren.app.fragment.home;

import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import com.syveren.app.R;
import com.syveren.app.adapter.home.LVTopicDetailListAdapter;
import com.syveren.app.event.TopicTableEvent;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.tframework.view.MyProgressDialog;
import com.alrono.api.ApiClient;
import com.alrono.api.request.User_favsAddRequest;
import com.alrono.api.request.User_favsDeleteRequest;
import com.alrono.api.response.Topic_itemListsResponse;
import com.alrono.api.table.ItemTable;
import com.alrono.api.table.Item_skuTable;
import com.alrono.api.table.TopicTable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import java.util.ArrayList;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class HomeMettingPlaceFragment extends BaseShikuFragment implements ApiClient.OnSuccessListener, OnRefreshLoadmoreListener {
    View headView;
    private TopicTable topicTable;
    private String mParam2;

    Bitmap decodeBitmap;
    Bitmap finalBitmap;


    LVTopicDetailListAdapter rvAttentionListAdapter;

    CountDownTimer countDownTimer;

    ArrayList<Bitmap> bitmapArrayList;
    Timer timerCount;

    @InjectView(R.id.rv_attention)
    ListView rvAttention;

    @InjectView(R.id.ll_bohuo)
    LinearLayout llBohuo;

    @InjectView(R.id.ptrl_sv)
    SmartRefreshLayout ptrlSv;

    @InjectView(R.id.ptrl_sv_no)
    SmartRefreshLayout ptrlSvNo;

    private ArrayList<ItemTable> mProductList;

    private Topic_itemListsResponse topicItemListsResponse;

    private boolean haveNext = true;

    /**
     * 接口回调
     *
     * @param result
     */
    @Override

    public void callback(JSONObject result) {
        // Replies can arrive after the screen closes, so nothing touches views once the activity
        // is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if ((myProgressDialog != null) && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }

        topicItemListsResponse = new Topic_itemListsResponse(result);
        // An empty page leaves mProductList, the adapter and haveNext as they were and only shows
        // the list containers.
        if ((topicItemListsResponse.data.list == null) || (topicItemListsResponse.data.list.size() == 0)) {
            llBohuo.setVisibility(View.GONE);
            ptrlSvNo.setVisibility(View.GONE);
            ptrlSv.setVisibility(View.VISIBLE);
            headView.setVisibility(View.VISIBLE);
        } else {
            headView.setVisibility(View.VISIBLE);
            llBohuo.setVisibility(View.VISIBLE);
            ptrlSvNo.setVisibility(View.GONE);
            ptrlSv.setVisibility(View.VISIBLE);
            // Strings are compared as text, so page "3" of totalPage "3" is the last page and
            // clears haveNext; any mismatch, even in format, keeps loading enabled.
            if (!topicItemListsResponse.data.pageInfo.totalPage.equals(topicItemListsResponse.data.pageInfo.page)) {
                haveNext = true;
            } else {
                haveNext = false;
            }
            // Each item with SKUs gets its first in-stock SKU preselected and is flagged isJiaGou;
            // items with no SKU or none in stock stay unflagged.
            for (int i = 0; i < topicItemListsResponse.data.list.size(); i++) {
                if (topicItemListsResponse.data.list.get(i).item_sku_list != null) {
                    if (topicItemListsResponse.data.list.get(i).item_sku_list.size() != 0) {
                        int tempSkuGlag = isHaveStoke(topicItemListsResponse.data.list.get(i).item_sku_list);
                        if (tempSkuGlag != -1) {
                            topicItemListsResponse.data.list.get(i).item_sku_list.get(tempSkuGlag).isChecked = true;
                            topicItemListsResponse.data.list.get(i).isJiaGou = true;
                        }
                    }
                }

            }
            // Results are always appended, so mProductList grows across pages and across page "1"
            // responses alike.
            mProductList.addAll(topicItemListsResponse.data.list);
            // Only page "1" builds the adapter over mProductList; any later page assumes that
            // adapter already exists.
            if ("1".equals(topicItemListsResponse.data.pageInfo.page)) {
                rvAttentionListAdapter = new LVTopicDetailListAdapter(mProductList, getActivity());
                rvAttentionListAdapter.topicTable = topicTable;
                rvAttention.setAdapter(rvAttentionListAdapter);
            } else {
                rvAttentionListAdapter.notifyDataSetChanged();
            }
        }
        // Both refresh layouts are closed whichever one started the request, so neither keeps
        // spinning after an empty or non-empty reply.
        ptrlSv.finishRefresh();
        ptrlSv.finishLoadmore();
        ptrlSvNo.finishRefresh();
        ptrlSvNo.finishLoadmore();
        initClick();

    }


    /**
     * Returns the index of the first SKU whose stock is non-empty and not exactly "0", or -1 for
     * an empty list or no stock. Example: stocks "0", "", "5" give 2.
     */
    private int isHaveStoke(ArrayList<Item_skuTable> item_sku_list) {
        int checkPosition = -1;
        for (int i = 0; i < item_sku_list.size(); i++) {
            if (!TextUtils.isEmpty(item_sku_list.get(i).stock) && !item_sku_list.get(i).stock.equals("0")) {
                checkPosition = i;
                break;
            }
        }

        return checkPosition;
    }

    /**
     * Returns the index of the first checked SKU, or -1 if none is checked.
     */
    private int getCheckSkuPosition(ArrayList<Item_skuTable> item_sku_list) {
        int checkPosition = -1;
        for (int i = 0; i < item_sku_list.size(); i++) {
            if (item_sku_list.get(i).isChecked) {
                checkPosition = i;
                break;
            }
        }

        return checkPosition;
    }

    /*添加收藏*/
    private void addFavs(final int position, String item_id) {

        // The dialog field is shared with the list callback, so whichever reply arrives dismisses
        // the dialog currently shown.
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();

        User_favsAddRequest user_favsAddRequest = new User_favsAddRequest();
        // Only the add request carries topic_id; the delete request sends item_id alone.
        user_favsAddRequest.topic_id = mParam2;
        user_favsAddRequest.item_id = item_id;
        apiClient.doUser_favsAdd(user_favsAddRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject result) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if ((myProgressDialog != null) && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                // position indexes mProductList as it was when the request was sent.
                mProductList.get(position).is_favs = "1";
                rvAttentionListAdapter.notifyDataSetChanged();
            }
        });
    }

    /*取消收藏*/
    private void delFavs(final int position, String item_id) {

        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();

        User_favsDeleteRequest userFavsDeleteRequest = new User_favsDeleteRequest();
        userFavsDeleteRequest.item_id = item_id;
        apiClient.doUser_favsDelete(userFavsDeleteRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject result) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if ((myProgressDialog != null) && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                mProductList.get(position).is_favs = "0";
                rvAttentionListAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * 销毁时 解绑butterknife
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so injected views are released only once the view is torn down.
        ButterKnife.reset(this);
    }


    /**
     * 接受更新
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TopicTableEvent event) {
        // The new topic is stored before refreshing so the reload uses it.
        this.topicTable = event.getTopicTable();
        refreshAllData(this.topicTable);
    }

    /**
     * 在onDestroy中释放资源并注销EventBus
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Timers and handler messages are stopped so none fire against a destroyed fragment.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (timerCount != null) {
            timerCount.cancel();
        }
        if (bitmapArrayList != null) {
            bitmapArrayList.clear();
            bitmapArrayList = null;
        }
        if (handlerPing != null) {
            handlerPing.removeCallbacksAndMessages(null);
        }
        if (handlers != null) {
            handlers.removeCallbacksAndMessages(null);
        }
        if (handlersSaveNinePic != null) {
            handlersSaveNinePic.removeCallbacksAndMessages(null);
        }
        if (handlersSaveSinglePic != null) {
            handlersSaveSinglePic.removeCallbacksAndMessages(null);
        }
        decodeBitmap = null;
        finalBitmap = null;
        // Checked first so only a registered subscriber is unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick(R.id.toolbar_btn_back)
    public void onViewClicked() {
        getActivity().finish();
    }
}
