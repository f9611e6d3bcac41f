/*
 * Jump-to-number dialog. The item count comes from the response's data.list and shows as the
 * allowed range. On confirm, an empty entry only shows a toast and keeps the dialog open.
 * Otherwise the text is parsed and mapped to a 0-based index, or -1 when out of range or not a
 * number, and reported after dismissing.
 */
package com.syveren.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alrono.api.response.Topic_itemListsResponse;
import com.syveren.app.R;
import com.syveren.tframework.view.ToastView;

/**
 * Jumps to an item of the topic by its number (the "第N号" that BoHuoDialogF shows, 1-based).
 * 确定 reports isCancel false with the typed number as remark and its list index as tag, or tag
 * -1 when no loaded item has that number; 取消 reports true.
 */
public class JumpItemDialog extends Dialog implements View.OnClickListener {
    EditText etNumber;
    TextView tvTotal;
    TextView tvCancel;
    TextView tvConfirm;
    private Context mContext;
    private OnCloseListener listener;
    private String content;
    private boolean isCancel = true;
    /**
     * Read at onCreate for the hint and again on confirm, so the range check uses the list size at
     * that moment.
     */
    private Topic_itemListsResponse topicItemListsResponse;

    public JumpItemDialog(Context context, int theme, String content, boolean isCancel, Topic_itemListsResponse topicItemListsResponse, OnCloseListener listener) {
        super(context, theme);
        this.mContext = context;
        this.listener = listener;
        this.isCancel = isCancel;
        this.content = content;
        this.topicItemListsResponse = topicItemListsResponse;
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean isCancel, String remark, int tag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_jump_item);
        etNumber = (EditText) findViewById(R.id.et_number);
        tvTotal = (TextView) findViewById(R.id.tv_total);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        setCanceledOnTouchOutside(isCancel);
        // For example, 20 loaded items gives "请输入1-20之间的编号"; none gives "暂无数据".
        int total = itemCount();
        if (total > 0) {
            tvTotal.setText("请输入1-" + total + "之间的编号");
        } else {
            tvTotal.setText("暂无数据");
        }
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    /**
     * A null anywhere along the chain counts as zero items.
     */
    private int itemCount() {
        if (topicItemListsResponse == null || topicItemListsResponse.data == null || topicItemListsResponse.data.list == null) {
            return 0;
        }
        return topicItemListsResponse.data.list.size();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                if (listener != null) {
                    // Cancel reports no number and tag -1.
                    listener.onClick(this, true, null, -1);
                }
                break;
            case R.id.tv_confirm:
                String number = etNumber.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    ToastView.showMessage(mContext, "请输入商品编号");
                    // Returns without dismissing so the user can still type a number.
                    return;
                }
                int tag = -1;
                try {
                    // With 20 items, "5" gives tag 4, while "0", "21" or "-3" give -1; text that
                    // is not an int or is too large throws and also gives -1.
                    int n = Integer.parseInt(number);
                    if (n >= 1 && n <= itemCount()) {
                        tag = n - 1;
                    }
                } catch (NumberFormatException e) {
                    tag = -1;
                }
                dismiss();
                if (listener != null) {
                    // remark is the trimmed text even when it matched no item, so the caller can
                    // show it.
                    listener.onClick(this, false, number, tag);
                }
                break;
        }
    }
}
