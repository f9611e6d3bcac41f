/*
 * Binds coupon entries into rows that show a state badge, amount, title, expiry and
 * spend-threshold line, and reuses rows through a holder stored as each row's tag. getView picks
 * the badge background, badge text and amount colors from the item's status code. It then fills
 * the text fields and shows a bottom spacer only under the last row. currentType is a public field
 * a caller can set before the list draws, and both of its branches show the badge.
 */
package com.syveren.app.adapter.quan;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syveren.app.R;
import com.alrono.api.table.QuanTable;

import java.util.ArrayList;

public class QuanListAdapter extends BaseAdapter {

    private ArrayList<QuanTable> list;
    private Context mContext;

    public String isHidden;
    /**
     * Defaults to "not_use", so the equals check in getView has a non-null value unless a caller
     * assigns null.
     */
    public String currentType="not_use";

    public QuanListAdapter(ArrayList<QuanTable> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        // Child views are looked up only when the row is first inflated and are then cached in the
        // holder kept as the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_syveren_quan, null);

            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            viewHolder.tvUnit= (TextView) convertView.findViewById(R.id.tvUnit);
            viewHolder.tvTitle= (TextView) convertView.findViewById(R.id.tvQuanTitle);
            viewHolder.tvSub= (TextView) convertView.findViewById(R.id.tvSub);
            viewHolder.tvInvite= (TextView) convertView.findViewById(R.id.tvInvite);
            viewHolder.tvEndTime= (TextView) convertView.findViewById(R.id.tvEndTime);
            viewHolder.tvStatus= (TextView) convertView.findViewById(R.id.tv_status);
            viewHolder.llStatus = (LinearLayout) convertView.findViewById(R.id.llStatus);
            viewHolder.view_bottom = convertView.findViewById(R.id.view_bottom);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if(currentType.equals("not_use")){
            viewHolder.llStatus.setVisibility(View.VISIBLE);
        }else{
            viewHolder.llStatus.setVisibility(View.VISIBLE);
        }
        // Codes "0" to "4" each set the badge text. "4" gets a grey badge and grey amount text;
        // "3", "2" and "1" use the main color for both; "0" keeps the main-colored badge but greys
        // the amount. For example, status "3" gives a main-colored badge with the used label.
        if (list.get(position).status.equals("4")) {
            viewHolder.llStatus.setBackgroundResource(R.drawable.bc_order_status_gray);
            viewHolder.tvStatus.setText("已过期");
            viewHolder.tvPrice.setTextColor(mContext.getResources().getColor(R.color.gray_quan));
            viewHolder.tvSub.setTextColor(mContext.getResources().getColor(R.color.gray_quan));
        } else if (list.get(position).status.equals("3")) {
            viewHolder.llStatus.setBackgroundResource(R.drawable.bc_order_status_bgmain);
            viewHolder.tvStatus.setText("已使用");
            viewHolder.tvPrice.setTextColor(mContext.getResources().getColor(R.color.bg_Main));
            viewHolder.tvSub.setTextColor(mContext.getResources().getColor(R.color.bg_Main));
        } else if (list.get(position).status.equals("2")) {
            viewHolder.llStatus.setBackgroundResource(R.drawable.bc_order_status_bgmain);
            viewHolder.tvStatus.setText("未使用");
            viewHolder.tvPrice.setTextColor(mContext.getResources().getColor(R.color.bg_Main));
            viewHolder.tvSub.setTextColor(mContext.getResources().getColor(R.color.bg_Main));
        } else if (list.get(position).status.equals("1")) {
            viewHolder.llStatus.setBackgroundResource(R.drawable.bc_order_status_bgmain);
            viewHolder.tvStatus.setText("已激活");
            viewHolder.tvPrice.setTextColor(mContext.getResources().getColor(R.color.bg_Main));
            viewHolder.tvSub.setTextColor(mContext.getResources().getColor(R.color.bg_Main));
        } else if (list.get(position).status.equals("0")) {
            viewHolder.llStatus.setBackgroundResource(R.drawable.bc_order_status_bgmain);
            viewHolder.tvStatus.setText("未激活");
            viewHolder.tvPrice.setTextColor(mContext.getResources().getColor(R.color.gray_quan));
            viewHolder.tvSub.setTextColor(mContext.getResources().getColor(R.color.gray_quan));
        }

        // Empty text fields are cleared rather than skipped, so recycled rows show nothing stale.
        if (!TextUtils.isEmpty(list.get(position).title)) {
            viewHolder.tvTitle.setText(list.get(position).title);
        } else {
            viewHolder.tvTitle.setText("");
        }
        if (!TextUtils.isEmpty(list.get(position).price)) {
            viewHolder.tvPrice.setText(list.get(position).price);
        } else {
            viewHolder.tvPrice.setText("");
        }

        if (!TextUtils.isEmpty(list.get(position).etime)) {
            viewHolder.tvEndTime.setText(list.get(position).etime);
        } else {
            viewHolder.tvEndTime.setText("");
        }

        // The threshold line is built from man_price and price by plain concatenation, so
        // man_price "100" and price "10" give "满100减10"; unlike the fields above, it has no
        // emptiness check.
        viewHolder.tvSub.setText("满"+list.get(position).man_price+"减"+list.get(position).price);
        // Only the last position shows view_bottom, so with 5 coupons only position 4 shows it,
        // and every other row is set back to GONE when it is recycled.
        if(position==list.size()-1){
            viewHolder.view_bottom.setVisibility(View.VISIBLE);
        }else{
            viewHolder.view_bottom.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the child views looked up once for each inflated row.
     */
    class ViewHolder {
        TextView tvPrice;
        TextView tvUnit;
        TextView tvTitle;
        TextView tvInvite;
        TextView tvSub;
        TextView tvEndTime;
        TextView tvStatus;
        LinearLayout llStatus;
        View view_bottom;

    }
}
