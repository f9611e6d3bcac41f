/*
 * Base class for page fragments. It tells the host activity which top-level fragment gets the back
 * key whenever the fragment starts or becomes visible again. It opens other pages in a new
 * PopActivity, passing the fragment through a static field and the bar settings through intent
 * extras. It also provides a toast helper and a rule-driven check for required text fields.
 */
package com.syveren.tframework.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.syveren.app.activity.PopActivity;
import com.syveren.tframework.tinterface.BackHandledInterface;
import com.syveren.tframework.view.ToastView;

/**
 * 所有页面Fragment的基类：处理返回键，并通过PopActivity打开新页面
 */
public abstract class BackHandledFragment extends Fragment implements View.OnClickListener {

    /**
     * PopActivity导航栏的标题和右上角文字。它们是静态的：由下一个页面的newInstance设置，
     * 打开PopActivity时读取。
     */
    public static String title = "";
    public static String topRightText = "";

    /**
     * onCreateView中加载的根布局
     */
    protected View myView;

    /**
     * 返回键：返回true表示已处理，Activity不再处理
     */
    public boolean onBackPressed() {
        // By default the key is not consumed, so the activity handles it.
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so a fragment coming back into view reclaims back-key handling.
        selectSelf();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched with show/hide do not restart, so becoming visible must also
        // reselect.
        if (!hidden) {
            selectSelf();
        }
    }

    // 告诉宿主Activity当前处理返回键的Fragment（只有顶层的Fragment）
    private void selectSelf() {
        // Child fragments are skipped so that only the page-level fragment handles the back key.
        if (getParentFragment() == null && getActivity() instanceof BackHandledInterface) {
            ((BackHandledInterface) getActivity()).setSelectedFragment(this);
        }
    }

    /**
     * 页面中控件的点击，子类按需要重写
     */
    @Override
    public void onClick(View v) {
    }

    //提示信息
    protected void toast(String msg) {
        // Skipped when the fragment is detached, such as after a late network callback.
        if (getActivity() != null) {
            ToastView.showMessage(getActivity(), msg);
        }
    }

    /**
     * 在新的PopActivity中打开fragment
     */
    public void startActivityWithFragment(Fragment fragment) {
        // PopActivity picks up the fragment from this static field, so it must be set before the
        // activity starts. A second call before then replaces it.
        PopActivity.gCurrentFragment = fragment;
        startActivity(popIntent());
    }

    /**
     * 在新的PopActivity中打开fragment，PopActivity设置的结果回到本Fragment的onActivityResult
     */
    public void startActivityForResultWithFragment(Fragment fragment, int requestCode) {
        PopActivity.gCurrentFragment = fragment;
        // The request code and result come back to this fragment, not to the hosting activity.
        startActivityForResult(popIntent(), requestCode);
    }

    // 导航栏的设置在打开时就记下，免得之后被别的newInstance改掉
    private Intent popIntent() {
        Intent intent = new Intent(getActivity(), PopActivity.class);
        // The navigation-bar flag is also read from PopActivity's static state at this moment.
        intent.putExtra(PopActivity.EXTRA_SHOW_NAVIGATION_BAR, PopActivity.gShowNavigationBar);
        intent.putExtra(PopActivity.EXTRA_TITLE, title);
        intent.putExtra(PopActivity.EXTRA_TOP_RIGHT_TEXT, topRightText);
        return intent;
    }

    /**
     * 校验输入框。每行为 {提示文字的字符串资源, myView中EditText的id[, 最少字数]}：
     * 输入为空或少于最少字数时提示该文字并返回false
     */
    protected boolean validateRules(int[][] rules) {
        // With no rules or no inflated view there is nothing to check, so the check passes.
        if (rules == null || myView == null) {
            return true;
        }
        for (int[] rule : rules) {
            // Rules with fewer than two entries, or whose id is not a TextView in myView, are
            // skipped rather than failing.
            if (rule == null || rule.length < 2) {
                continue;
            }
            View view = myView.findViewById(rule[1]);
            if (!(view instanceof TextView)) {
                continue;
            }
            // Trimmed, so input of only spaces counts as empty.
            String text = ((TextView) view).getText().toString().trim();
            // Without a third entry a single character is enough. For example, {msg, phoneId, 11}
            // with input "138" gives 3 < 11, so the message is shown, the field takes focus and
            // the check fails.
            int minLength = rule.length > 2 ? rule[2] : 1;
            if (text.length() == 0 || text.length() < minLength) {
                toast(getString(rule[0]));
                view.requestFocus();
                // Stops at the first failing rule, so only one message is shown.
                return false;
            }
        }
        return true;
    }
}
