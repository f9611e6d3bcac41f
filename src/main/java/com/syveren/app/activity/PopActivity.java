/*
 * Shows one Fragment inside a container, with an optional bar holding a back button, a title and
 * right-hand text. Each setting is read once in onCreate, from an Intent extra if present and
 * otherwise from a static field; the fragment comes only from gCurrentFragment, which must be set
 * before the activity starts. Back presses go first to the BackHandledFragment registered through
 * setSelectedFragment, then to the fragment back stack, then close the activity.
 */
package com.syveren.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syveren.app.R;
import com.syveren.tframework.fragment.BackHandledFragment;
import com.syveren.tframework.tinterface.BackHandledInterface;

/**
 * 所有弹出页面的宿主：显示gCurrentFragment，gShowNavigationBar为true时带导航栏
 * （返回、页面标题、右上角文字）。
 * 页面通过getActivity().setResult(...)设置的结果回到打开它的Fragment的onActivityResult。
 */
public class PopActivity extends AppCompatActivity implements BackHandledInterface, View.OnClickListener {

    /** 下一个打开的PopActivity是否显示导航栏 */
    public static boolean gShowNavigationBar = false;
    /** 下一个打开的PopActivity显示的页面 */
    public static Fragment gCurrentFragment;

    public static final String EXTRA_SHOW_NAVIGATION_BAR = "pop_show_navigation_bar";
    public static final String EXTRA_TITLE = "pop_title";
    public static final String EXTRA_TOP_RIGHT_TEXT = "pop_top_right_text";

    private BackHandledFragment mBackHandedFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop);

        // 打开时记下的导航栏设置优先；直接用Intent打开的（AdActivity等）读当前的静态值
        Intent intent = getIntent();
        // hasExtra tells an absent extra from a false one, so an Intent carrying false hides the
        // bar even while gShowNavigationBar is true.
        boolean showBar = intent.hasExtra(EXTRA_SHOW_NAVIGATION_BAR)
                ? intent.getBooleanExtra(EXTRA_SHOW_NAVIGATION_BAR, false) : gShowNavigationBar;
        String title = intent.hasExtra(EXTRA_TITLE)
                ? intent.getStringExtra(EXTRA_TITLE) : BackHandledFragment.title;
        String topRightText = intent.hasExtra(EXTRA_TOP_RIGHT_TEXT)
                ? intent.getStringExtra(EXTRA_TOP_RIGHT_TEXT) : BackHandledFragment.topRightText;

        View navigationBar = findViewById(R.id.pop_navigation_bar);
        if (showBar) {
            navigationBar.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.pop_title)).setText(title == null ? "" : title);
            TextView topRight = (TextView) findViewById(R.id.pop_top_right);
            // isEmpty covers both null and zero-length text, so the right-hand view is hidden
            // rather than shown blank.
            if (TextUtils.isEmpty(topRightText)) {
                topRight.setVisibility(View.GONE);
            } else {
                topRight.setVisibility(View.VISIBLE);
                topRight.setText(topRightText);
            }
            findViewById(R.id.pop_back).setOnClickListener(this);
        } else {
            navigationBar.setVisibility(View.GONE);
        }

        // 重建时FragmentManager会自己恢复页面
        if (savedInstanceState == null) {
            Fragment fragment = gCurrentFragment;
            // A fragment already attached to a host cannot be added again, so in that case the
            // container is left empty.
            if (fragment != null && !fragment.isAdded()) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.pop_container, fragment)
                        .commit();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pop_back) {
            onBackPressed();
        }
    }

    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
        // Stays null until a shown fragment registers itself; while it is null, back presses go
        // straight to the stack.
        this.mBackHandedFragment = selectedFragment;
    }

    @Override
    public void onBackPressed() {
        // 选中的页面先处理返回键；它不处理时弹出回退栈，栈空则关闭本页
        if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
            // An empty stack lets super finish the activity; otherwise only the top transaction is
            // undone and the activity stays open.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                super.onBackPressed();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }
    }
}
