/*
 * Checks the address screens end to end. The list is opened from settings, and the add or edit
 * form is filled by typing into its fields and picking from three area dialogs. Every save is
 * checked twice: in the server's addresses table and in the list after it reloads. The list is
 * kept as an ActivityController because back pauses and resumes it to act as a return from the
 * form, which triggers the reload it waits for. Each test uses its own user, and addresses filters
 * the shared table by uid.
 */
package com.syveren.app.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.alrono.api.table.UserTable;
import com.google.gson.JsonObject;
import com.syveren.app.AppRunner;
import com.syveren.app.R;
import com.syveren.app.Screens;
import com.syveren.app.Server;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.fragment.address.AddressAddFragment;
import com.syveren.app.fragment.address.AddressListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.syveren.app.user.UserScreens.click;
import static com.syveren.app.user.UserScreens.call;
import static com.syveren.app.user.UserScreens.shown;
import static com.syveren.app.user.UserScreens.tap;
import static com.syveren.app.user.UserScreens.tapFor;
import static com.syveren.app.user.UserScreens.text;
import static com.syveren.app.user.UserScreens.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Manage addresses: the list from the settings screen, add and edit (AddressAddFragment), set default, delete. */
@RunWith(AppRunner.class)
public class AddressTest {
    @Before
    public void setUp() {
        Server.get();
    }

