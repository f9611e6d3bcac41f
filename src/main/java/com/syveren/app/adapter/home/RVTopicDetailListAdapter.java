/*
 * Binds a list of ItemTable products to rows of item_syveren_attention_list and reports taps in
 * each row to whichever listeners the host has set. onBindViewHolder fills each row's titles,
 * prices, start time, images, stock state and SKU tags, then attaches click handlers that capture
 * the bound index i. Tapping an in-stock SKU tag writes isChecked and isJiaGou back into the
 * shared ItemTable objects and calls notifyDataSetChanged, so every row is rebound from that
 * state. The buy handler later reads those isChecked flags to pick the SKU index it reports.
 * Listener fields are read only when a click happens, so they may be set before or after rows are
 * bound.
 */
package com.syveren.app.adapter.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syveren.app.R;
import com.syveren.app.adapter.attention.SkuTagAdapter;
import com.syveren.app.fragment.cart.ArithmeticUtil;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.utils.Utils;
import com.syveren.tframework.view.MyGridView;
import com.syveren.tframework.view.evaluate.FlowTagLayout;
import com.syveren.tframework.view.evaluate.OnTagClickListener;
import com.alrono.api.table.ItemTable;

import java.util.List;

public class RVTopicDetailListAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list itself, not a copy. SKU taps change isChecked and isJiaGou on its
     * elements, and each later bind reads them back.
     */
    private List<ItemTable> mOrders;
    private Context mContext;
    public String type = "0";
    /**
     * One value for the whole adapter, not per row: set by the last accepted SKU tap in any row.
     */
    public int skuPosition =0;
    /**
     * Shared by all rows and reset on every bind; each row's long click keeps the value from its
     * own bind.
     */
    String copyContent = "";
    private OnRecyclerViewListener onRecyclerViewListener;
    private OnBottomClickListener onBottomClickListener;
    private OnGridViewItemListener onGridViewItemListener;
    private OnFavsItemListener onFavsItemListener;
    private OnCopyLongClickListener onCopyLongClickListenre;
    private OnBuyClickListener onBuyClickListener;
    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public RVTopicDetailListAdapter(List<ItemTable> orders, Context context) {
        mOrders = orders;
        mContext = context;
    }

    //创建新View，被LayoutManager所调用
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_syveren_attention_list, null);
        PersonViewHolder personViewHolder = new PersonViewHolder(view);
        return personViewHolder;
    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        // holder.position feeds the listeners set in PersonViewHolder's constructor. Of those,
        // only rootView's is kept, because this method replaces the ll_bohuo, ll_consult and
        // ivFavs handlers with ones that capture i.
        final PersonViewHolder holder = (PersonViewHolder) viewHolder;
        holder.position = i;
        if(mOrders.get(i).item_brand != null){
            Utils.getImage(mContext,holder.ivPic,mOrders.get(i).item_brand.img);
        }
        if(!TextUtils.isEmpty(mOrders.get(i).item_show_title)){
            holder.tvTopicTitle.setText(mOrders.get(i).item_show_title);
        }else{
            holder.tvTopicTitle.setText("");
        }
        // Reset before the desc_format branch so that a row with an empty desc_format copies ""
        // instead of text left by the row bound before it.
        copyContent = "";
        holder.tvProTitle.setText("");
        if(!TextUtils.isEmpty(mOrders.get(i).desc_format)){
            // The limit of -1 keeps a trailing empty piece, so "abc%s" still gives two parts; a
            // desc_format without "%s" gives one, and the end text is then "". Text after a
            // second "%s" is dropped.
            String strs[] = mOrders.get(i).desc_format.split("%s", -1);
            String strStart = strs[0];
            String strEnd = strs.length > 1 ? strs[1] : "";
            //设置了加价
            if(!TextUtils.isEmpty(SharedPrefsUtil.getInstance(mContext).getAddPrice(mOrders.get(i).topic_id+"SETTING"))){
                String proPrice = mOrders.get(i).price;
                String addPrice = SharedPrefsUtil.getInstance(mContext).getAddPrice(mOrders.get(i).topic_id+"SETTING");
                String total = ArithmeticUtil.addDecimal(ArithmeticUtil.addDecimal(proPrice, addPrice,2), mOrders.get(i).sprice,2);
                String strMiddle = total+"  【已加价"+addPrice+"元】";
                // The copied text carries the total but not the red add-price note.
                copyContent = strStart+total+strEnd;
                String strTotal = strStart + strMiddle + strEnd;
                // subTitleLength works out to the length of "【已加价" + addPrice + "元】": strTotal
                // minus the start, the total, the end and the two spaces. Example: strStart "A",
                // total "12.50" and addPrice "3" give a 7-character note, so the span below covers
                // indexes 8 to 15, which is the note alone, with both spaces left uncoloured.
                int subTitleLength = strTotal.length() -strs[0].length()-total.length()-strEnd.length()-2;
                SpannableString spannableString = new SpannableString(strTotal);
                //将“加价”一段文字设置颜色
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#EF3D3D")),
                        strStart.length()+total.length()+2, strStart.length()+total.length()+2+subTitleLength,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvProTitle.setText(spannableString);
            }else{
                // With no add-price set, the plain desc is shown and copied, and the pieces split
                // from desc_format are not used.
                holder.tvProTitle.setText(mOrders.get(i).desc);
                copyContent = mOrders.get(i).desc;
            }
        }

        if(!TextUtils.isEmpty(mOrders.get(i).price)){
            holder.tvProPrice.setText("￥" + mOrders.get(i).price);
        }else{
            holder.tvProPrice.setText("");
        }
        if(!TextUtils.isEmpty(mOrders.get(i).mprice)){
            holder.tvOldPrice.setText("￥" + mOrders.get(i).mprice);
        }else{
            holder.tvOldPrice.setText("");
        }
        if(!TextUtils.isEmpty(mOrders.get(i).sprice)){
            holder.tvProMakePrice.setText("￥" + mOrders.get(i).sprice);
        }else{
            holder.tvProMakePrice.setText("");
        }
        if(!TextUtils.isEmpty(mOrders.get(i).stime)){
            // Expects stime shaped like "yyyy-MM-dd HH:mm...". It keeps the second and third "-"
            // fields of the part before the space and the first two ":" fields after it, giving
            // "MM-dd HH:mm". A value without a space, without three "-" fields or without two ":"
            // fields throws ArrayIndexOutOfBoundsException here.
            holder.tvStartTime.setText(mOrders.get(i).stime.split(" ")[0].split("-")[1] + "-" +
                    mOrders.get(i).stime.split(" ")[0].split("-")[2] + " " + mOrders.get(i).stime.split(" ")[1].split(":")[0] + ":" + mOrders.get(i).stime.split(" ")[1].split(":")[1]);
        }else{
            holder.tvStartTime.setText("");
        }
        // Only is_favs equal to "1" shows the selected icon. Null, empty or any other value shows
        // the unselected one.
        if(!TextUtils.isEmpty(mOrders.get(i).is_favs)){
            if(mOrders.get(i).is_favs.equals("1")){
                holder.ivFavs.setBackgroundResource(R.drawable.icon_pro_favs_selected);
            }else{
                holder.ivFavs.setBackgroundResource(R.drawable.icon_pro_favs_unselected);
            }
        }else{
            holder.ivFavs.setBackgroundResource(R.drawable.icon_pro_favs_unselected);
        }
        // The bottom view shows only on the row that is last when it is bound. A row changes this
        // setting only when it is bound again.
        if(i == mOrders.size()-1){
            holder.viewBottom.setVisibility(View.VISIBLE);
        }else{
            holder.viewBottom.setVisibility(View.GONE);
        }
        // The adapter is built even when item_img_list is null. A list of exactly 4 images goes to
        // gvImageSecond inside rlSecond. Any other size, or null, goes to gvImage inside rlThree.
        // The other block is hidden.
        TopicItemImgGridAdapter homeImgGridAdapter = new TopicItemImgGridAdapter(mOrders.get(i).item_img_list,mContext);
        if(mOrders.get(i).item_img_list != null) {
            if (mOrders.get(i).item_img_list.size() == 4) {
                holder.rlThree.setVisibility(View.GONE);
                holder.rlSecond.setVisibility(View.VISIBLE);
                holder.gvImageSecond.setAdapter(homeImgGridAdapter);
            } else {
                holder.rlThree.setVisibility(View.VISIBLE);
                holder.rlSecond.setVisibility(View.GONE);
                holder.gvImage.setAdapter(homeImgGridAdapter);
            }
        }else {
            holder.rlThree.setVisibility(View.VISIBLE);
            holder.rlSecond.setVisibility(View.GONE);
            holder.gvImage.setAdapter(homeImgGridAdapter);
        }

        // setFlags replaces every paint flag with strike-through alone, so anti-aliasing has to be
        // turned back on afterwards. Swapping these two lines would leave the old price without
        // anti-aliasing.
        holder.tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvOldPrice.getPaint().setAntiAlias(true);

        //加购状态
        if(mOrders.get(i).isJiaGou){
            holder.ll_buy.setBackgroundResource(R.drawable.bc_attention_pro_size_selected);
        }else{
            holder.ll_buy.setBackgroundResource(R.drawable.bc_attention_item_jiagou);
        }


        // is_stock "1" hides the stock flag and overlay, shows the SKU strip and uses the normal
        // bottom background. Any other value shows the flag and overlay, hides the strip and uses
        // the gray background. Only the flag pair of the grid block chosen above is touched.
        if(!TextUtils.isEmpty(mOrders.get(i).is_stock) && mOrders.get(i).is_stock.equals("1")){
            if(mOrders.get(i).item_img_list != null) {
                if (mOrders.get(i).item_img_list.size() == 4) {
                    holder.iv_stoke_flag_second.setVisibility(View.GONE);
                    holder.iv_half_tou_second.setVisibility(View.GONE);
                } else {
                    holder.iv_stoke_flag.setVisibility(View.GONE);
                    holder.iv_half_tou.setVisibility(View.GONE);
                }
            }else{
                holder.iv_stoke_flag.setVisibility(View.GONE);
                holder.iv_half_tou.setVisibility(View.GONE);
            }
            holder.ll_sku.setVisibility(View.VISIBLE);
            holder.ll_bohuo.setBackgroundResource(R.drawable.bc_syveren_item_bottom);
        }else{
            if(mOrders.get(i).item_img_list != null) {
                if (mOrders.get(i).item_img_list.size() == 4) {
                    holder.iv_stoke_flag_second.setVisibility(View.VISIBLE);
                    holder.iv_half_tou_second.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_stoke_flag.setVisibility(View.VISIBLE);
                    holder.iv_half_tou.setVisibility(View.VISIBLE);
                }
            }else{
                holder.iv_stoke_flag.setVisibility(View.VISIBLE);
                holder.iv_half_tou.setVisibility(View.VISIBLE);
            }
            holder.ll_sku.setVisibility(View.GONE);
            holder.ll_bohuo.setBackgroundResource(R.drawable.bc_syveren_item_bottom_gray);
        }

        // A fresh SkuTagAdapter is set on every bind, including for rows with no SKUs, so a
        // recycled holder never keeps another row's tags.
        if(mOrders.get(i).item_sku_list != null && mOrders.get(i).item_sku_list.size() != 0){
            final SkuTagAdapter selectedAdapter = new SkuTagAdapter(mContext);
            holder.gvProSize.setAdapter(selectedAdapter);
            selectedAdapter.clearAndAddAll(mOrders.get(i).item_sku_list);
            holder.gvProSize.setOnTagClickListener(new OnTagClickListener() {
                @Override
                public void onItemClick(FlowTagLayout parent, View view, int position) {
                    // Taps on a SKU whose stock is empty or "0" are ignored. Otherwise the tapped
                    // SKU becomes the only checked one in this row, the row is marked isJiaGou and
                    // every row is rebound so the new state shows.
                    if(!TextUtils.isEmpty(mOrders.get(i).item_sku_list.get(position).stock) &&
                            !mOrders.get(i).item_sku_list.get(position).stock.equals("0")){
                        skuPosition = position;
                        for(int m = 0;m<mOrders.get(i).item_sku_list.size();m++){
                            if(position == m){
                                mOrders.get(i).item_sku_list.get(position).isChecked = true;
                            }else{
                                mOrders.get(i).item_sku_list.get(m).isChecked = false;
                            }
                        }
                        mOrders.get(i).isJiaGou = true;
                        selectedAdapter.selectedposition = position;
                        notifyDataSetChanged();
                    }
                }
            });
        }else{
            holder.gvProSize.setAdapter(new SkuTagAdapter(mContext));
        }

        // Replaces the handler the constructor set on ll_bohuo. This one and the ll_consult one
        // below report type "1" and "0" respectively, each with the captured index i.
        holder.ll_bohuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBottomClickListener != null) {
                    onBottomClickListener.onBottomClick("1",i);
                }
            }
        });
        holder.ll_consult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBottomClickListener != null) {
                    onBottomClickListener.onBottomClick("0",i);
                }
            }
        });
        holder.ll_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBuyClickListener != null) {
                    // The SKU checked in this row, or 0 if none is.
                    int rowSkuPosition = 0;
                    // If several SKUs are checked, the last one wins. A null list keeps 0.
                    if(mOrders.get(i).item_sku_list != null){
                        for(int m = 0;m<mOrders.get(i).item_sku_list.size();m++){
                            if(mOrders.get(i).item_sku_list.get(m).isChecked){
                                rowSkuPosition = m;
                            }
                        }
                    }
                    onBuyClickListener.onBuyClick(i,rowSkuPosition);
                }
            }
        });
        // Also replaces the constructor's handler on ivFavs, so the reported position is the
        // captured i.
        holder.ivFavs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFavsItemListener != null) {
                    onFavsItemListener.onFavsClick(i);
                }
            }
        });
        // Both grids report the same row index i with the tapped image's position. Only the grid
        // in the visible block can receive taps.
        holder.gvImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(onGridViewItemListener != null){
                    onGridViewItemListener.onItemClick(i,position);
                }
            }
        });
        holder.gvImageSecond.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(onGridViewItemListener != null){
                    onGridViewItemListener.onItemClick(i,position);
                }
            }
        });
        final String rowCopyContent = copyContent;
        holder.tvProTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(onCopyLongClickListenre != null){
                    onCopyLongClickListenre.onCopyClick(rowCopyContent);
                }
                // Returning true marks the long click as handled, so no ordinary click follows it.
                return true;
            }
        });
    }

    /**
     * Like the other setters, this takes effect for rows already bound, because each handler reads
     * its listener field at click time.
     */
    public void setOnCopyLongClickListener(OnCopyLongClickListener onCopyLongClickListenre){
        this.onCopyLongClickListenre = onCopyLongClickListenre;
    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached with it.
        return mOrders != null ? mOrders.size() : 0;
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    class PersonViewHolder extends RecyclerView.ViewHolder {
        public int position;
        public LinearLayout rootView;
        public LinearLayout ll_bohuo;
        public LinearLayout ll_consult;
        public LinearLayout ll_buy;
        public LinearLayout ll_sku;
        public RelativeLayout rlSecond;
        public RelativeLayout rlThree;
        public MyGridView gvImage;
        public MyGridView gvImageSecond;
        public FlowTagLayout gvProSize;
        public TextView tvTopicTitle;
        public TextView tvProMakePrice;
        public TextView tvProPrice;
        public TextView tvOldPrice;
        public TextView tvProNo;
        public TextView tvProSize;
        public TextView tvProColor;
        public TextView tvProTitle;
        public TextView tvStartTime;
        public ImageView ivPic;
        public ImageView ivFavs;
        public ImageView iv_stoke_flag;
        public ImageView iv_stoke_flag_second;
        public ImageView iv_half_tou;
        public ImageView iv_half_tou_second;
        public View viewBottom;

        public PersonViewHolder(View itemView) {
            super(itemView);

            rootView = (LinearLayout) itemView.findViewById(R.id.ll_root);
            ll_bohuo = (LinearLayout) itemView.findViewById(R.id.ll_bohuo);
            rlSecond = (RelativeLayout) itemView.findViewById(R.id.rlSecond);
            rlThree = (RelativeLayout) itemView.findViewById(R.id.rlThree);
            ll_consult = (LinearLayout) itemView.findViewById(R.id.ll_consult);
            ll_buy = (LinearLayout) itemView.findViewById(R.id.ll_buy);
            ll_sku = (LinearLayout) itemView.findViewById(R.id.ll_sku);
            gvImage = (MyGridView) itemView.findViewById(R.id.gv_image);
            gvImageSecond = (MyGridView) itemView.findViewById(R.id.gv_image_second);
            gvProSize = (FlowTagLayout) itemView.findViewById(R.id.fl_sku);
            iv_stoke_flag = (ImageView) itemView.findViewById(R.id.iv_stoke_flag);
            iv_stoke_flag_second = (ImageView) itemView.findViewById(R.id.iv_stoke_flag_second);
            iv_half_tou = (ImageView) itemView.findViewById(R.id.iv_half_tou);
            iv_half_tou_second = (ImageView) itemView.findViewById(R.id.iv_half_tou_second);
            tvProMakePrice = (TextView) itemView.findViewById(R.id.tv_make_price);
            tvProPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvOldPrice = (TextView) itemView.findViewById(R.id.tv__old_price);
            tvProNo = (TextView) itemView.findViewById(R.id.tv_pro_no);
            tvProSize = (TextView) itemView.findViewById(R.id.tv_pro_size);
            tvProColor = (TextView) itemView.findViewById(R.id.tv_pro_color);
            tvProTitle = (TextView) itemView.findViewById(R.id.tv_pro_title);
            tvTopicTitle = (TextView) itemView.findViewById(R.id.tv_topic_title);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            ivFavs = (ImageView) itemView.findViewById(R.id.iv_favs);
            tvStartTime = (TextView) itemView.findViewById(R.id.tv_start_time);
            viewBottom = itemView.findViewById(R.id.view_bottom);

            // Reads position when clicked, and onBindViewHolder updates it on every bind. The
            // ll_bohuo, ll_consult and ivFavs handlers below are replaced by onBindViewHolder on
            // the first bind.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRecyclerViewListener != null) {
                        onRecyclerViewListener.onItemClick(position);
                    }
                }
            });
            ll_bohuo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBottomClickListener != null) {
                        onBottomClickListener.onBottomClick("1",position);
                    }
                }
            });
            ll_consult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBottomClickListener != null) {
                        onBottomClickListener.onBottomClick("0",position);
                    }
                }
            });
            ivFavs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onFavsItemListener != null) {
                        onFavsItemListener.onFavsClick(position);
                    }
                }
            });
        }
    }


    //define interface
    public static interface OnRecyclerViewListener {
        void onItemClick(int position);
    }
    public static interface OnBottomClickListener {
        /**
         * type is "1" for a tap on ll_bohuo and "0" for one on ll_consult. position is the row
         * index.
         */
        void onBottomClick(String type,int position);
    }
    public static interface OnGridViewItemListener {
        /**
         * parentPos is the row index, and childPos is the tapped image's index in that row's
         * visible grid.
         */
        void onItemClick(int parentPos,int childPos);
    }
    public static interface OnFavsItemListener {
        void onFavsClick(int position);
    }public static interface OnBuyClickListener {
        /**
         * skuPosition is the index of the SKU checked in this row, or 0 if none is.
         */
        void onBuyClick(int position,int skuPosition);
    }
    public static interface OnCopyLongClickListener {
        /**
         * content is the copyContent value from that row's bind.
         */
        void onCopyClick(String content);
    }



    public void setOnBottomClickListener(OnBottomClickListener onBottomClickListener) {
        this.onBottomClickListener = onBottomClickListener;
    }
    public void setOnGridViewItemListener(OnGridViewItemListener onGridViewItemListener) {
        this.onGridViewItemListener = onGridViewItemListener;
    }
    public void setOnFavsItemListener(OnFavsItemListener onFavsItemListener) {
        this.onFavsItemListener = onFavsItemListener;
    }
    public void setOnBuyClickListener(OnBuyClickListener onBuyClickListener) {
        this.onBuyClickListener = onBuyClickListener;
    }

}
