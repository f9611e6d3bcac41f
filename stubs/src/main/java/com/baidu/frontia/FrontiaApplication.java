// Stand-in for the Baidu Frontia SDK (com.baidu.frontia.FrontiaApplication): the app only calls
// initFrontiaApplication, and nothing here uses Baidu's services, so it does nothing.
package com.baidu.frontia;

import android.app.Application;
import android.content.Context;

public class FrontiaApplication extends Application {

    public static void initFrontiaApplication(Context context) {
    }
}