    /**
     * The filtered list keeps the order of the server's rows, and the tests index it by position.
     */
    static List<JsonObject> addresses(UserTable u) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject a : Server.get().state().rows("addresses")) {
            // uid is compared as a string against UserTable.id.
            if (a.get("uid").getAsString().equals(u.id)) {
                list.add(a);
            }
        }
        return list;
    }

    /** The address list opened from the settings screen, once its first reply arrived. */
    static ActivityController<PopActivity> addressList() throws Exception {
        final PopActivity edit = ProfileTest.settings();
        // tapFor returns the started screen under its controller, so the list can be paused and
        // resumed later.
        ActivityController<PopActivity> list = tapFor(edit, R.id.rl_address_manage);
        assertTrue(shown(list.get()) instanceof AddressListFragment);
        final ListView lv = (ListView) list.get().findViewById(R.id.lv_address);
        // The first load ends either with the empty view ptrl_sv_no visible or with rows in the
        // adapter; a user with no addresses gets the first case.
        Server.until(() -> list.get().findViewById(R.id.ptrl_sv_no).getVisibility() == View.VISIBLE || count(lv) > 0);
        return list;
    }

    /** Comes back to the list (as after a closed screen above it) and waits for its reload. */
    static ListView back(ActivityController<PopActivity> list, int rows) throws Exception {
        // Pausing and then resuming is what makes the list load its rows again.
        list.pause().resume();
        final ListView lv = (ListView) list.get().findViewById(R.id.lv_address);
        // Waiting on both the row count and a visible ptrl_sv makes sure the list view is back,
        // and not just that the adapter changed.
        Server.until(() -> count(lv) == rows && list.get().findViewById(R.id.ptrl_sv).getVisibility() == View.VISIBLE);
        return lv;
    }

    static int count(ListView lv) {
        // A list whose adapter is not set yet counts as zero rows, so Server.until can poll it
        // before the first reply arrives.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
    }

    /** Row i as the list's adapter draws it. */
    static View row(ListView lv, int i) {
        // A null convertView makes the adapter inflate a fresh row, independent of what the
        // ListView has laid out.
        return lv.getAdapter().getView(i, null, lv);
    }

    /** Picks the first entry of the next area dialog (province, city or district). */
    static void pickFirst(final String title) throws Exception {
        // Each area level opens its own dialog after a reply, so the wait matches the dialog's
        // title; otherwise the dialog of the previous level could be picked again.
        Server.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.equals(org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Choosing the first entry of each level leads on to the next level's dialog.
        org.robolectric.Shadows.shadowOf(dialog).clickOnItem(0);
        ShadowLooper.idleMainLooper();
    }

    static void type(PopActivity add, int id, String text) {
        ((EditText) add.findViewById(id)).setText(text);
    }

    @Test
    public void addTheFirstAddress() throws Exception {
        UserTable u = user("13916160201");
        ActivityController<PopActivity> list = addressList();
        assertTrue(UserScreens.texts(list.get()).contains("收货地址"));
        // A user with no addresses sees ll_empty.
        assertEquals(View.VISIBLE, list.get().findViewById(R.id.ll_empty).getVisibility());

        PopActivity add = tap(list.get(), R.id.tv_add_address);
        assertTrue(shown(add) instanceof AddressAddFragment);
        assertEquals("新增收货地址", text(add, R.id.pop_title));
        // The form for a first address has the default box ticked already, while the last test
        // checks that a second address starts unticked.
        assertTrue(((CheckBox) add.findViewById(R.id.cb_default)).isChecked());
        type(add, R.id.et_name, "张小花");
        type(add, R.id.et_tele, "13916160201");
        type(add, R.id.et_address, "文三路1号");
        click(add, R.id.tv_area);
        pickFirst("选择省份");
        pickFirst("选择城市");
        pickFirst("选择区县");
        // The three first-entry picks give the area text, and the saved row stores the three parts
        // in separate fields.
        assertEquals("浙江省杭州市西湖区", text(add, R.id.tv_area));
        click(add, R.id.tv_save);
        // The form closes once the save is answered, and the toast is read only after that.
        Server.until(add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject a = addresses(u).get(0);
        // is_default is 1 although the box was never touched, because it started ticked.
        assertEquals("张小花|13916160201|浙江省|杭州市|西湖区|文三路1号|1", a.get("name").getAsString() + "|"
                + a.get("tele").getAsString() + "|" + a.get("province").getAsString() + "|" + a.get("city").getAsString() + "|"
                + a.get("area").getAsString() + "|" + a.get("address").getAsString() + "|" + a.get("is_default").getAsString());

        // One saved address gives one row after the reload.
        ListView lv = back(list, 1);
        String shown = Screens.texts(row(lv, 0));
        assertTrue(shown, shown.contains("张小花") && shown.contains("浙江省杭州市西湖区文三路1号"));
        // iv_default_selected is the mark shown on the default row.
        assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.iv_default_selected).getVisibility());
    }

    @Test
    public void editSetDefaultAndDelete() throws Exception {
        UserTable u = user("13916160202");
        // Both addresses are added through the API before the list opens, so the list's first load
        // already has two rows.
        call("/user_address/add", u.token, "{\"data\":{\"name\":\"王一\",\"tele\":\"13916160202\",\"province\":\"上海市\","
                + "\"city\":\"上海市\",\"area\":\"浦东新区\",\"address\":\"世纪大道2号\"}}");
        call("/user_address/add", u.token, "{\"data\":{\"name\":\"王二\",\"tele\":\"13916160203\",\"province\":\"浙江省\","
                + "\"city\":\"宁波市\",\"area\":\"海曙区\",\"address\":\"中山路9号\"}}");
        ActivityController<PopActivity> list = addressList();
        ListView lv = (ListView) list.get().findViewById(R.id.lv_address);
        assertEquals(2, count(lv));
        assertTrue(Screens.texts(row(lv, 0)).contains("王一"));

        // make the second one the default: the stand-in keeps one default, the list reloads with it first
        row(lv, 1).findViewById(R.id.ll_default).performClick();
        // The adapter is read again on each poll, so the same lv shows the reloaded order.
        Server.until(() -> count(lv) == 2 && Screens.texts(row(lv, 0)).contains("王二"));
        // The table keeps insertion order while the list reorders, so index 1 is still the second
        // address added.
        assertEquals("0", addresses(u).get(0).get("is_default").getAsString());
        assertEquals("1", addresses(u).get(1).get("is_default").getAsString());

        // edit 王一 (now second): the form comes filled in
        row(lv, 1).findViewById(R.id.ll_edit).performClick();
        // The form is reached through the started activity alone, since it is never paused and
        // resumed.
        PopActivity edit = com.syveren.app.Screens.next(list.get());
        assertEquals("编辑收货地址", text(edit, R.id.pop_title));
        // The area text appears only after a reply, so it is waited for; the name is checked right
        // after.
        Server.until(() -> text(edit, R.id.tv_area).equals("上海市上海市浦东新区"));
        assertEquals("王一", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        // This address is no longer the default, so the edit form shows the box unticked.
        assertFalse(((CheckBox) edit.findViewById(R.id.cb_default)).isChecked());
        type(edit, R.id.et_name, "王大");
        click(edit, R.id.tv_save);
        Server.until(edit::isFinishing);
        // The edit changes the row in place: it stays first in the table, stays non-default, and
        // the count is still 2.
        assertEquals("王大", addresses(u).get(0).get("name").getAsString());
        assertEquals("0", addresses(u).get(0).get("is_default").getAsString());
        assertEquals(2, addresses(u).size());

        // delete it after confirming
        ListView again = back(list, 2);
        row(again, 1).findViewById(R.id.ll_del).performClick();
        // The delete tap only opens a confirmation dialog; the request is sent from its
        // tv_confirm.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(tip.getWindow().getDecorView()).contains("是否删除该地址？"));
        tip.findViewById(R.id.tv_confirm).performClick();
        Server.until(() -> count(again) == 1);
        assertEquals(1, addresses(u).size());
        // The address left is the one that was made the default.
        assertEquals("王二", addresses(u).get(0).get("name").getAsString());

        // with more addresses than the screen holds, the list scrolls to the last one
        for (int i = 0; i < 5; i++) {
            call("/user_address/add", u.token, "{\"data\":{\"name\":\"王" + i + "\",\"tele\":\"13916160203\",\"province\":\"浙江省\","
                    + "\"city\":\"宁波市\",\"area\":\"海曙区\",\"address\":\"中山路" + i + "号\"}}");
        }
        assertTrue(Screens.lastRowShows(back(list, 6)));
    }

    @Test
    public void formRulesAndTheLoneAddress() throws Exception {
        UserTable u = user("13916160204");
        // One address is added without setting a default, and it is still stored as the default,
        // as the check after the tap shows.
        call("/user_address/add", u.token, "{\"data\":{\"name\":\"赵一\",\"tele\":\"13916160204\",\"province\":\"上海市\","
                + "\"city\":\"上海市\",\"area\":\"浦东新区\",\"address\":\"世纪大道3号\"}}");
        ActivityController<PopActivity> list = addressList();
        ListView lv = (ListView) list.get().findViewById(R.id.lv_address);

        // the only address stays the default: a tap on it sends nothing
        row(lv, 0).findViewById(R.id.ll_default).performClick();
        // The looper is idled so that any request the tap posted would run before the table is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("1", addresses(u).get(0).get("is_default").getAsString());

        // a second address is not the default unless ticked; each missing field is named
        PopActivity add = tap(list.get(), R.id.tv_add_address);
        assertFalse(((CheckBox) add.findViewById(R.id.cb_default)).isChecked());
        // The form checks the fields in a fixed order, so filling them one at a time brings up the
        // next message; a seven-digit phone number fails the length check.
        click(add, R.id.tv_save);
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_name, "赵二");
        type(add, R.id.et_tele, "1391616");
        click(add, R.id.tv_save);
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_tele, "13916160205");
        click(add, R.id.tv_save);
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        click(add, R.id.tv_area);
        pickFirst("选择省份");
        pickFirst("选择城市");
        pickFirst("选择区县");
        click(add, R.id.tv_save);
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        // None of the blocked saves reached the server, so the user still has one address.
        assertEquals(1, addresses(u).size());
    }
}
