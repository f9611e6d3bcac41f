/*
 * Form for creating a shipping address, or editing one passed in as JSON, and saving it through
 * the API. In edit mode the passed address is shown at once and then replaced by the server's
 * copy; in add mode the default box starts checked when the address count is empty or "0". The
 * region is chosen through chained dialogs, one city-list request per level, with the chosen names
 * held in pickNames until finishPick copies them into province, city and area. save validates the
 * fields, writes them into userAddressTable, calls update or add, then posts two change events and
 * closes the activity.
 */
package com.syveren.app.fragment.address;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.event.ParamChangeEvent;
import com.syveren.app.event.ParamChangeSecondEvent;
import com.syveren.app.fragment.BaseShikuFragment;
import com.syveren.tframework.view.MyProgressDialog;
import com.alrono.api.ApiClient;
import com.alrono.api.data.PageParamsData;
import com.alrono.api.request.CityListsRequest;
import com.alrono.api.request.User_addressAddRequest;
import com.alrono.api.request.User_addressGetRequest;
import com.alrono.api.request.User_addressUpdateRequest;
import com.alrono.api.response.CityListsResponse;
import com.alrono.api.table.CityTable;
import com.alrono.api.table.User_addressTable;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 新增 / 编辑收货地址
 */
public class AddressAddFragment extends BaseShikuFragment {
    private static final String ARG_MODE = "mode";
    private static final String ARG_ADDRESS = "address";
    private static final String ARG_COUNT = "count";

    //"0" 新增，"1" 编辑
    private String mode;
    //编辑时传入的地址 json
    private String addressJson;
    //当前地址数量
    private String count;

    EditText etName;
    EditText etTele;
    TextView tvArea;
    EditText etAddress;
    CheckBox cbDefault;
    TextView tvSave;

    /**
     * Holds the address being edited or built; save copies the form into it and sends it as
     * request data.
     */
    private User_addressTable userAddressTable;
    /**
     * The region currently shown; save reads these, not tvArea's text, so they must stay in step
     * with the display.
     */
    private String province;
    private String city;
    private String area;
    //选择地区时逐级记录的名称：省、市、区
    private String[] pickNames = new String[3];

