package com.syveren.btc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syveren.app.R;
import com.syveren.tframework.activity.AdActivity;

/**
 * 欢迎界面: shown on the first start; a tap goes on to the ad page, as StartActivity does.
 */
public class WelComeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View startView = View.inflate(this, R.layout.splash, null);
        setContentView(startView);
        startView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WelComeActivity.this, AdActivity.class));
                finish();
            }
        });
    }
}
