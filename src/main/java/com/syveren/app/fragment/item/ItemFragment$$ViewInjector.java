/*
 * Binds the 21 views of the item detail layout to ItemFragment's fields by id. Each view is looked
 * up as required and cast to the field's type, and reset clears all of them. inject runs after the
 * layout is inflated and reset when the view is destroyed; no listeners are attached.
 */
package com.syveren.app.fragment.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syveren.app.R;
import com.syveren.tframework.view.MyGridView;
import com.syveren.tframework.view.evaluate.FlowTagLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ItemFragment$$ViewInjector<T extends ItemFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup fails at once if its id is missing from the inflated layout. The first missing
   * view therefore stops binding, and its field is named in the message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    // castView checks the found view against the field's type. A layout that declares a different
    // widget for iv_pic fails here rather than later at use.
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.tv_topic_title, "field 'tvTopicTitle'");
    target.tvTopicTitle = finder.castView(view, R.id.tv_topic_title, "field 'tvTopicTitle'");
    view = finder.findRequiredView(source, R.id.iv_favs, "field 'ivFavs'");
    target.ivFavs = finder.castView(view, R.id.iv_favs, "field 'ivFavs'");
    view = finder.findRequiredView(source, R.id.tv_pro_title, "field 'tvProTitle'");
    target.tvProTitle = finder.castView(view, R.id.tv_pro_title, "field 'tvProTitle'");
    view = finder.findRequiredView(source, R.id.tv_pro_color, "field 'tvProColor'");
    target.tvProColor = finder.castView(view, R.id.tv_pro_color, "field 'tvProColor'");
    view = finder.findRequiredView(source, R.id.tv_pro_size, "field 'tvProSize'");
    target.tvProSize = finder.castView(view, R.id.tv_pro_size, "field 'tvProSize'");
    view = finder.findRequiredView(source, R.id.tv_pro_no, "field 'tvProNo'");
    target.tvProNo = finder.castView(view, R.id.tv_pro_no, "field 'tvProNo'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_old_price, "field 'tvOldPrice'");
    target.tvOldPrice = finder.castView(view, R.id.tv_old_price, "field 'tvOldPrice'");
    view = finder.findRequiredView(source, R.id.tv_make_price, "field 'tvMakePrice'");
    target.tvMakePrice = finder.castView(view, R.id.tv_make_price, "field 'tvMakePrice'");
    view = finder.findRequiredView(source, R.id.gv_image, "field 'gvImage'");
    // gvImage is typed MyGridView, so the layout must use that class for gv_image; a plain
    // GridView would fail the cast.
    target.gvImage = finder.castView(view, R.id.gv_image, "field 'gvImage'");
    view = finder.findRequiredView(source, R.id.iv_half_tou, "field 'ivHalfTou'");
    target.ivHalfTou = finder.castView(view, R.id.iv_half_tou, "field 'ivHalfTou'");
    view = finder.findRequiredView(source, R.id.iv_stoke_flag, "field 'ivStokeFlag'");
    target.ivStokeFlag = finder.castView(view, R.id.iv_stoke_flag, "field 'ivStokeFlag'");
    view = finder.findRequiredView(source, R.id.ll_consult, "field 'llConsult'");
    target.llConsult = finder.castView(view, R.id.ll_consult, "field 'llConsult'");
    view = finder.findRequiredView(source, R.id.ll_bohuo, "field 'llBohuo'");
    target.llBohuo = finder.castView(view, R.id.ll_bohuo, "field 'llBohuo'");
    view = finder.findRequiredView(source, R.id.fl_sku, "field 'flSku'");
    // For the same reason, fl_sku must be a FlowTagLayout in the layout.
    target.flSku = finder.castView(view, R.id.fl_sku, "field 'flSku'");
    view = finder.findRequiredView(source, R.id.ll_buy, "field 'llBuy'");
    target.llBuy = finder.castView(view, R.id.ll_buy, "field 'llBuy'");
    view = finder.findRequiredView(source, R.id.ll_sku, "field 'llSku'");
    target.llSku = finder.castView(view, R.id.ll_sku, "field 'llSku'");
    view = finder.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    // viewBottom is declared as a plain View, so the found view is assigned without a cast and any
    // widget type is accepted.
    target.viewBottom = view;
    view = finder.findRequiredView(source, R.id.ptrl_sv, "field 'ptrlSv'");
    // ptrl_sv must be a SmartRefreshLayout, because ItemFragment calls its refresh switches right
    // after inject.
    target.ptrlSv = finder.castView(view, R.id.ptrl_sv, "field 'ptrlSv'");
  }

  /**
   * Sets every bound field back to null, one for one with inject, so the fragment holds no view
   * after teardown.
   */
  @Override public void reset(T target) {
    target.ivPic = null;
    target.tvStartTime = null;
    target.tvTopicTitle = null;
    target.ivFavs = null;
    target.tvProTitle = null;
    target.tvProColor = null;
    target.tvProSize = null;
    target.tvProNo = null;
    target.tvPrice = null;
    target.tvOldPrice = null;
    target.tvMakePrice = null;
    target.gvImage = null;
    target.ivHalfTou = null;
    target.ivStokeFlag = null;
    target.llConsult = null;
    target.llBohuo = null;
    target.flSku = null;
    target.llBuy = null;
    target.llSku = null;
    target.viewBottom = null;
    target.ptrlSv = null;
  }
}
