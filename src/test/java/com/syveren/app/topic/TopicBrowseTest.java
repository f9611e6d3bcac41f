package com.syveren.app.topic;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.syveren.app.AppRunner;
import com.syveren.app.R;
import com.syveren.app.Screens;
import com.syveren.app.Server;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.fragment.home.HomeMettingPlaceFragment;
import com.syveren.app.fragment.home.HomePreFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class TopicBrowseTest {
    @Before
    public void setUp() {
        Server.get();
    }

    @Test
    public void explore() throws Exception {
        PopActivity home = Screens.open(HomePreFragment.newInstance(null, "on_sale"));
        final ListView list = (ListView) home.findViewById(R.id.rv_home);
        Server.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        View row = list.getAdapter().getView(1, null, list);
        System.out.println("ROW: " + Screens.texts(row));
        row.findViewById(R.id.ll_root).performClick();
        PopActivity topic = Screens.next(home);
        final ListView items = (ListView) topic.findViewById(R.id.rv_attention);
        Server.until(() -> items.getAdapter() != null && items.getAdapter().getCount() > 1);
        System.out.println("TOPIC: " + Screens.texts(topic.getWindow().getDecorView()));
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            System.out.println("ITEM " + i + ": " + Screens.texts(items.getAdapter().getView(i, null, items)));
        }
    }
}
