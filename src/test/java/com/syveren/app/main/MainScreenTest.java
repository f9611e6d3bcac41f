package com.syveren.app.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alrono.api.response.PublicSettingsResponse;
import com.google.gson.Gson;
import com.syveren.app.AppRunner;
import com.syveren.app.R;
import com.syveren.app.Screens;
import com.syveren.app.Server;
import com.syveren.btc.activity.BTCMainActivity;
import com.syveren.tframework.utils.SharedPrefsUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class MainScreenTest {
    @Before
    public void setUp() throws Exception {
        Server.get();
        JSONObject settings = new JSONObject(Server.get().call("/public/settings", null, "{}").toString());
        SharedPrefsUtil.getInstance(RuntimeEnvironment.getApplication())
                .setPublicSetting(new Gson().toJson(new PublicSettingsResponse(settings)));
    }

    static Fragment shown(BTCMainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void explore() throws Exception {
        Server.signIn("13911000001");
        BTCMainActivity main = Robolectric.buildActivity(BTCMainActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("SHOWN " + shown(main));
        int[] tabs = {R.id.tab_two, R.id.tab_three, R.id.tab_middle, R.id.tab_four, R.id.tab_five, R.id.tab_one};
        for (int t : tabs) {
            main.findViewById(t).performClick();
            ShadowLooper.idleMainLooper();
            Thread.sleep(500);
            ShadowLooper.idleMainLooper();
            System.out.println("SHOWN " + shown(main) + " middle=" + main.findViewById(R.id.tab_middle).getVisibility());
            System.out.println(Screens.texts(main.getWindow().getDecorView()));
        }
    }
}
