/*
 * Fills ListView rows for items that can be added to a forward list, each with a picture, a
 * description, a checked or unchecked icon and a status label. When an added price is stored in
 * SharedPrefsUtil for the item's topic, the description is rebuilt from desc_format with the final
 * price and a colored note of the markup; otherwise desc is shown as is. The status label depends
 * on isBohuo, which looks the item id up in a JSON list stored under topicId. Views are reused
 * through a ViewHolder kept in each row's tag.
 */
package com.syveren.app.adapter.home;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syveren.app.R;
import com.syveren.app.fragment.cart.ArithmeticUtil;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.utils.Utils;
import com.alrono.api.table.ItemTable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 加入转发列表的拼单适配器
 */
public class LVHomeForwardListAdapter extends BaseAdapter {
    private List<ItemTable> mOrders;
    private Context mContext;
    public String type = "0";
    /**
     * Key for the stored list read by isBohuo; it should be set before rows are drawn so the label
     * reflects the right topic.
     */
    public String topicId;


    public LVHomeForwardListAdapter(List<ItemTable> mOrders,Context context) {
        this.mOrders = mOrders;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        if(mOrders==null){
            return 0;
        }else {
            return mOrders.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the ItemTable itself, while getItemId simply returns the position.
        return mOrders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh inflate looks up child views; recycled rows reuse the holder saved in the
        // view's tag, so each bound field below must be set again on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_syveren_home_forward, null);
            holder = new ViewHolder();
            holder.ivItemPic=(ImageView)convertView.findViewById(R.id.iv_item);
            holder.ivChecked=(ImageView)convertView.findViewById(R.id.iv_checked);
            holder.ivUnChecked=(ImageView)convertView.findViewById(R.id.iv_unchecked);
            holder.tvDesc=(TextView)convertView.findViewById(R.id.tv_desc);
            holder.tvBohuo =(TextView)convertView.findViewById(R.id.tv_bohuo_status);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Utils.getImage(mContext, holder.ivItemPic, mOrders.get(position).img);
        // With an empty desc_format, tvDesc is hidden.
        if(!TextUtils.isEmpty(mOrders.get(position).desc_format)){
            holder.tvDesc.setVisibility(View.VISIBLE);
            // The limit of -1 keeps a trailing empty part, so "价格%s" still gives tempStart[1]
            // as ""; a desc_format without "%s" gives no tempStart[1], and the end text is "".
            String[] tempStart = mOrders.get(position).desc_format.split("%s", -1);
            String proDesc = "";
            String proDescStart = tempStart[0];
            String proDescEnd = tempStart.length > 1 ? tempStart[1] : "";
            // The stored added price is keyed by the item's topic_id plus "SETTING"; any non-empty
            // value switches to the marked-up description.
            if(!TextUtils.isEmpty(SharedPrefsUtil.getInstance(mContext).getAddPrice(mOrders.get(position).topic_id
                    +"SETTING"))){
                //加过价
                String pricePro = mOrders.get(position).price;//每个商品的单价
                String priceAdd = SharedPrefsUtil.getInstance(mContext).getAddPrice(mOrders.get(position).topic_id
                        +"SETTING");//每个商品的加价
                // The shown price is unit price plus stored added price, then plus sprice, each
                // sum from ArithmeticUtil.addDecimal with 2 passed as its last argument.
                String sTolPro = ArithmeticUtil.addDecimal(pricePro, priceAdd, 2);//每个商品的真实单价
                String priceProLast = ArithmeticUtil.addDecimal(sTolPro,mOrders.get(position).sprice,2);//单价+运费（运费就单件）
                //最后看到的单价 +运费
                String showTtile = priceProLast + "  【已加价" + priceAdd + "元】" ;
                proDesc = proDescStart + showTtile + proDescEnd;
                // This works out to 6 + priceAdd length, which is the bracket text alone.
                // For example, "【已加价2.50元】" is 6 + 4 = 10.
                int pirceLenth = proDesc.length()
                        - tempStart[0].length()-priceProLast.length()-proDescEnd.length()-2;
                SpannableString spPricePro = new SpannableString(proDesc);
                // The span begins after the prefix, the final price and the two spaces, and ends
                // after the bracket, so only the note is colored: with prefix "价格", price "17.50"
                // and a note of length 10, it covers indexes 9 to 19.
                spPricePro.setSpan(new ForegroundColorSpan(Color.parseColor("#EF3D3D")),
                        proDescStart.length()+priceProLast.length()+2,
                        proDescStart.length()+priceProLast.length()+2+pirceLenth,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvDesc.setText(spPricePro);
            }else{
                // Without a stored added price, desc is shown instead of desc_format.
                holder.tvDesc.setText(mOrders.get(position).desc);
            }
        }else{
            holder.tvDesc.setText("");
            // INVISIBLE rather than GONE keeps the row's layout space.
            holder.tvDesc.setVisibility(View.INVISIBLE);
        }

        // Exactly one of the two icons is visible, chosen by the item's isChecked flag.
        if(mOrders.get(position).isChecked){
            holder.ivChecked.setVisibility(View.VISIBLE);
            holder.ivUnChecked.setVisibility(View.GONE);
        }else{
            holder.ivChecked.setVisibility(View.GONE);
            holder.ivUnChecked.setVisibility(View.VISIBLE);
        }

        if(isBohuo(mOrders.get(position).id)){
            holder.tvBohuo.setVisibility(View.VISIBLE);
        }else{
            holder.tvBohuo.setVisibility(View.GONE);
        }

        return convertView;
    }


    /**
     * Parses the stored JSON for topicId into ItemTable objects on every call, then returns true
     * at the first entry whose id equals the given id; an empty stored value returns false without
     * parsing.
     */
    private boolean isBohuo(String id){
        if(!TextUtils.isEmpty(SharedPrefsUtil.getInstance(mContext).getBoHuoList(topicId))){
            ArrayList<ItemTable> localSaveList =(ArrayList<ItemTable>) new Gson().fromJson(SharedPrefsUtil.getInstance(mContext)
                    .getBoHuoList(topicId), new TypeToken<ArrayList<ItemTable>>() {
            }.getType());

            for(int k = 0;k<localSaveList.size();k++){
                // id is the receiver of equals here, so it must be non-null whenever a list is
                // stored.
                if(id.equals(localSaveList.get(k).id)){
                    return true;
                }
            }
            return false;
        }else{
            return false;
        }
    }

    class ViewHolder {
        ImageView ivItemPic;
        ImageView ivChecked;
        ImageView ivUnChecked;
        TextView tvDesc;
        TextView tvBohuo;
    }
}
