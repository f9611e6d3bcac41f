/*
 * Binds this fragment's layout views to its fields and wires their clicks. inject looks up each
 * required view by id, stores it in the target's field, and for most views attaches a debounced
 * listener that forwards the tap to a target method. reset later nulls every field that inject
 * assigned, so the fields hold views only between those two calls.
 */
package com.syveren.app.fragment.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;

public class HomeAdMettingPlaceFragment$$ViewInjector<T extends HomeAdMettingPlaceFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws instead of returning null when an id is missing from source, so every
   * id listed here must exist in the layout, or inject stops at the first missing one. castView
   * then casts the view to the field's type, and the description string is used in the error
   * message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one local view is reused for every lookup, so each setOnClickListener must come right
    // after its own lookup to land on the right view.
    view = finder.findRequiredView(source, R.id.ll_bohuo, "field 'llBohuo' and method 'clickBohuo'");
    target.llBohuo = finder.castView(view, R.id.ll_bohuo, "field 'llBohuo'");
    // DebouncingOnClickListener ignores further debounced clicks until the main thread re-enables
    // them after this one, so a quick double tap runs clickBohuo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBohuo();
      }
    });
    // ivSearch and ivSetting both reach onViewClicked(View), so that method has to tell them apart
    // by the view passed in.
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = finder.castView(view, R.id.iv_setting, "field 'ivSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_drop, "field 'ivDrop' and method 'clickDrop'");
    target.ivDrop = finder.castView(view, R.id.iv_drop, "field 'ivDrop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickDrop();
      }
    });
    // line is stored as a plain View, with no cast and no click handler.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    // All five numbered tabs and tabMiddle send their tap to clickBottom along with the tapped
    // view, so clickBottom picks the tab from that view.
    view = finder.findRequiredView(source, R.id.tab_one, "field 'tabOne' and method 'clickBottom'");
    target.tabOne = finder.castView(view, R.id.tab_one, "field 'tabOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBottom(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_two, "field 'tabTwo' and method 'clickBottom'");
    target.tabTwo = finder.castView(view, R.id.tab_two, "field 'tabTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBottom(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_three, "field 'tabThree' and method 'clickBottom'");
    target.tabThree = finder.castView(view, R.id.tab_three, "field 'tabThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBottom(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_four, "field 'tabFour' and method 'clickBottom'");
    target.tabFour = finder.castView(view, R.id.tab_four, "field 'tabFour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBottom(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_five, "field 'tabFive' and method 'clickBottom'");
    target.tabFive = finder.castView(view, R.id.tab_five, "field 'tabFive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBottom(p0);
      }
    });
    // rvAttention, ptrlSv, llEmptyText, llEmpty, ptrlSvNo and ivMsg are bound for display only and
    // get no listener.
    view = finder.findRequiredView(source, R.id.rv_attention, "field 'rvAttention'");
    target.rvAttention = finder.castView(view, R.id.rv_attention, "field 'rvAttention'");
    // The title text runs Drop, while the separate ivDrop image runs clickDrop, so the two taps
    // reach different methods.
    view = finder.findRequiredView(source, R.id.top_menu_text_title, "field 'topMenuTextTitle' and method 'Drop'");
    target.topMenuTextTitle = finder.castView(view, R.id.top_menu_text_title, "field 'topMenuTextTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Drop();
      }
    });
    // llBack calls the no-argument onViewClicked, a different overload from the one ivSearch and
    // ivSetting reach.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.ptrl_sv, "field 'ptrlSv'");
    target.ptrlSv = finder.castView(view, R.id.ptrl_sv, "field 'ptrlSv'");
    view = finder.findRequiredView(source, R.id.ll_empty_text, "field 'llEmptyText'");
    target.llEmptyText = finder.castView(view, R.id.ll_empty_text, "field 'llEmptyText'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.ptrl_sv_no, "field 'ptrlSvNo'");
    target.ptrlSvNo = finder.castView(view, R.id.ptrl_sv_no, "field 'ptrlSvNo'");
    view = finder.findRequiredView(source, R.id.tab_middle, "field 'tabMiddle' and method 'clickBottom'");
    target.tabMiddle = finder.castView(view, R.id.tab_middle, "field 'tabMiddle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBottom(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_msg, "field 'ivMsg'");
    target.ivMsg = finder.castView(view, R.id.iv_msg, "field 'ivMsg'");
    // ll_metting_kefu is looked up only to attach clickKefu, and no field keeps it, which is why
    // reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_metting_kefu, "method 'clickKefu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickKefu();
      }
    });
  }

  /**
   * Nulls the same nineteen fields that inject set, so the fragment no longer holds those views.
   * Listeners already set on the views stay attached.
   */
  @Override public void reset(T target) {
    target.llBohuo = null;
    target.ivSearch = null;
    target.ivSetting = null;
    target.ivDrop = null;
    target.line = null;
    target.tabOne = null;
    target.tabTwo = null;
    target.tabThree = null;
    target.tabFour = null;
    target.tabFive = null;
    target.rvAttention = null;
    target.topMenuTextTitle = null;
    target.llBack = null;
    target.ptrlSv = null;
    target.llEmptyText = null;
    target.llEmpty = null;
    target.ptrlSvNo = null;
    target.tabMiddle = null;
    target.ivMsg = null;
  }
}
