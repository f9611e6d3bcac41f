/*
 * Binds HomeMettingPlaceFragment's views from its layout and wires their click handlers as a
 * ButterKnife injector. inject looks up each id in source, casts the view into the matching target
 * field and, for clickable views, installs a DebouncingOnClickListener that forwards to a fragment
 * method. reset clears the same 20 fields. inject needs the layout to be inflated already, since
 * every lookup is a required one.
 */
package com.syveren.app.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeMettingPlaceFragment$$ViewInjector<T extends HomeMettingPlaceFragment>
    implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    // findRequiredView fails instead of returning null when the id is missing from source; the
    // description names the field and method so the failure says which binding broke.
    view = (View)finder.findRequiredView(source, R.id.ll_bohuo, "field 'llBohuo' and method 'clickBohuo'");
    target.llBohuo = ((LinearLayout)finder.castView(view, R.id.ll_bohuo, "field 'llBohuo'"));
    // DebouncingOnClickListener ignores a second click that arrives before it re-enables itself,
    // so a rapid double tap calls clickBohuo once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0)
      {
        target.clickBohuo();
      }
    });
    // ivSearch, ivSetting and llBack all go to onViewClicked, but only the first two pass the
    // clicked view; llBack calls the no-argument overload.
    view = (View)finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = ((ImageView)finder.castView(view, R.id.iv_search, "field 'ivSearch'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0)
      {
        target.onViewClicked(p0);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = ((ImageView)finder.castView(view, R.id.iv_setting, "field 'ivSetting'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0)
      {
        target.onViewClicked(p0);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.iv_drop, "field 'ivDrop' and method 'clickDrop'");
    target.ivDrop = ((ImageView)finder.castView(view, R.id.iv_drop, "field 'ivDrop'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0)
      {
        target.clickDrop();
      }
    });
    // line is bound without castView or a listener, because its field is a plain View.
    target.line = ((View)finder.findRequiredView(source, R.id.line, "field 'line'"));
    // tabOne to tabFive and tabMiddle all share clickBottom, which receives the clicked view and
    // must tell the six tabs apart from it.
    view = (View)finder.findRequiredView(source, R.id.tab_one, "field 'tabOne' and method 'clickBottom'");
    target.tabOne = ((LinearLayout)finder.castView(view, R.id.tab_one, "field 'tabOne'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0)
      {
        target.clickBottom(p0);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.tab_two, "field 'tabTwo' and method 'clickBottom'");
    target.tabTwo = ((LinearLayout)finder.castView(view, R.id.tab_two, "field 'tabTwo'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0)
      {
        target.clickBottom(p0);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.tab_three, "field 'tabThree' and method 'clickBottom'");
    target.tabThree = ((LinearLayout)finder.castView(view, R.id.tab_three, "field 'tabThree'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0)
      {
        target.clickBottom(p0);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.tab_four, "field 'tabFour' and method 'clickBottom'");
    target.tabFour = ((LinearLayout)finder.castView(view, R.id.tab_four, "field 'tabFour'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0)
      {
        target.clickBottom(p0);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.tab_five, "field 'tabFive' and method 'clickBottom'");
    target.tabFive = ((LinearLayout)finder.castView(view, R.id.tab_five, "field 'tabFive'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0)
      {
        target.clickBottom(p0);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.ll_metting_kefu, "field 'llMettingKefu' and method 'clickKefu'");
    target.llMettingKefu = ((LinearLayout)finder.castView(view, R.id.ll_metting_kefu, "field 'llMettingKefu'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0)
      {
        target.clickKefu();
      }
    });
    // rvAttention, ptrlSv, llEmptyText, llEmpty, ptrlSvNo and ivMsg are bound as fields only, with
    // no click handling here.
    view = (View)finder.findRequiredView(source, R.id.rv_attention, "field 'rvAttention'");
    target.rvAttention = ((ListView)finder.castView(view, R.id.rv_attention, "field 'rvAttention'"));
    // Tapping the title calls Drop, a different method from clickDrop, which ivDrop calls.
    view = (View)finder.findRequiredView(source, R.id.top_menu_text_title, "field 'topMenuTextTitle' and method 'Drop'");
    target.topMenuTextTitle = ((TextView)finder.castView(view, R.id.top_menu_text_title, "field 'topMenuTextTitle'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0)
      {
        target.Drop();
      }
    });
    view = (View)finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = ((LinearLayout)finder.castView(view, R.id.ll_back, "field 'llBack'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0)
      {
        target.onViewClicked();
      }
    });
    // ptrlSv and ptrlSvNo are separate SmartRefreshLayout ids, and both must exist in the layout.
    view = (View)finder.findRequiredView(source, R.id.ptrl_sv, "field 'ptrlSv'");
    target.ptrlSv = ((SmartRefreshLayout)finder.castView(view, R.id.ptrl_sv, "field 'ptrlSv'"));
    view = (View)finder.findRequiredView(source, R.id.ll_empty_text, "field 'llEmptyText'");
    target.llEmptyText = ((TextView)finder.castView(view, R.id.ll_empty_text, "field 'llEmptyText'"));
    view = (View)finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = ((LinearLayout)finder.castView(view, R.id.ll_empty, "field 'llEmpty'"));
    view = (View)finder.findRequiredView(source, R.id.ptrl_sv_no, "field 'ptrlSvNo'");
    target.ptrlSvNo = ((SmartRefreshLayout)finder.castView(view, R.id.ptrl_sv_no, "field 'ptrlSvNo'"));
    view = (View)finder.findRequiredView(source, R.id.tab_middle, "field 'tabMiddle' and method 'clickBottom'");
    target.tabMiddle = ((LinearLayout)finder.castView(view, R.id.tab_middle, "field 'tabMiddle'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0)
      {
        target.clickBottom(p0);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.iv_msg, "field 'ivMsg'");
    target.ivMsg = ((ImageView)finder.castView(view, R.id.iv_msg, "field 'ivMsg'"));
  }

  @Override
  public void reset(T target)
  {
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
    target.llMettingKefu = null;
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
