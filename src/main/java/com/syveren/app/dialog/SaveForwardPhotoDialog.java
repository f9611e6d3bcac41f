/*
 * Asks the user to confirm saving products to the phone's photo album, with wording picked by a
 * mode code. The constructor stores that code in title. onCreate binds views and chooses one of
 * five messages. Tapping either row dismisses the dialog and reports the choice to the
 * OnCloseListener.
 */
package com.syveren.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syveren.app.R;

public class SaveForwardPhotoDialog extends Dialog {

    private boolean isCancel = true;
    /**
     * Passed unchanged to the listener on every tap. It stays 0 unless a caller assigns it first.
     */
    public int position = 0;
    @InjectView(R.id.ll_no)
    LinearLayout llNo;
    @InjectView(R.id.ll_yes)
    LinearLayout llYes;
    @InjectView(R.id.tv_start_number)
    TextView tv_start_number;
    @InjectView(R.id.tv_content)
    TextView tvContent;

    private Context mContext;
    private SaveForwardPhotoDialog.OnCloseListener listener;
    private String title;
    private String id;

    public interface OnCloseListener {

        public void onClick(Dialog dialog, boolean isCancel, int position);
    }

    /**
     * slideList is stored in title as the mode code, and content in id. listener is called on each
     * row tap, so pass a non-null one.
     */
    public SaveForwardPhotoDialog(Context context, int theme, String slideList, String content, boolean cancel, SaveForwardPhotoDialog.OnCloseListener listener) {
        super(context, theme);
        this.mContext = context;
        this.listener = listener;
        this.isCancel = cancel;
        this.title = slideList;
        this.id = content;
    }

    protected SaveForwardPhotoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_save_forward_photo);
        ButterKnife.inject(this);

        setCanceledOnTouchOutside(isCancel);

        // Codes "0", "1" and "2" each get their own wording. Any other non-empty code, such as
        // "3", falls to the last branch, and a null or empty code gives the generic message.
        if (!TextUtils.isEmpty(title)){
            if (title.equals("0")){
                tvContent.setText("将本场活动的所有商品以【生成多图（商品多图+复制文字）】的方式保存至手机相册。");
            }else if (title.equals("1")){
                tvContent.setText("将本场活动的所有商品以【默认多图（首图文字+商品多图）】的方式保存至手机相册。");

            }else if (title.equals("2")){
                tvContent.setText("将本场活动的所有商品以【拼成单图（商品首图+文字图片）】的方式保存至手机相册。");
            }else {
                tvContent.setText("将本场活动的所有商品以【拼成单图（文字图片+九宫格多图）】的方式保存至手机相册。");
            }
        }else {

            tvContent.setText("将本场活动的所有商品保存至手机相册。");

        }


    }
    @OnClick({R.id.ll_yes,R.id.ll_no})
    public void onClick(View view){
        switch (view.getId()){
            // ll_no reports isCancel true and ll_yes reports false. Both dismiss first and then
            // notify, with the same position value.
            case R.id.ll_no:
                    dismiss();
                    listener.onClick(this,true,position);
                break;
            case R.id.ll_yes:
            dismiss();
            listener.onClick(this,false,position);
                break;
        }
    }
}
