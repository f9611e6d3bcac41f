/*
 * Tests the invite code page and the invite friends page, both opened from the account tab and
 * checked once the server's reply is drawn. inviteFriends first has two users bind the first
 * user's code through /user/update_invite_user. It then signs in again as the first user, so that
 * the list holds those two and the remaining count has dropped. A user who invited nobody then
 * shows the empty state with the full count.
 */
package com.syveren.app.user;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alrono.api.table.UserTable;
import com.syveren.app.AppRunner;
import com.syveren.app.R;
import com.syveren.app.Screens;
import com.syveren.app.Server;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.fragment.usernew.UserNewInviteCodeFragment;
import com.syveren.app.fragment.usernew.UserNewInviteFriendFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import static com.syveren.app.user.UserScreens.call;
import static com.syveren.app.user.UserScreens.click;
import static com.syveren.app.user.UserScreens.row;
import static com.syveren.app.user.UserScreens.shown;
import static com.syveren.app.user.UserScreens.tap;
import static com.syveren.app.user.UserScreens.text;
import static com.syveren.app.user.UserScreens.user;
import static com.syveren.app.user.UserScreens.userTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My invite code and invite friends, from the account tab. */
@RunWith(AppRunner.class)
public class InviteTest {
    @Before
    public void setUp() {
        Server.get();
    }

    @Test
    public void myInviteCode() throws Exception {
        // level_id 1 makes this user a member.
        user("13916160401", "level_id", "1");
        String code = row("13916160401").get("invite_code").getAsString();
        final PopActivity page = tap(userTab().getActivity(), R.id.ll_invite_code);
        assertTrue(shown(page) instanceof UserNewInviteCodeFragment);
        assertEquals("我的邀请码", text(page, R.id.pop_title));
        // The code text comes from a reply, so the test waits for it.
        Server.until(() -> text(page, R.id.tv_invite_code).equals("邀请码：" + code));

        click(page, R.id.ll_copy);
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("邀请码已复制到粘贴板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteFriends() throws Exception {
        // The invite code is read from the server row of the first user's phone number.
        String code = row(user("13916160402").tele).get("invite_code").getAsString();
        for (String tele : new String[]{"13916160403", "13916160404"}) {
            // Each friend signs in to get a token and binds the code; signing in changes the
            // session, so the first user signs in again below.
            call("/user/update_invite_user", Server.signIn(tele).token, "{\"invite_code\":\"" + code + "\"}");
        }
        Server.signIn("13916160402");
        final PopActivity page = tap(userTab().getActivity(), R.id.ll_invite_friend);
        assertTrue(shown(page) instanceof UserNewInviteFriendFragment);
        assertEquals("邀请好友", text(page, R.id.pop_title));
        final ListView lv = (ListView) page.findViewById(R.id.lv_invite);
        // The list shows both friends who bound the code.
        Server.until(() -> lv.getAdapter().getCount() == 2);
        assertEquals("我的邀请码：" + code, text(page, R.id.tv_invite_code));
        // Two bound friends leave 8 places, two fewer than the 10 the user with no friends shows
        // below.
        assertEquals("剩余邀请名额：8", text(page, R.id.tv_remain_num));
        String names = Screens.texts(lv.getAdapter().getView(0, null, lv)) + Screens.texts(lv.getAdapter().getView(1, null, lv));
        assertTrue(names, names.contains("用户0403") && names.contains("用户0404"));
        // the stand-in's two poster pictures
        Server.until(() -> ((LinearLayout) page.findViewById(R.id.ll_share_imgs)).getChildCount() == 2);

        // someone who invited nobody sees the empty list
        user("13916160405");
        // The page opened here belongs to the user just created, for whom nobody has bound a code.
        final PopActivity none = tap(userTab().getActivity(), R.id.ll_invite_friend);
        Server.until(() -> text(none, R.id.tv_remain_num).equals("剩余邀请名额：10"));
        // With no friends, both the empty container and its empty view are visible.
        assertEquals(View.VISIBLE, none.findViewById(R.id.ptrl_sv_no).getVisibility());
        assertEquals(View.VISIBLE, none.findViewById(R.id.ll_empty).getVisibility());
    }
}
