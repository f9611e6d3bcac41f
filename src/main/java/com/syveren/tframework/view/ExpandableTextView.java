/*
 * A vertical LinearLayout holding a text view and a toggle label, both created in code. Each
 * setText stores the text and flags a re-measure. The next onMeasure measures the text without a
 * line limit and, past four lines, caps the text when collapsed and shows the toggle. Clicking the
 * toggle flips the state and, when a list position is set, records it in a position-keyed map so
 * reused rows restore their own state.
 */
package com.syveren.tframework.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可展开的文字：超过MAX_COLLAPSED_LINES行时收起，下方的"全文"/"收起"切换。
 * setText(text, position)用于列表，按位置记住每一行是否展开。
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int MAX_COLLAPSED_LINES = 4;

    private TextView mTextView;
    private TextView mToggleView;

    private boolean mCollapsed = true;
    /**
     * Set by text changes and clicks so that the two-pass measure in onMeasure runs only then, not
     * on every layout pass.
     */
    private boolean mRelayout;
    /**
     * -1 means no list position, so toggling is not recorded anywhere.
     */
    private int mPosition = -1;
    private SparseBooleanArray mCollapsedStatus = new SparseBooleanArray();

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        mTextView = new TextView(context);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextView.setTextColor(0xff333333);
        mTextView.setLineSpacing(0, 1.2f);
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mToggleView = new TextView(context);
        mToggleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mToggleView.setTextColor(Color.rgb(0x57, 0x6b, 0x95));
        mToggleView.setText("全文");
        mToggleView.setVisibility(GONE);
        mToggleView.setOnClickListener(this);
        addView(mToggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(String text) {
        // Plain use resets to collapsed and detaches from any list position.
        mPosition = -1;
        mCollapsed = true;
        applyText(text);
    }

    /**
     * 列表中使用：position这一行上次的展开状态会保留
     */
    public void setText(String text, int position) {
        setText(text, mCollapsedStatus, position);
    }

    /**
     * 列表中使用：展开状态记在适配器传入的collapsedStatus里，视图复用后仍按位置保留
     */
    public void setText(String text, SparseBooleanArray collapsedStatus, int position) {
        mCollapsedStatus = collapsedStatus;
        mPosition = position;
        // Positions that were never toggled default to collapsed.
        mCollapsed = mCollapsedStatus.get(position, true);
        applyText(text);
    }

    public CharSequence getText() {
        return mTextView.getText();
    }

    private void applyText(String text) {
        mRelayout = true;
        mTextView.setText(text == null ? "" : text);
        // Null or empty text hides the whole view.
        setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        mCollapsed = !mCollapsed;
        if (mPosition >= 0) {
            mCollapsedStatus.put(mPosition, mCollapsed);
        }
        mRelayout = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mRelayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;

        // 先不限行数量一次，看文字是否超过收起时的行数
        mToggleView.setVisibility(GONE);
        // The limit from an earlier collapsed pass is lifted so this measure reflects the full
        // text.
        mTextView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Four lines or fewer: the toggle stays hidden and the full text shows.
        if (mTextView.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        if (mCollapsed) {
            mTextView.setMaxLines(MAX_COLLAPSED_LINES);
        }
        mToggleView.setText(mCollapsed ? "全文" : "收起");
        mToggleView.setVisibility(VISIBLE);
        // Measured again because the line cap and the toggle's visibility change the height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
