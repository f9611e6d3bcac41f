/*
 * Hosts the bottom tab bar and swaps one of six fragments into fragment_container as tabs are
 * clicked or as BottomSelectedEvent arrives. onSelectTab and selectedTabIndex restyle the parallel
 * mTabImages and mTabTexts lists by index, then call selectTab, which picks the fragment and
 * updates position. The position field is shared with the unread-count listener. EventBus and the
 * unread listener are registered in onCreate and released in onDestroy. The back key needs two
 * presses within three seconds to leave, using isExit and a delayed handler message to reset it.
 */
package com.syveren.btc.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.syveren.QiYUBean;
import com.syveren.app.R;
import com.syveren.app.activity.PopActivity;
import com.syveren.app.controller.UserController;
import com.syveren.app.dialog.LevelDialog;
import com.syveren.app.event.BottomSelectedEvent;
import com.syveren.app.event.BrightNessEvent;
import com.syveren.app.event.FinishMainEvent;
import com.syveren.app.event.MsgNoticeEvent;
import com.syveren.app.event.ShowRedDotEvent;
import com.syveren.app.fragment.UserFragment;
import com.syveren.app.fragment.agent.AgentFragment;
import com.syveren.app.fragment.attention.AttentionFragment;
import com.syveren.app.fragment.cart.CartFragment;
import com.syveren.app.fragment.discover.DiscoverTotalFragment;
import com.syveren.app.fragment.home.HomeTotalFragment;
import com.syveren.app.fragment.usernew.UserPreLoginFragment;
import com.syveren.btc.BTCManager;
import com.syveren.tframework.TFrameworkApp;
import com.syveren.tframework.fragment.BackHandledFragment;
import com.syveren.tframework.model.BeeQuery;
import com.syveren.tframework.tinterface.BackHandledInterface;
import com.syveren.tframework.utils.NotificationsUtils;
import com.syveren.tframework.utils.SharedPrefsUtil;
import com.syveren.tframework.utils.StatusBarUtils;
import com.syveren.tframework.utils.SystemUtil;
import com.syveren.tframework.utils.TakePhotoDialog;
import com.syveren.tframework.view.ToastView;
import com.alrono.api.response.PublicSettingsResponse;
import com.google.gson.Gson;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * @Description 首页
 */
public class BTCMainActivity extends FragmentActivity implements BackHandledInterface,View.OnClickListener {

  public static final String ACTION_MESSAGE = "com.baiud.pushdemo.action.MESSAGE";
  public static final String ACTION_RESPONSE = "bccsclient.action.RESPONSE";
  public static final String ACTION_SHOW_MESSAGE = "bccsclient.action.SHOW_MESSAGE";
  public static final String EXTRA_MESSAGE = "message";
  public static final String RESPONSE_METHOD = "method";
  public static final String RESPONSE_ERRCODE = "errcode";
  public static final String RESPONSE_CONTENT = "content";
  public static final String ACTION_PUSHCLICK = "bccsclient.action.PUSHCLICK";
  protected static final String EXTRA_ACCESS_TOKEN = "access_token";
  public static final String CUSTOM_CONTENT = "CustomContent";
  protected static final String ACTION_LOGIN = "com.baidu.pushdemo.action.LOGIN";
  /**
   * Refreshed from BTCManager in every onStart, so it holds nothing before the first start.
   */
  public static String API_KEY;

  @InjectView(R.id.iv_msg)
  ImageView ivMsg;
  /**
   * Same order as the injector builds it; index i here lines up with index i in mTabTexts,
   * mTabImageIds and mTabImageIdsSelected.
   */
  @InjectViews({ R.id.tab_one_image, R.id.tab_two_image, R.id.tab_three_image, R.id.tab_middle_image, R.id.tab_four_image, R.id.tab_five_image })
  List<ImageView> mTabImages;

  @InjectViews({ R.id.tab_one_text, R.id.tab_two_text, R.id.tab_three_text, R.id.tab_middle_text, R.id.tab_four_text, R.id.tab_five_text })
  List<TextView> mTabTexts;

