/*
 * Shows a bottom dialog that steps through a topic's items one at a time and hands the chosen
 * item, or the topic's full image list, to caller-supplied listeners. newInstance packs three
 * strings: param1 is a JSON Topic_itemListsResponse parsed in onCreateView into list, param2 is
 * the starting index, and param3 is the topic id sent with every request. position indexes list:
 * refreshData redraws that item, the arrow and jump handlers move it, and nextPage appends the
 * next page once the last loaded item is passed. judgeSku marks each item's first in-stock SKU,
 * which clcikBohuo later requires, and the radio buttons set checkPosition, which is passed to
 * every callback.
 */
package com.syveren.app.fragment.home;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.controller.UserController;
import com.syveren.app.dialog.JumpItemDialog;
import com.syveren.app.event.FinishMainEvent;
import com.syveren.app.fragment.cart.ArithmeticUtil;
import com.syveren.app.fragment.usernew.UserPreLoginFragment;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.utils.Utils;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.ApiClient;
import com.alrono.api.data.PageParamsData;
import com.alrono.api.request.Topic_itemImg_info_listRequest;
import com.alrono.api.request.Topic_itemListsRequest;
import com.alrono.api.response.Topic_itemImg_info_listResponse;
import com.alrono.api.response.Topic_itemListsResponse;
import com.alrono.api.table.ItemTable;
import com.alrono.api.table.Item_imgTable;
import com.alrono.api.table.Item_skuTable;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BoHuoDialogF extends DialogFragment {
    private static final String ARG_PARAM1 = "param1";
    private String mParam1;
    @InjectView(R.id.tv_topic_title)
    TextView tvTopicTitle;
    @InjectView(R.id.tv_pro_desc)
    TextView tvProDesc;
    @InjectView(R.id.tv_pro_no)
    TextView tvProNo;
    @InjectView(R.id.tv_no_nums)
    TextView tvNoNums;
    @InjectView(R.id.iv_up)
    ImageView ivUp;
    @InjectView(R.id.iv_next)
    ImageView ivNext;
    @InjectView(R.id.iv_topic)
    ImageView ivTopic;
    @InjectView(R.id.tv_jump_pro)
    TextView tvJumpPro;
    @InjectView(R.id.rb_first)
    RadioButton rbFirst;
    @InjectView(R.id.rb_second)
    RadioButton rbSecond;
    @InjectView(R.id.rb_third)
    RadioButton rbThird;
    @InjectView(R.id.rb_fourth)
    RadioButton rbFourth;
    @InjectView(R.id.rg_bo)
    RadioGroup rgBo;
    @InjectView(R.id.rl_bohuo)
    RelativeLayout rlBohuo;
    @InjectView(R.id.ll_save)
    LinearLayout llSave;
    @InjectView(R.id.rl_add_price)
    RelativeLayout rlAddPrice;
    @InjectView(R.id.ll_save_multi)
    LinearLayout llSaveMulti;
    /**
     * Index into list of the item on screen. It starts from param2, and it must stay inside list's
     * bounds because refreshData and clcikBohuo index list with it directly.
     */
    private int position = 0;
    /**
     * Items from every loaded page in order. Page 1 comes from param1 and nextPage appends later
     * pages, so an item's index never changes once it has been loaded.
     */
    ArrayList<ItemTable> list;
    private Topic_itemListsResponse topicItemListsResponse;
    /**
     * Each request method replaces this with a new instance. afterAjaxPost and the success
     * callbacks dismiss whichever instance is current.
     */
    MyProgressDialog myProgressDialog;
    JumpItemDialog jumpItemDialog;
    Topic_itemListsRequest topicItemListsRequest;
    /**
     * Set in onCreateView only, from page 1's totalPage; it stays false when totalPage is empty.
     * When true, the next arrow never calls nextPage.
     */
    private boolean isHaveOnePage;
    /**
     * Defaults to 1 to match rbSecond, which onCreateView checks before the listeners exist.
     */
    public int checkPosition = 1;//0为第一个，1为第二个，2为第三个,3为第四个
    /**
     * Number of the last page merged into list. nextPage compares it as a string with the server's
     * totalPage.
     */
    public int currentPage = 1;
    /**
     * Starts true and changes only after nextPage has loaded a page.
     */
    private boolean haveNext = true;
    private static final String ARG_PARAM2 = "param2";
    private String mParam2;
    private static final String ARG_PARAM3 = "param3";
    private String mParam3;
    ApiClient apiClient;

    /**
     * Installs the ApiClient hooks. afterAjaxPost returns true only when the status is neither of
     * the two codes handled below, or when reading the JSON throws. Every other branch first
     * dismisses the progress dialog where it applies, then returns false.
     */
    private void initApiClient() {
        this.apiClient = new ApiClient(getActivity(), new ApiClient.OnApiClientListener() {
            public void beforeAjaxPost(JSONObject requestData, String url, boolean isSimulation) {
            }

            public boolean afterAjaxPost(JSONObject responseData, String url, boolean isSimulation) {
                boolean isNext = false;
                try {
                    // A null response shows the network-error toast only while the host activity
                    // is alive; otherwise it silently returns false.
                    if (responseData == null) {
                        if (BoHuoDialogF.this.getActivity() != null && !BoHuoDialogF.this.getActivity().isFinishing()) {
                            if (BoHuoDialogF.this.myProgressDialog != null && BoHuoDialogF.this.myProgressDialog.isShowing()) {
                                BoHuoDialogF.this.myProgressDialog.dismiss();
                            }

                            ToastView.showMessage(BoHuoDialogF.this.getActivity(), "网络错误，请检查网络设置");
                            isNext = false;
                        }
                    } else if (responseData.getInt("status") == 100) {
                        if (BoHuoDialogF.this.myProgressDialog != null && BoHuoDialogF.this.myProgressDialog.isShowing()) {
                            BoHuoDialogF.this.myProgressDialog.dismiss();
                        }

                        ToastView.showMessage(BoHuoDialogF.this.getActivity(), responseData.getString("result"));
                        UserController.getInstance().signout();
                        Intent dialog = new Intent(BoHuoDialogF.this.getActivity(), PopActivity.class);
                        PopActivity.gCurrentFragment =  UserPreLoginFragment.newInstance();
                        BoHuoDialogF.this.startActivity(dialog);
                        EventBus.getDefault().post(new FinishMainEvent("OK"));
                        BoHuoDialogF.this.getActivity().finish();
                        isNext = false;
                    } else if (responseData.getInt("status") == 0) {
                        if (BoHuoDialogF.this.myProgressDialog != null && BoHuoDialogF.this.myProgressDialog.isShowing()) {
                            BoHuoDialogF.this.myProgressDialog.dismiss();
                        }

                        if (!url.contains("/user/exist")) {
                            ToastView.showMessage(BoHuoDialogF.this.getActivity(), responseData.getString("result"));
                        }

                        isNext = false;
                    } else {
                        isNext = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    isNext = true;
                }

                return isNext;
            }

            // The request token is the session stored in SharedPrefsUtil for the host activity.
            public String getToken() {
                return SharedPrefsUtil.getInstance(BoHuoDialogF.this.getActivity()).getSession();
            }

            // The base URL can be overridden with the api.url system property; otherwise the
            // built-in default is used.
            public String getApiUrl() {
                return System.getProperty("api.url", "https://api.app-server.example/index.php/api");
            }
        });
    }

    /**
     * All three strings go into the arguments Bundle rather than fields, so onCreate can read them
     * back when the fragment is recreated. param1 must be a Topic_itemListsResponse JSON string,
     * and param2 must be empty or an integer.
     */
    public static BoHuoDialogF newInstance(String param1, String param2, String param3) {
        BoHuoDialogF fragment = new BoHuoDialogF();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        args.putString("param3", param3);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The window attributes are set in onStart because the dialog and its window exist by then.
     * The gravity and width values anchor and size the sheet, and the zero-colour drawable clears
     * the window background.
     */
    public void onStart() {
        super.onStart();
        Window window = this.getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = 80;
        params.width = -1;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * setStyle has to run here, before the dialog is built. Without arguments the three params
     * stay null, and onCreateView depends on mParam1 being set.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(1, R.style.BottomDialog);
        if (this.getArguments() != null) {
            this.mParam1 = this.getArguments().getString("param1");
            this.mParam2 = this.getArguments().getString("param2");
            this.mParam3 = this.getArguments().getString("param3");
        }

    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent; the dialog supplies the container.
        View view = inflater.inflate(R.layout.dialog_bohuo, (ViewGroup) null, false);
        // Must run before any bound field is touched, which is why it precedes
        // rbSecond.setChecked.
        ButterKnife.inject(this, view);
        // Checking rbSecond before initRadioGroup means no listener fires for this initial state.
        // checkPosition already holds 1 and both save rows keep their layout visibility.
        this.rbSecond.setChecked(true);
        this.initRadioGroup();
        this.initApiClient();
        this.list = new ArrayList();
        this.list.clear();
        // Reset to 1 because page 1 is the one carried in param1.
        currentPage = 1;
        this.topicItemListsResponse = (new Gson()).fromJson(this.mParam1, Topic_itemListsResponse.class);
        // isHaveOnePage compares the string form of currentPage with totalPage: for example, "1"
        // against "1" gives true, and "1" against "3" gives false.
        if (!TextUtils.isEmpty(this.topicItemListsResponse.data.pageInfo.totalPage)) {
            if (!(""+currentPage).equals(this.topicItemListsResponse.data.pageInfo.totalPage)) {
                isHaveOnePage = false;
            } else {
                isHaveOnePage = true;
            }
        }
        this.list.addAll(this.topicItemListsResponse.data.list);
        // Runs after addAll so that every page-1 item already has its default SKU chosen before
        // clcikBohuo can be pressed.
        this.judgeSku();

        // An empty param2 starts at the first item. Otherwise it is parsed, so "4" shows the fifth
        // item, which refreshData labels 第5号; a non-numeric value throws NumberFormatException.
        if (TextUtils.isEmpty(mParam2)) {
            position = 0;
        } else {
            position = Integer.parseInt(mParam2);
        }

        this.refreshData();
        this.initView();
        // Repeats the transparent background that onStart also applies to the same window.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    /**
     * For each item with a non-empty SKU list, marks the first SKU that isHaveStoke finds in stock
     * as checked and sets isJiaGou. Items with no stocked SKU are left unchanged. nextPage calls
     * this over the whole list again, which simply sets the same flags on earlier items a second
     * time.
     */
    private void judgeSku() {
        for (int i = 0; i < this.list.size(); ++i) {
            if (this.list.get(i).item_sku_list != null && this.list.get(i).item_sku_list.size() != 0) {
                int tempSkuGlag = this.isHaveStoke(this.list.get(i).item_sku_list);
                if (tempSkuGlag != -1) {
                    this.list.get(i).item_sku_list.get(tempSkuGlag).isChecked = true;
                    this.list.get(i).isJiaGou = true;
                }
            }
        }

    }

    /**
     * Only the checked=true event acts; the matching unchecked event from the previously selected
     * button is ignored. The first and second buttons hide both save rows, the third shows only
     * llSave, and the fourth shows only llSaveMulti.
     */
    private void initRadioGroup() {
        this.rbFirst.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    BoHuoDialogF.this.checkPosition = 0;
                    BoHuoDialogF.this.llSave.setVisibility(View.GONE);
                    BoHuoDialogF.this.llSaveMulti.setVisibility(View.GONE);
                }

            }
        });
        this.rbSecond.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    BoHuoDialogF.this.checkPosition = 1;
                    BoHuoDialogF.this.llSave.setVisibility(View.GONE);
                    BoHuoDialogF.this.llSaveMulti.setVisibility(View.GONE);
                }

            }
        });
        this.rbThird.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    BoHuoDialogF.this.checkPosition = 2;
                    BoHuoDialogF.this.llSave.setVisibility(View.VISIBLE);
                    BoHuoDialogF.this.llSaveMulti.setVisibility(View.GONE);
                }

            }
        });
        this.rbFourth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    BoHuoDialogF.this.checkPosition = 3;
                    BoHuoDialogF.this.llSave.setVisibility(View.GONE);
                    BoHuoDialogF.this.llSaveMulti.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    private void initView() {
    }

    /**
     * Redraws the item at position. The label is 1-based, the image falls back to the topic image
     * when the item has no images, and the title is left as it was when the topic title is empty.
     */
    private void refreshData() {
        this.tvNoNums.setText("第" + (this.position + 1) + "号");
        if (this.list.get(this.position).item_img_list.size() == 0) {
            Utils.getImage(this.getActivity(), this.ivTopic, this.topicItemListsResponse.data.topic.img);
        } else {
            Utils.getImage(this.getActivity(), this.ivTopic, this.list.get(this.position).item_img_list.get(0).img);
        }

        if (!TextUtils.isEmpty(this.topicItemListsResponse.data.topic.title)) {
            this.tvTopicTitle.setText(this.topicItemListsResponse.data.topic.title);
        }

        if (!TextUtils.isEmpty(this.list.get(this.position).desc_format)) {
            this.tvProDesc.setVisibility(View.VISIBLE);
            // String.split treats "%s" as a regex, and it matches the literal placeholder.
            // Trailing empty parts are dropped, so "Price %s" yields only ["Price "] and strEnd
            // becomes "".
            String[] descParts = this.list.get(this.position).desc_format.split("%s");
            String strStart = descParts[0];
            String strEnd = descParts.length > 1 ? descParts[1] : "";
            String showTtile;
            // The red price note is drawn only when an add-price is stored under the key topic_id
            // + "SETTING", the same key clickAddPrice's confirm handler reads.
            if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getAddPrice(
                    this.list.get(this.position).topic_id + "SETTING"))) {

                String proPrice = this.list.get(this.position).price;
                String addPrice = SharedPrefsUtil.getInstance(getActivity()).getAddPrice(
                        this.list.get(this.position).topic_id + "SETTING");
                // total is ArithmeticUtil.addDecimal of price plus the stored add-price, plus
                // sprice, each call passing scale 2.
                String total = ArithmeticUtil.addDecimal(ArithmeticUtil.addDecimal(proPrice, addPrice, 2),
                        this.list.get(this.position).sprice, 2);
               showTtile =  total + "  【已加价"+addPrice+"元】" ;
                String strMiddle = showTtile;
                String totalLast = strStart+strMiddle+strEnd;
                // lastLength is the length of the bracketed add-price note. For example, strStart
                // "Price " (6), total "12.50" (5), addPrice "2" and strEnd " only" (5) give a
                // 25-character string, so lastLength = 25-6-5-5-2 = 7. The span then runs from 13
                // to 20, skipping the two spaces after the total.
                int lastLength = totalLast.length()-descParts[0].length()-total.length()-strEnd.length()-2;
                SpannableString spannableStringLast = new SpannableString(totalLast);
                spannableStringLast.setSpan(new ForegroundColorSpan(Color.parseColor("#EF3D3D")),
                        strStart.length()+total.length()+2,
                        strStart.length()+total.length()+2+lastLength,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.tvProDesc.setText(spannableStringLast);
            } else {
                // Without a stored add-price the plain desc field is shown, not desc_format.
                this.tvProDesc.setText(this.list.get(this.position).desc);
            }
        } else {
            // INVISIBLE keeps the row's space in the layout so the dialog does not change height
            // between items.
            this.tvProDesc.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * After reset every bound field is null, so nothing that touches a view may run once the view
     * is destroyed.
     */
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Up stops at index 0. Next moves one step while loaded items remain. At the last loaded item
     * it calls nextPage for currentPage + 1, unless page 1 was also the last page. Example: 10
     * items, position 9, currentPage 1 and isHaveOnePage false requests page 2. Once haveNext is
     * false, passing the end only shows the toast.
     */
    @OnClick({R.id.iv_up, R.id.iv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_up:
                if (this.position <= 0) {
                    ToastView.showMessage(this.getActivity(), "没有上一个了");
                } else {
                    --this.position;
                    this.refreshData();
                }
                break;
            case R.id.iv_next:
                if (haveNext || this.position < this.list.size() - 1) {
                    if (this.position >= this.list.size() - 1) {
                        if (isHaveOnePage) {
                            ToastView.showMessage(this.getActivity(), "没有下一页了");
                        } else {
                            this.nextPage(currentPage + 1);
                        }
                    } else {
                        ++this.position;
                        this.refreshData();
                    }
                } else {
                    ToastView.showMessage(this.getActivity(), "没有下一页了");
                }
            default:
        }
    }

    /**
     * Opens JumpItemDialog with the page-1 response. A confirmed choice with tag other than -1
     * becomes the new position, so tag must be a valid index into list. A cancelled dialog leaves
     * position unchanged.
     */
    @OnClick(R.id.tv_jump_pro)
    public void onViewClicked() {

        jumpItemDialog = new JumpItemDialog(this.getActivity(), R.style.dialog, null, true, topicItemListsResponse, new JumpItemDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean isCancel, String remark, int tag) {
                if (!isCancel) {
                    if (tag != -1) {
                        BoHuoDialogF.this.position = tag;
                        BoHuoDialogF.this.refreshData();
                    } else {
                        ToastView.showMessage(BoHuoDialogF.this.getActivity(), "暂无数据");
                    }
                }
            }
        });
        jumpItemDialog.show();

    }

    public void setOnClickBohuoListener(OnClickBohuoListener onClickBohuoListener) {
        this.onClickBohuoListener = onClickBohuoListener;
    }

    OnClickBohuoListener onClickBohuoListener;
    /**
     * Receives the current item's images, desc_format, id, the selected checkPosition and the item
     * itself.
     */
    public interface OnClickBohuoListener {
        public void clickBohuo(ArrayList<Item_imgTable> itemImgInfoTables, String desc, String itemid, int checkPostion, ItemTable notice);
    }

    /**
     * Requires is_stock to be non-empty and not "0", a checked SKU on the item, and that SKU's
     * stock to be non-empty and not "0". Only then does the dialog dismiss and call
     * onClickBohuoListener. Every failing check shows the same out-of-stock toast. The dialog is
     * dismissed before the listener runs.
     */
    @OnClick(R.id.rl_bohuo)
    public void clcikBohuo() {
        if (!TextUtils.isEmpty(this.list.get(this.position).is_stock) && !this.list.get(this.position).is_stock.equals("0")) {

                if (this.list.get(this.position).item_sku_list != null && this.list.size() != 0) {
                    int skuPosition = this.getCheckSkuPosition(this.list.get(this.position).item_sku_list);
                    if (skuPosition == -1) {

                        ToastView.showMessage(this.getActivity(), "商品暂无库存，无法播货");
                    } else if (!TextUtils.isEmpty(this.list.get(this.position).item_sku_list.get(skuPosition).stock) && !this.list.get(this.position).item_sku_list.get(skuPosition).stock.equals("0")) {
                        this.dismiss();
                        if (this.onClickBohuoListener != null) {
                            this.onClickBohuoListener.clickBohuo(this.list.get(this.position).item_img_list, this.list.get(this.position).desc_format, this.list.get(this.position).id, this.checkPosition, this.list.get(this.position));
                        }
                    } else {

                        ToastView.showMessage(this.getActivity(), "商品暂无库存，无法播货");
                    }

                } else {

                    ToastView.showMessage(this.getActivity(), "商品暂无库存，无法播货");
                }



        } else {

            ToastView.showMessage(this.getActivity(), "商品暂无库存，无法播货");
        }
    }

    /**
     * Returns the index of the first SKU whose isChecked flag is set, or -1 when none is set or
     * the list is empty.
     */
    private int getCheckSkuPosition(ArrayList<Item_skuTable> item_skuTables) {
        int i = 0;
        while (true) {
            if (i >= item_skuTables.size()) {
                return -1;
            }

            if (item_skuTables.get(i).isChecked) {
                return i;
            }
            i++;
        }
    }

    /**
     * Returns the index of the first SKU whose stock string is neither empty nor exactly "0", or
     * -1. Only those two values count as out of stock.
     */
    private int isHaveStoke(ArrayList<Item_skuTable> item_skuTables) {
        for (int i = 0; i < item_skuTables.size(); ++i) {
            if (!TextUtils.isEmpty(item_skuTables.get(i).stock) && !item_skuTables.get(i).stock.equals("0")) {
                return i;
            }
        }

        return -1;
    }


    /**
     * Loads the image info for topic mParam3 and passes it to onClickSaveListener. checkPosition
     * is read when the response arrives, not when the row was tapped. An empty result dismisses
     * the progress dialog and calls nothing.
     */
    @OnClick(R.id.ll_save)
    public void clickSave() {
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();

        Topic_itemImg_info_listRequest topicItemImgInfoListRequest = new Topic_itemImg_info_listRequest();
        topicItemImgInfoListRequest.topic_id = mParam3;
        apiClient.doTopic_itemImg_info_list(topicItemImgInfoListRequest,
                new ApiClient.OnSuccessListener() {
                    @Override
                    public void callback(JSONObject responseObj) {
                        // Skips all work, including dismissing the progress dialog, once the host
                        // activity is gone or finishing.
                        if (BoHuoDialogF.this.getActivity() == null || BoHuoDialogF.this.getActivity().isFinishing()) {
                            return;
                        }

                        if (myProgressDialog != null && myProgressDialog.isShowing()) {
                            myProgressDialog.dismiss();
                        }

                        Topic_itemImg_info_listResponse topicItemImgInfoListResponse = new Topic_itemImg_info_listResponse(responseObj);
                        ArrayList<ItemTable> allItemTables = new ArrayList<>();
                        for (int i = 0; i < topicItemImgInfoListResponse.data.list.size(); i++) {
                            allItemTables.add(topicItemImgInfoListResponse.data.list.get(i));
                        }
                        if (allItemTables != null && allItemTables.size()!= 0) {
                            if (onClickSaveListener != null) {
                                onClickSaveListener.clickSave(allItemTables, mParam3,checkPosition);
                            }
                        }

                    }
                });
    }

    OnClickSaveListener onClickSaveListener;
    public interface OnClickSaveListener {
        public void clickSave(ArrayList<ItemTable> itemTables, String topic_id,int checkPosition);
    }

    OnClickSaveMultListener onClickSaveMultListener;
    public interface OnClickSaveMultListener {
        public void clickMultSave(ArrayList<ItemTable> itemTables, String topic_id,int checkPostion);
    }

    /**
     * Same request and flow as clickSave, but the result goes to onClickSaveMultListener.
     */
    @OnClick(R.id.ll_save_multi)
    public void clickMulty() {
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();

        Topic_itemImg_info_listRequest topicItemImgInfoListRequest = new Topic_itemImg_info_listRequest();
        topicItemImgInfoListRequest.topic_id = mParam3;
        apiClient.doTopic_itemImg_info_list(topicItemImgInfoListRequest,
                new ApiClient.OnSuccessListener() {
                    @Override
                    public void callback(JSONObject responseObj) {
                        if (BoHuoDialogF.this.getActivity() == null || BoHuoDialogF.this.getActivity().isFinishing()) {
                            return;
                        }

                        if (myProgressDialog != null && myProgressDialog.isShowing()) {
                            myProgressDialog.dismiss();
                        }

                        Topic_itemImg_info_listResponse topicItemImgInfoListResponse = new Topic_itemImg_info_listResponse(responseObj);
                        ArrayList<ItemTable> allItemTables = new ArrayList<>();
                        for (int i = 0; i < topicItemImgInfoListResponse.data.list.size(); i++) {
                            allItemTables.add(topicItemImgInfoListResponse.data.list.get(i));
                        }
                        if (allItemTables != null && allItemTables.size()!= 0) {
                            if (onClickSaveMultListener != null) {
                                onClickSaveMultListener.clickMultSave(allItemTables, mParam3,checkPosition);
                            }
                        }

                    }
                });
    }

    /**
     * Opens the add-price settings dialog for topic mParam3. On confirm, the listener rebuilds the
     * description from the value stored under topic_id + "SETTING", using the same steps as
     * refreshData, so the two copies must be changed together.
     */
    @OnClick(R.id.rl_add_price)
    public void clickAddPrice() {
        BoHuoSettingDialogF boHuoSettingDialogF = BoHuoSettingDialogF.newInstance(mParam3,null);
        // The listener is assigned just after show; the confirm button can only call it later,
        // after the user acts.
        boHuoSettingDialogF.show(this.getActivity().getFragmentManager(),"SETTING_DIALOG");
        boHuoSettingDialogF.setOnConfirmListener(new BoHuoSettingDialogF.OnConfirmListener() {
            @Override
            public void clickConfirm(String price) {
                if (!TextUtils.isEmpty(list.get(position).desc_format)) {
                    tvProDesc.setVisibility(View.VISIBLE);
                    String[] descParts = list.get(position).desc_format.split("%s");
                    String strStart = descParts[0];
                    String strEnd = descParts.length > 1 ? descParts[1] : "";
                    String showTtile;
                    if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getAddPrice(
                            list.get(position).topic_id + "SETTING"))) {

                        String proPrice = list.get(position).price;
                        String addPrice = SharedPrefsUtil.getInstance(getActivity()).getAddPrice(
                                list.get(position).topic_id + "SETTING");
                        String total = ArithmeticUtil.addDecimal(ArithmeticUtil.addDecimal(proPrice, addPrice, 2),
                                list.get(position).sprice, 2);
                        showTtile = total + "  【已加价"+addPrice+"元】" ;
                        String strMiddle = showTtile;
                        String totalLast = strStart+strMiddle+strEnd;
                        // Same arithmetic as in refreshData: it yields the length of the bracketed
                        // add-price note, which the span below colours.
                        int lastLength = totalLast.length()-descParts[0].length()-total.length()-strEnd.length()-2;
                        SpannableString spannableStringLast = new SpannableString(totalLast);
                        spannableStringLast.setSpan(new ForegroundColorSpan(Color.parseColor("#EF3D3D")),
                                strStart.length()+total.length()+2,
                                strStart.length()+total.length()+2+lastLength,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvProDesc.setText(spannableStringLast);
                    } else {
                        tvProDesc.setText(list.get(position).desc);
                    }
                } else {
                    tvProDesc.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    public void setOnClickSaveListener(OnClickSaveListener onClickSaveListener) {
        this.onClickSaveListener = onClickSaveListener;
    }

    public void setOnClickSaveMultListener(OnClickSaveMultListener onClickSaveMultListener) {
        this.onClickSaveMultListener = onClickSaveMultListener;
    }

    /**
     * Requests page pages for topic mParam3 at 10 items per page. On success it appends the items,
     * advances currentPage and moves position onto the first new item. It then redraws, updates
     * haveNext and runs judgeSku so the new items get a default SKU.
     */
    private void nextPage(int pages) { //加载下一页
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        topicItemListsRequest = new Topic_itemListsRequest();
        topicItemListsRequest.pageParams = new PageParamsData();
        topicItemListsRequest.pageParams.perPage = "10";
        topicItemListsRequest.pageParams.page = pages + "";

        topicItemListsRequest.topic_id = mParam3;
        apiClient.doTopic_itemLists(topicItemListsRequest,
                new ApiClient.OnSuccessListener() {
                    @Override
                    public void callback(JSONObject responseObj) {
                        if (BoHuoDialogF.this.getActivity() == null || BoHuoDialogF.this.getActivity().isFinishing()) {
                            return;
                        }

                        if (myProgressDialog != null && myProgressDialog.isShowing()) {
                            myProgressDialog.dismiss();
                        }

                        // A local variable: the field of the same name keeps page 1, which
                        // refreshData still reads for the topic title and fallback image.
                        Topic_itemListsResponse topicItemListsResponse = new Topic_itemListsResponse(responseObj);
                        list.addAll(topicItemListsResponse.data.list);
                        currentPage = currentPage + 1;
                        // Steps from the old last item onto the first appended one, so this relies
                        // on the new page returning at least one item.
                        position = position + 1;
                        refreshData();
                        // haveNext turns false once the page just loaded equals totalPage. For
                        // example, with totalPage "3", loading page 2 leaves it true and loading
                        // page 3 sets it false.
                        if (!topicItemListsResponse.data.pageInfo.totalPage.equals(currentPage + "")) {
                            haveNext = true;
                        } else {
                            haveNext = false;
                        }
                        judgeSku();
                    }
                });
    }
}
