/*
 * Binds the dialog fragment's widget fields and click handlers to its inflated layout, and later
 * clears them. inject finds each required view by id, casts it to the field's widget type and
 * stores it on the target. For the seven clickable views it also attaches a
 * DebouncingOnClickListener that forwards to a method on the target. reset sets all seventeen
 * fields back to null. The fragment calls inject right after inflating in onCreateView and reset
 * from onDestroyView, so the fields are non-null only between those two calls.
 */
package com.syveren.app.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syveren.app.R;

/**
 * Generic over T so the same binding also serves subclasses of the fragment. Every field is
 * written directly through target, so the bound fields must not be private.
 */
public class BoHuoDialogF$$ViewInjector<T extends BoHuoDialogF> implements ButterKnife.Injector<T> {
    public BoHuoDialogF$$ViewInjector() {
    }

    /**
     * Every lookup is required. The quoted description only names the field and method in the
     * error raised when the id is absent from source, and castView uses it the same way when the
     * view has the wrong type. One local view variable is reused for every lookup, so each
     * listener has to be attached before view is reassigned.
     */
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view = (View)finder.findRequiredView(source, R.id.tv_topic_title, "field 'tvTopicTitle'");
        target.tvTopicTitle = (TextView)finder.castView(view, R.id.tv_topic_title, "field 'tvTopicTitle'");
        view = (View)finder.findRequiredView(source, R.id.tv_pro_desc, "field 'tvProDesc'");
        target.tvProDesc = (TextView)finder.castView(view, R.id.tv_pro_desc, "field 'tvProDesc'");
        view = (View)finder.findRequiredView(source, R.id.tv_pro_no, "field 'tvProNo'");
        target.tvProNo = (TextView)finder.castView(view, R.id.tv_pro_no, "field 'tvProNo'");
        view = (View)finder.findRequiredView(source, R.id.tv_no_nums, "field 'tvNoNums'");
        target.tvNoNums = (TextView)finder.castView(view, R.id.tv_no_nums, "field 'tvNoNums'");
        // Both arrow images go to the same onViewClicked(View), which tells them apart by
        // switching on view.getId().
        view = (View)finder.findRequiredView(source, R.id.iv_up, "field 'ivUp' and method \'onViewClicked\'");
        target.ivUp = (ImageView)finder.castView(view, R.id.iv_up, "field 'ivUp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method \'onViewClicked\'");
        target.ivNext = (ImageView)finder.castView(view, R.id.iv_next, "field 'ivNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.iv_topic, "field 'ivTopic'");
        target.ivTopic = (ImageView)finder.castView(view, R.id.iv_topic, "field 'ivTopic'");
        // The jump text calls the no-argument onViewClicked() overload, a separate method from the
        // one the arrows use, and the clicked view is dropped.
        view = (View)finder.findRequiredView(source, R.id.tv_jump_pro, "field 'tvJumpPro' and method \'onViewClicked\'");
        target.tvJumpPro = (TextView)finder.castView(view, R.id.tv_jump_pro, "field 'tvJumpPro'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
        // The four radio buttons and the group get no listener here. Their check listeners come
        // from the fragment's initRadioGroup, which needs these fields assigned first.
        view = (View)finder.findRequiredView(source, R.id.rb_first, "field \'rbFirst\'");
        target.rbFirst = (RadioButton)finder.castView(view, R.id.rb_first, "field 'rbFirst'");
        view = (View)finder.findRequiredView(source, R.id.rb_second, "field \'rbSecond\'");
        target.rbSecond = (RadioButton)finder.castView(view, R.id.rb_second, "field 'rbSecond'");
        view = (View)finder.findRequiredView(source, R.id.rb_third, "field \'rbThird\'");
        target.rbThird = (RadioButton)finder.castView(view, R.id.rb_third, "field 'rbThird'");
        view = (View)finder.findRequiredView(source, R.id.rb_fourth, "field \'rbFourth\'");
        target.rbFourth = (RadioButton)finder.castView(view, R.id.rb_fourth, "field 'rbFourth'");
        view = (View)finder.findRequiredView(source, R.id.rg_bo, "field \'rgBo\'");
        target.rgBo = (RadioGroup)finder.castView(view, R.id.rg_bo, "field 'rgBo'");
        // The target method is spelled clcikBohuo, and this call must match that spelling in the
        // fragment to compile.
        view = (View)finder.findRequiredView(source, R.id.rl_bohuo, "field \'rlBohuo\' and method \'clcikBohuo\'");
        target.rlBohuo = (RelativeLayout)finder.castView(view, R.id.rl_bohuo, "field 'rlBohuo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.clcikBohuo();
            }
        });
        view = (View)finder.findRequiredView(source, R.id.ll_save, "field \'llSave\' and method \'clickSave\'");
        target.llSave = (LinearLayout)finder.castView(view, R.id.ll_save, "field 'llSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.clickSave();
            }
        });
        view = (View)finder.findRequiredView(source, R.id.ll_save_multi, "field \'llSaveMulti\' and method \'clickMulty\'");
        target.llSaveMulti = (LinearLayout)finder.castView(view, R.id.ll_save_multi, "field 'llSaveMulti'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.clickMulty();
            }
        });
        view = (View)finder.findRequiredView(source, R.id.rl_add_price, "field \'rlAddPrice\' and method \'clickAddPrice\'");
        target.rlAddPrice = (RelativeLayout)finder.castView(view, R.id.rl_add_price, "field 'rlAddPrice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.clickAddPrice();
            }
        });
    }

    /**
     * Only the fields are nulled; the click listeners attached in inject are not detached here.
     */
    public void reset(T target) {
        target.tvTopicTitle = null;
        target.tvProDesc = null;
        target.tvProNo = null;
        target.tvNoNums = null;
        target.ivUp = null;
        target.ivNext = null;
        target.ivTopic = null;
        target.tvJumpPro = null;
        target.rbFirst = null;
        target.rbSecond = null;
        target.rbThird = null;
        target.rbFourth = null;
        target.rgBo = null;
        target.rlBohuo = null;
        target.llSave = null;
        target.llSaveMulti = null;
        target.rlAddPrice = null;
    }
}