  @InjectView(R.id.tab_middle)
  LinearLayout tabMiddle;

  HomeTotalFragment homeFragment;
  AttentionFragment attentionFragment;
  DiscoverTotalFragment discoverFragment;
  LevelDialog levelDialog;
  CartFragment cartFragment;
  UserFragment userFragment;
  AgentFragment agentFragment;
  Fragment currentFragment;

  /**
   * Unselected and selected drawables per tab index; index 3 is the middle agent tab, so both
   * arrays must keep the six-entry list order.
   */
  int[] mTabImageIds = { R.drawable.icon_syveren_home, R.drawable.icon_syveren_attention,
      R.drawable.icon_syveren_discover, R.drawable.ico_syveren_agent_unselected, R.drawable.icon_syveren_cart,
      R.drawable.icon_syveren_user };
  int[] mTabImageIdsSelected = { R.drawable.icon_syveren_home_selected, R.drawable.icon_syveren_attention_selected,
      R.drawable.icon_syveren_discover_selected, R.drawable.ico_syveren_agent_selected, R.drawable.icon_syveren_cart_selected,
      R.drawable.icon_syveren_user_selected };
  /**
   * Posts a MsgNoticeEvent carrying the count as text only when the count is non-zero, position is
   * 0 and the home fragment exists; a count of 5 posts "5", a count of 0 posts nothing.
   */
  private UnreadCountChangeListener listener = new UnreadCountChangeListener() {
    @Override
    public void onUnreadCountChange(int count) {
      //count 为当前的消息会话列表中的未读消息总数，可由开发者自行定义呈现形式
      if (count !=0&&position == 0 && homeFragment!=null){
        EventBus.getDefault().post(new MsgNoticeEvent(count+""));
      }
    }
  };

  private void addUnreadCountChangeListener(boolean register) {
    Unicorn.addUnreadCountChangeListener(listener, register);
  }

