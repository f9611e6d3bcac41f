package com.syveren.app;

import android.app.Activity;

import com.alrono.api.ApiClient;
import com.alrono.api.request.PublicSettingsRequest;
import com.alrono.api.response.PublicSettingsResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

@RunWith(AppRunner.class)
public class ApiClientTest {
    @Test
    public void publicSettingsReachTheSuccessListener() throws Exception {
        Server.get();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApiClient apiClient = new ApiClient(activity, new ApiClient.OnApiClientListener() {
            public String getToken() {
                return null;
            }

            public String getApiUrl() {
                return System.getProperty("api.url", "https://api.mall.example/index.php/api");
            }

            public boolean afterAjaxPost(JSONObject data, String action, boolean showProgress) {
                return true;
            }

            public void beforeAjaxPost(JSONObject data, String action, boolean showProgress) {
            }
        });
        // A one-element array lets the anonymous listener store the reply, because captured locals
        // must be effectively final.
        final PublicSettingsResponse[] reply = new PublicSettingsResponse[1];
        apiClient.doPublicSettings(new PublicSettingsRequest(), new ApiClient.OnSuccessListener() {
            public void callback(JSONObject data) {
                reply[0] = new PublicSettingsResponse(data);
            }
        });
        // The reply arrives asynchronously. until keeps running the main looper until the callback
        // fills the slot, and fails after 30 s.
        Server.until(() -> reply[0] != null);
        assertEquals("1", reply[0].status);
        assertEquals("400-800-1234", reply[0].data.service_tele);
        assertEquals("3", reply[0].data.launch_ad_seconds);
        assertEquals(Server.get().url().replace("/index.php/api", "") + "/index.php/h5/dai/index", reply[0].data.agent_url);
    }
}