    /**
     * Also sets the static title ("edit" when mode is "1", otherwise "add") and shows the
     * navigation bar, before any instance exists.
     */
    public static AddressAddFragment newInstance(String mode, String addressJson, String count) {
        PopActivity.gShowNavigationBar = true;
        title = "1".equals(mode) ? "编辑收货地址" : "新增收货地址";
        AddressAddFragment fragment = new AddressAddFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MODE, mode);
        args.putString(ARG_ADDRESS, addressJson);
        args.putString(ARG_COUNT, count);
        fragment.setArguments(args);
        return fragment;
    }

    public AddressAddFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Absent arguments leave mode null, which every check treats as add mode.
        if (getArguments() != null) {
            mode = getArguments().getString(ARG_MODE);
            addressJson = getArguments().getString(ARG_ADDRESS);
            count = getArguments().getString(ARG_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.fg_syveren_address_add, container, false);
        etName = (EditText) myView.findViewById(R.id.et_name);
        etTele = (EditText) myView.findViewById(R.id.et_tele);
        tvArea = (TextView) myView.findViewById(R.id.tv_area);
        etAddress = (EditText) myView.findViewById(R.id.et_address);
        cbDefault = (CheckBox) myView.findViewById(R.id.cb_default);
        tvSave = (TextView) myView.findViewById(R.id.tv_save);

        // Each tap restarts the chain at the province level, whose parent id is "0".
        tvArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickCity(0, "0");
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        // Edit mode needs both mode "1" and non-empty JSON; otherwise the form starts blank as a
        // new address.
        if ("1".equals(mode) && !TextUtils.isEmpty(addressJson)) {
            userAddressTable = new Gson().fromJson(addressJson, User_addressTable.class);
            showAddress();
            //取服务器上的最新地址
            User_addressGetRequest request = new User_addressGetRequest();
            // The request reuses the id from the passed JSON; the server copy, when it arrives,
            // overwrites any edits already typed.
            request.id = userAddressTable.id;
            apiClient.doUser_addressGet(request, new ApiClient.OnSuccessListener() {
                @Override
                public void callback(JSONObject object) {
                    // The reply can land after the page is closed, so the callback stops before
                    // touching views.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    JSONObject data = object.optJSONObject("data");
                    if (data != null) {
                        userAddressTable = new User_addressTable(data);
                        showAddress();
                    }
                }
            });
        } else {
            userAddressTable = new User_addressTable();
            //第一个地址默认为默认地址
            cbDefault.setChecked(TextUtils.isEmpty(count) || "0".equals(count));
        }
        return myView;
    }

    /**
     * Copying the region into the fields lets save succeed without the user picking the region
     * again.
     */
    private void showAddress() {
        etName.setText(userAddressTable.name);
        etTele.setText(userAddressTable.tele);
        etAddress.setText(userAddressTable.address);
        province = userAddressTable.province;
        city = userAddressTable.city;
        area = userAddressTable.area;
        // textOf stops a missing part from showing as the text "null" in the joined area.
        tvArea.setText(textOf(province) + textOf(city) + textOf(area));
        cbDefault.setChecked("1".equals(userAddressTable.is_default));
    }

    private static String textOf(String s) {
        return s == null ? "" : s;
    }

    /**
     * 逐级选择地区：level 0 省（pid "0"），1 市，2 区；下级为空时结束
     */
    private void pickCity(final int level, String pid) {
        // A fresh progress dialog is created for each level and dismissed when that level's list
        // arrives.
        myProgressDialog = new MyProgressDialog(getActivity(), "加载中");
        myProgressDialog.show();
        CityListsRequest request = new CityListsRequest();
        request.pid = pid;
        request.pageParams = new PageParamsData();
        request.pageParams.page = "1";
        // One page of up to 1000 entries is fetched, so any entries past the first 1000 under a
        // parent never appear.
        request.pageParams.perPage = "1000";
        apiClient.doCityLists(request, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                // The response is parsed straight into data.list; a missing data object would
                // throw here.
                final ArrayList<CityTable> list = new CityListsResponse(object).data.list;
                // An empty level ends the chain: at level 0 nothing changes, at a later level the
                // levels picked so far are kept. Example: a province whose city list is empty
                // gives finishPick(1), so city and area become "".
                if (list == null || list.size() == 0) {
                    if (level > 0) {
                        finishPick(level);
                    }
                    return;
                }
                String[] names = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    names[i] = list.get(i).name;
                }
                // Level 0 asks for a province, 1 for a city and 2 for a district.
                String dialogTitle = level == 0 ? "选择省份" : (level == 1 ? "选择城市" : "选择区县");
                new AlertDialog.Builder(getActivity())
                        .setTitle(dialogTitle)
                        .setItems(names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The name is saved before going down a level so finishPick can
                                // read every level chosen so far.
                                pickNames[level] = list.get(which).name;
                                // Picking a district (level 2) completes all three levels, so
                                // finishPick receives 3.
                                if (level < 2) {
                                    pickCity(level + 1, list.get(which).id);
                                } else {
                                    finishPick(level + 1);
                                }
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * levels 为已选的级数
     */
    private void finishPick(int levels) {
        // pickNames can still hold names from an earlier, longer pick; the levels checks keep
        // those stale entries out.
        province = pickNames[0];
        city = levels > 1 ? pickNames[1] : "";
        area = levels > 2 ? pickNames[2] : "";
        // city and area are never null here, so only province needs textOf.
        tvArea.setText(textOf(province) + city + area);
    }

    private void save() {
        // Checks run in order (name, 11-character phone, region, detail), and only the first
        // failure is toasted.
        String name = etName.getText().toString().trim();
        String tele = etTele.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            toast("请输入收货人姓名");
            return;
        } else if (tele.length() != 11) {
            toast("请输入11位手机号");
            return;
        } else if (TextUtils.isEmpty(province)) {
            toast("请选择所在地区");
            return;
        } else if (TextUtils.isEmpty(address)) {
            toast("请输入详细地址");
            return;
        }
        userAddressTable.name = name;
        userAddressTable.tele = tele;
        userAddressTable.province = province;
        // city and area may be null when loaded from the server; textOf sends "" instead.
        userAddressTable.city = textOf(city);
        userAddressTable.area = textOf(area);
        userAddressTable.address = address;
        // The server expects "1" or "0", the same values showAddress reads back.
        userAddressTable.is_default = cbDefault.isChecked() ? "1" : "0";

        myProgressDialog = new MyProgressDialog(getActivity(), "保存中");
        myProgressDialog.show();
        // One callback serves both update and add, so success looks the same either way.
        ApiClient.OnSuccessListener onSaved = new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                toast("保存成功");
                //通知购物车和结算页返回时刷新地址
                EventBus.getDefault().post(new ParamChangeEvent("OK"));
                // Two events are posted so that both the cart and the checkout page learn of the
                // change.
                EventBus.getDefault().post(new ParamChangeSecondEvent("OK"));
                getActivity().finish();
            }
        };
        // An edit without an id is sent as a new address, not as an update.
        if ("1".equals(mode) && !TextUtils.isEmpty(userAddressTable.id)) {
            User_addressUpdateRequest request = new User_addressUpdateRequest();
            request.id = userAddressTable.id;
            request.data = userAddressTable;
            apiClient.doUser_addressUpdate(request, onSaved);
        } else {
            User_addressAddRequest request = new User_addressAddRequest();
            request.data = userAddressTable;
            apiClient.doUser_addressAdd(request, onSaved);
        }
    }
}
