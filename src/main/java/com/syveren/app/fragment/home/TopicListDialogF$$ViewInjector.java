/*
 * Binds the four views of TopicListDialogF's layout to its fields. It also routes clicks on the
 * cancel row and the top row to that fragment's handlers. inject runs once the view exists, and
 * reset clears the same fields at teardown.
 */
package com.syveren.app.fragment.home;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;

public class TopicListDialogF$$ViewInjector<T extends TopicListDialogF> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, with this description in its message, if the layout lacks the id. A
    // change to an id here and in the layout must therefore go together.
    view = finder.findRequiredView(source, R.id.rl_cancel, "field 'rlCancel' and method 'onViewClicked'");
    target.rlCancel = finder.castView(view, R.id.rl_cancel, "field 'rlCancel'");
    // The debouncing listener drops repeat taps in quick succession, so a fast double tap calls
    // onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_topic_title, "field 'tvTopicTitle'");
    target.tvTopicTitle = finder.castView(view, R.id.tv_topic_title, "field 'tvTopicTitle'");
    view = finder.findRequiredView(source, R.id.lv_topic, "field 'lvTopic'");
    target.lvTopic = finder.castView(view, R.id.lv_topic, "field 'lvTopic'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop' and method 'clcikTop'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clcikTop();
        }
      });
  }

  /**
   * Nulls every field that inject set, so the fragment keeps no view after it is torn down.
   */
  @Override public void reset(T target) {
    target.rlCancel = null;
    target.tvTopicTitle = null;
    target.lvTopic = null;
    target.rlTop = null;
  }
}
