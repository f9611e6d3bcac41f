/*
 * Builds the refund screen from an order passed as JSON in param2. Gson turns it into an
 * OrderTable, whose number and total fill two text rows and whose items fill the list. Tapping an
 * item whose is_refund is "0" opens that item's refund web page in WebViewFragment, and other rows
 * ignore taps. The adapter and the click handler share mProductList, so a position means the same
 * item in both.
 */
package com.syveren.app.fragment.order;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.app.fragment.WebViewFragment;
import com.alrono.api.table.OrderTable;
import com.alrono.api.table.Order_itemTable;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 申请退款：显示订单号、实付金额和订单商品；点可退款的商品（is_refund 为 "0"）打开该商品的退款申请网页
 */
public class ApplyRollbackMoneyFragment extends BaseShikuFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    //订单 json
    private String mParam2;

    TextView tvOrderSn;
    TextView tvRefundMoney;
    ListView lvProduct;

    private OrderTable orderTable;
    private ArrayList<Order_itemTable> mProductList = new ArrayList<>();

    public static ApplyRollbackMoneyFragment newInstance(String param1, String param2) {
        PopActivity.gShowNavigationBar = true;
        title = "申请退款";
        ApplyRollbackMoneyFragment fragment = new ApplyRollbackMoneyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ApplyRollbackMoneyFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.fg_syveren_apply_rollback, container, false);
        tvOrderSn = (TextView) myView.findViewById(R.id.tv_order_sn);
        tvRefundMoney = (TextView) myView.findViewById(R.id.tv_refund_money);
        lvProduct = (ListView) myView.findViewById(R.id.lv_product);

        // With an empty or null param2 no order is parsed: the text rows keep the layout's text,
        // and the adapter is still set on an empty list.
        if (!TextUtils.isEmpty(mParam2)) {
            orderTable = new Gson().fromJson(mParam2, OrderTable.class);
        }
        if (orderTable != null) {
            tvOrderSn.setText("订单号：" + orderTable.orderid);
            tvRefundMoney.setText("实付金额：￥" + orderTable.total);
            // An order with null items gives an empty list rather than an exception.
            if (orderTable.items != null) {
                mProductList.addAll(orderTable.items);
            }
        }
        lvProduct.setAdapter(new RollbackItemAdapter(mProductList, getActivity()));
        lvProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mProductList directly, which is right because the adapter
                // shows that same list with no header rows.
                Order_itemTable item = mProductList.get(position);
                // Only the exact string "0" opens the page; any other value, null included, does
                // nothing, and calling equals on the constant also copes with null.
                if ("0".equals(item.is_refund)) {
                    // The item's id is appended as the id query value, so each row opens the
                    // refund form for its own order line.
                    WebViewFragment webViewFragment = WebViewFragment.newInstance("申请退款", "https://api.shop.example/index.php/h5/user/apply_refund?id=" + item.id);
                    startActivityWithFragment(webViewFragment);
                }
            }
        });
        return myView;
    }

    /**
     * 商品行：名称和退款状态
     */
    static class RollbackItemAdapter extends BaseAdapter {
        private ArrayList<Order_itemTable> list;
        private Context mContext;

        RollbackItemAdapter(ArrayList<Order_itemTable> list, Context context) {
            this.list = list;
            this.mContext = context;
        }

        @Override
        public int getCount() {
            // A null list is shown as zero rows instead of failing.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_syveren_rollback_item, parent, false);
            }
            Order_itemTable item = list.get(position);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.title);
            ((TextView) convertView.findViewById(R.id.tv_status)).setText("0".equals(item.is_refund) ? "申请退款" : "已申请退款");
            return convertView;
        }
    }
}
