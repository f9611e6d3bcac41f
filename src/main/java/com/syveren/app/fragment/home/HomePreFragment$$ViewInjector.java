/*
 * Binds the fragment's five layout views: inject finds each one by its resource id in the source,
 * casts it to the field's type and stores it on the target, and reset clears those same fields.
 * The fragment calls inject after inflating its layout and reset when its view is destroyed, so
 * the fields are non-null only in between.
 */
package com.syveren.app.fragment.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syveren.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomePreFragment$$ViewInjector<T extends HomePreFragment>
    implements ButterKnife.Injector<T>
{
  public HomePreFragment$$ViewInjector()
  {
  }

  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    // A required lookup fails with an error naming the field if the id is absent from the view
    // tree, instead of leaving the field null.
    View view = (View) finder.findRequiredView(source, R.id.rv_home, "field 'rvHome'");
    target.rvHome = ((ListView)finder.castView(view, R.id.rv_home, "field 'rvHome'"));
    view = (View) finder.findRequiredView(source, R.id.ptrl_sv, "field 'ptrlSv'");
    target.ptrlSv = ((SmartRefreshLayout)finder.castView(view, R.id.ptrl_sv, "field 'ptrlSv'"));
    view = (View) finder.findRequiredView(source, R.id.ll_empty_text, "field 'llEmptyText'");
    target.llEmptyText = ((TextView)finder.castView(view, R.id.ll_empty_text, "field 'llEmptyText'"));
    view = (View) finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = ((LinearLayout)finder.castView(view, R.id.ll_empty, "field 'llEmpty'"));
    view = (View) finder.findRequiredView(source, R.id.ptrl_sv_no, "field 'ptrlSvNo'");
    target.ptrlSvNo = ((SmartRefreshLayout)finder.castView(view, R.id.ptrl_sv_no, "field 'ptrlSvNo'"));
  }

  @Override
  public void reset(T target)
  {
    target.rvHome = null;
    target.ptrlSv = null;
    target.llEmptyText = null;
    target.llEmpty = null;
    target.ptrlSvNo = null;
  }
}
