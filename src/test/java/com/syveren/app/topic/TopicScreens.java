package com.syveren.app.topic;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.syveren.app.R;
import com.syveren.app.Screens;
import com.syveren.app.Server;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.fragment.home.HomePreFragment;

import com.alrono.api.response.PublicSettingsResponse;
import com.google.gson.Gson;
import com.syveren.tframework.utils.SharedPrefsUtil;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


/** Steps the topic tests share: opening a topic from the home list, reading its rows, tapping. */
class TopicScreens {
    /** Stores the public settings as the start screen (AdActivity) does. */
    static void storeSettings() throws Exception {
        String reply = Server.get().call("/public/settings", null, "{}").toString();
        SharedPrefsUtil.getInstance(RuntimeEnvironment.getApplication()).setPublicSetting(
                new Gson().toJson(new PublicSettingsResponse(new JSONObject(reply))));
    }

    /** Taps a view and lets the main looper run what the tap posted. */
    static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Opens today's sale list and taps the row of the topic with this title: the topic screen, its items loaded. */
    static PopActivity openTopic(String title) throws Exception {
        PopActivity home = Screens.open(HomePreFragment.newInstance(null, "on_sale"));
        final ListView list = (ListView) home.findViewById(R.id.rv_home);
        Server.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (Screens.texts(row).contains(title)) {
                row.findViewById(R.id.ll_root).performClick();
                break;
            }
        }
        PopActivity topic = Screens.next(home);
        final ListView items = (ListView) topic.findViewById(R.id.rv_attention);
        Server.until(() -> items.getAdapter().getCount() > 1);
        return topic;
    }

    /** Item row i (0 = first item, -1 = the topic header) as the list draws it. */
    static View row(PopActivity topic, int i) {
        ListView items = (ListView) topic.findViewById(R.id.rv_attention);
        return items.getAdapter().getView(i + 1, null, items);
    }

    static int rows(PopActivity topic) {
        return ((ListView) topic.findViewById(R.id.rv_attention)).getAdapter().getCount() - 1;
    }

    static Fragment shown(PopActivity pop) {
        return pop == null ? null : pop.getSupportFragmentManager().getFragments().get(0);
    }
}