  /**
   * Set by selectTab: 1 for tab one, 0 for tabs two, three and five; tab four and the middle tab
   * leave the previous value in place.
   */
  public int position = 0;
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.tf_main);
    ButterKnife.inject(this);
    // When no public settings are stored, the middle tab keeps whatever visibility the layout
    // gives it.
    if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(BTCMainActivity.this).getPublicSetting())){
      PublicSettingsResponse publicSettingsResponse=new Gson().fromJson(SharedPrefsUtil.getInstance(BTCMainActivity.this).getPublicSetting(),PublicSettingsResponse.class);
      // The middle agent tab is shown only when the stored settings carry a non-empty agent_url.
      if (!TextUtils.isEmpty(publicSettingsResponse.data.agent_url)){
        tabMiddle.setVisibility(View.VISIBLE);
      }else {
        tabMiddle.setVisibility(View.GONE);
      }
    }


    StatusBarUtils.setStatusBarColor(this,R.color.bg_Main);

    if (!NotificationsUtils.isNotificationEnabled(this)){
      Toast.makeText(this,"请在手机设置中对"+getResources().getString(com.wx.goodview.R.string.app_name)+"允许打开通知栏权限",Toast.LENGTH_SHORT).show();
    }

    //读写权限
    RxPermissions.getInstance(BTCMainActivity.this)
        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .subscribe(new Action1<Boolean>() {
          @Override
          public void call(Boolean aBoolean) {
            // A denied storage permission opens the settings prompt through TakePhotoDialog; a
            // granted one does nothing more.
            if (!aBoolean) {
              TakePhotoDialog.openSetting(BTCMainActivity.this, "读写");
            }

          }
        });

    // 从客服通知进入时打开客服会话
    Intent intentQiYU = getIntent();
    // Runs only when the launch intent carries the customer-service notification extra and the
    // Unicorn service is available.
    if (intentQiYU != null && intentQiYU.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")
        && Unicorn.isServiceAvailable()) {
      String title ="代代购";
      String sourceUrl="https://8.163.com/";
      String sourceTitle = "代代购";
      // 当前用户登录并且nim sdk已经登录完毕的情况
      if (UserController.getInstance().isUserReady()) {
        // User details are attached only for a ready user; otherwise the service screen opens
        // without them.
        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = UserController.getInstance().getUser().id;

        ArrayList<QiYUBean> userList=new ArrayList<QiYUBean>();
        QiYUBean qiYUBeanName=new QiYUBean();
        qiYUBeanName.key="real_name";
        qiYUBeanName.value=UserController.getInstance().getUser().tele;
        QiYUBean qiYUBeanMobile=new QiYUBean();
        qiYUBeanMobile.key="mobile_phone";
        // The mobile entry is marked hidden and given no value, while real_name is filled from the
        // user's tele field.
        qiYUBeanMobile.hidden=true;
        QiYUBean qiYUBeanEmail=new QiYUBean();
        qiYUBeanEmail.key="email";
        qiYUBeanEmail.value=UserController.getInstance().getUser().email;
        QiYUBean qiYUBeanAvatar=new QiYUBean();
        qiYUBeanAvatar.key="avatar";
        qiYUBeanAvatar.value=UserController.getInstance().getUser().img;
        userList.add(qiYUBeanName);
        userList.add(qiYUBeanMobile);
        userList.add(qiYUBeanEmail);
        userList.add(qiYUBeanAvatar);
        // The Unicorn user data is the JSON array of these four key/value beans.
        userInfo.data =new Gson().toJson(userList);
        Unicorn.setUserInfo(userInfo);
      }

      ConsultSource source = new ConsultSource(sourceUrl, sourceTitle, "custom information string");
      Unicorn.openServiceActivity(this, title, source);
      // Replacing the intent makes later getIntent calls see an empty intent, so the CustomContent
      // check below is skipped on this launch and a later read does not reopen the service screen.
      setIntent(new Intent());
    }

    Intent intent = new Intent();
    intent.setAction("com.Framework.NetworkStateService");
    // Setting the package makes the service intent explicit, which startService requires on newer
    // Android versions for an action-only intent.
    intent.setPackage(getPackageName());
    startService(intent);

    // A launch carrying CustomContent hands it to pushIntent, the same path onNewIntent uses for
    // push clicks.
    if(getIntent().getStringExtra("CustomContent")!=null){
      pushIntent(getIntent().getStringExtra("CustomContent"));
    }

    // The check avoids registering twice; onDestroy unregisters to match.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    // Paired with addUnreadCountChangeListener(false) in onDestroy.
    addUnreadCountChangeListener(true);
    // Each fragment is created once per activity instance and reused by every later tab switch.
    if (homeFragment==null){
      homeFragment = new HomeTotalFragment();
    }

    if (attentionFragment==null){
      attentionFragment = new AttentionFragment();
    }
    if (discoverFragment==null){
      discoverFragment = new DiscoverTotalFragment();
    }
    if (agentFragment==null){
      agentFragment = new AgentFragment();
    }
    if (cartFragment==null){
      cartFragment = new CartFragment();
    }
    if (userFragment==null){
      userFragment = new UserFragment();
    }


    // Shows the home fragment and sets position to 1; the tab icons and colours are not restyled
    // here.
    selectTab (R.id.tab_one);
  }

  @OnClick({ R.id.tab_one, R.id.tab_two, R.id.tab_middle,R.id.tab_three, R.id.tab_four, R.id.tab_five })
  public void onSelectTab(final View v) {
    int tabId = v.getId();
    // Tabs two and four need a ready user; without one a login screen opens and the current tab
    // stays as it is.
    if ((tabId == R.id.tab_two || tabId == R.id.tab_four )&& !UserController.getInstance().isUserReady()) {
      UserPreLoginFragment userPreLoginFragment= UserPreLoginFragment.newInstance();
      // PopActivity.gCurrentFragment is set before startActivity so the new activity can find the
      // fragment it should show.
      PopActivity.gCurrentFragment = userPreLoginFragment;
      Intent intent = new Intent(BTCMainActivity.this, PopActivity.class);
      startActivity(intent);
    } else {
      ButterKnife.apply(mTabTexts, new ButterKnife.Action<TextView>() {
        @Override
        public void apply(TextView textView, int index) {
          //父布局id与点击的tab一致即为选中项
          boolean map = (((ViewGroup) textView.getParent()).getId() == v.getId());
          // A text counts as selected when its parent's id equals the clicked view's id; the same
          // index then picks the image and the drawable.
          if (map) {
            mTabImages.get(index).setImageResource(mTabImageIdsSelected[index]);
            mTabTexts.get(index).setTextColor(getResources().getColor(R.color.bg_Main));
          } else {
            mTabImages.get(index).setImageResource(mTabImageIds[index]);
            mTabTexts.get(index).setTextColor(getResources().getColor(R.color.text_bottom_unselected));
          }
        }
      });

      // Restyling runs before the fragment swap, and both use the clicked view's id.
      selectTab(v.getId());
    }
  }
  /**
   * Unknown ids match no case, so neither the fragment nor position changes.
   */
  void selectTab(int tabId){
    switch (tabId){
      case R.id.tab_one:
        position = 1;
        switchFragment(homeFragment);
        break;
      case R.id.tab_two:
        position = 0;
        switchFragment(attentionFragment);
        break;
      case R.id.tab_three:
        position = 0;
        switchFragment(discoverFragment);
        break;
      // Unlike the other tabs, tab four and the middle tab do not touch position.
      case R.id.tab_four:
        switchFragment(cartFragment);
        break;
      case R.id.tab_middle:
        switchFragment(agentFragment);
        break;
      case R.id.tab_five:
        position = 0;
        switchFragment(userFragment);
        break;
    }
  }

  //底部主动tab切换
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(BottomSelectedEvent event) {
    // Message codes map to list indexes: "0"→0 (one), "1"→1 (two), "2"→2 (three), "6"→3 (middle),
    // "3"→4 (four), "4"→5 (five). Any other message changes nothing. Unlike a click, this path
    // skips the login check for tabs two and four.
    if (event.getMsg().equals("0")) {
      selectedTabIndex(0,R.id.tab_one);
    }
    if (event.getMsg().equals("1")) {
        selectedTabIndex(1,R.id.tab_two);
    }
    if (event.getMsg().equals("2")) {
        selectedTabIndex(2,R.id.tab_three);
    }
    if (event.getMsg().equals("6")) {
        selectedTabIndex(3,R.id.tab_middle);
    }
    if (event.getMsg().equals("3")) {
        selectedTabIndex(4,R.id.tab_four);
    }
    if (event.getMsg().equals("4")) {
        selectedTabIndex(5,R.id.tab_five);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ShowRedDotEvent event) {
    // Only "1" shows the dot; any other message hides it.
    if (event.getMsg().equals("1")) {
      ivMsg.setVisibility(View.VISIBLE);
    }else {
      ivMsg.setVisibility(View.GONE);

    }
  }
  /**
   * For example, position 3 gives the middle tab its selected drawable and the bg_Main colour,
   * while the other five get unselected drawables and text_color. A click instead uses
   * text_bottom_unselected for the unselected tabs.
   */
  private void selectedTabIndex(int position,int id) {
    for (int i = 0; i < mTabImages.size(); i++) {
      if (position == i) {
        mTabImages.get(position).setImageResource(mTabImageIdsSelected[i]);
        mTabTexts.get(position).setTextColor(getResources().getColor(R.color.bg_Main));
      } else {
        mTabImages.get(i).setImageResource(mTabImageIds[i]);
        mTabTexts.get(i).setTextColor(getResources().getColor(R.color.text_color));
      }
    }

    selectTab(id);

  }
  /**
   * replace drops whatever fragment the container held; nothing is added to the back stack, so tab
   * switches are not undone by back.
   */
  private void switchFragment(Fragment targetFragment ) {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.fragment_container, targetFragment);
    transaction.commit();
  }

  ///////// 推送部分 ////////
  @Override
  protected void onNewIntent(final Intent intent) {
    // Storing the new intent first makes later getIntent calls return it rather than the launch
    // intent.
    setIntent(intent);
    handleIntent(intent);
  }

  private void handleIntent(Intent intent) {
    String action = intent.getAction();
    // Only a push-click action reads CUSTOM_CONTENT and passes it on; a response action matches
    // but runs nothing.
    if (ACTION_RESPONSE.equals(action)) {
    }else if (ACTION_PUSHCLICK.equals(action)) {
      String content=intent.getStringExtra(CUSTOM_CONTENT);
      pushIntent(content);
    }

  }

  public void pushIntent(String content){
  }


  @Override
  protected void onStart() {
    super.onStart();
    API_KEY = BTCManager.getPushKey(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
      // The message dot follows the stored shopping cart value: shown when it is non-empty, hidden
      // otherwise, on every resume.
      if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(BTCMainActivity.this).getShoppingCart())){
        ivMsg.setVisibility(View.GONE);
      }else {
        ivMsg.setVisibility(View.VISIBLE);
      }
  }

  /**
   * True during the three seconds after a first back press; the handler below resets it.
   */
  private boolean isExit = false;
  @Override
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Every key that is not back falls through to the final return true.
    if (keyCode == event.KEYCODE_BACK) {
      if (!isExit) {
        isExit = true;

        String still_left_is_pressed = getBaseContext().getResources().getString(R.string.again_exit);
        ToastView toast = new ToastView(getApplicationContext(), still_left_is_pressed);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // Message 0 reaches the handler after 3000 ms and clears isExit, so a second press after
        // that starts the cycle again.
        handler.sendEmptyMessageDelayed(0, 3000);//3秒后发送handler消息重置退出标记
        if (BeeQuery.environment() == 2) {

          TFrameworkApp.getInstance().showBug(this);
        }

      } else {
        // Second press within the window: the service started in onCreate is stopped, using the
        // same explicit intent, before the activity finishes.
        Intent intent = new Intent();
        intent.setAction("com.Framework.NetworkStateService");
        intent.setPackage(getPackageName());
        stopService(intent);
        finish();
        ToastView.hide();
        // Only this branch returns false; all other key presses, including the first back press,
        // return true.
        return false;
      }
    }

    return true;

  }
  @Override
  protected void onStop() {
    super.onStop();
  }
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clears the cart tip status each time the activity is destroyed.
    SharedPrefsUtil.getInstance(BTCMainActivity.this).setCartTipStatus(null);

    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    // Unregisters the same listener object registered in onCreate.
    addUnreadCountChangeListener(false);
  }



  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(BrightNessEvent event) {
    // "0" passes -1 to SystemUtil.setBrightness and any other message passes 50.
    if (event.getMsg().equals("0")) {
      SystemUtil.setBrightness(BTCMainActivity.this, -1);
    }else {
      SystemUtil.setBrightness(BTCMainActivity.this,50);
    }
  }

  /**
   * Ignores the message contents and only clears isExit.
   */
  Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      isExit = false;
    }
  };

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  /**
   * Fragments report themselves here so onBackPressed can give them the first chance to handle
   * back.
   */
  @Override
  public void setSelectedFragment(BackHandledFragment selectedFragment) {
    this.mBackHandedFragment = selectedFragment;
  }


  @Override
  public void onBackPressed() {
    // The selected fragment gets back first; only if there is none or it returns false does the
    // activity pop its back stack or fall back to default handling.
    if(mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()){
      // With an empty back stack the default handling runs; otherwise one entry is popped and the
      // activity stays.
      if(getSupportFragmentManager().getBackStackEntryCount() == 0){
        super.onBackPressed();
      }else{
        getSupportFragmentManager().popBackStack();
      }
    }
  }
  private BackHandledFragment mBackHandedFragment;

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(FinishMainEvent event) {

      // Lets any component close this activity by posting FinishMainEvent on the main thread.
      finish();

  }

  @Override
  public void onClick(View v) {

  }
}
