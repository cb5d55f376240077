/*
 * Hosts the two-tab home screen. selectTab hides whichever of AuctionFragment and MyFragment
 * exist, creates the chosen one on first use or shows it again, and restyles the tab labels, icons
 * and status bar. onCreate binds the tab clicks, opens tab 0, applies the stored push on/off
 * setting and alias, starts an update check and registers with EventBus. A push event either
 * returns to tab 0 or fetches activity data by message id, and MainHomeResponseListener handles
 * the reply. A back press finishes the screen only if a second one follows within 2000 ms, and
 * MainExitResetTask clears the count after that window.
 */
package com.jalvano.usedcardealerapp.ui.activity.homepage;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Request;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.constant.ApiConstants;
import com.jalvano.usedcardealerapp.net.NetRequest;
import com.jalvano.usedcardealerapp.push.PushMessage;
import com.jalvano.usedcardealerapp.ui.fragment.AuctionFragment;
import com.jalvano.usedcardealerapp.ui.fragment.BaseFragmentActivity;
import com.jalvano.usedcardealerapp.ui.fragment.MyFragment;
import com.jalvano.usedcardealerapp.utils.CheckUpdate;
import com.jalvano.usedcardealerapp.utils.JPushUtil;
import com.jalvano.usedcardealerapp.utils.StatusBarUtil;
import com.orhanobut.hawk.Hawk;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

/**
 * 主页 数据流操作 及有控件的
 *
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {

    // 拍卖 我的
    @ViewInject(R.id.ll_auction)
    private LinearLayout auctionLayout;
    @ViewInject(R.id.img_auction)
    private ImageView auctionIcon;
    @ViewInject(R.id.txt_auction)
    private TextView auctionLabel;
    @ViewInject(R.id.ll_my)
    private LinearLayout myLayout;
    @ViewInject(R.id.img_my)
    private ImageView myIcon;
    @ViewInject(R.id.txt_my)
    private TextView myLabel;

    /**
     * selectTab creates both fragments lazily and keeps them for the activity's life, so switching
     * tabs hides and shows them instead of rebuilding them.
     */
    private AuctionFragment auctionFragment;
    private MyFragment myFragment;

    // 拍卖 我的
    private int selectedTab;

    // volley
    private Request loadRequest;

    // 按返回键退出判断参数
    int pressCount = 0;
    /**
     * This is the window in which a second back press exits. pressCount is package-private so that
     * MainExitResetTask can set it back to zero after this delay.
     */
    private final int delayMillis = 2000;

    private Handler handler = new Handler();
    public FragmentManager fragmentManager;

    private String userName = "";

    /**
     * The constructor sets this to a MainExitResetTask, and dispatchKeyEvent posts it after the
     * first back press.
     */
    Runnable resetPressCountRunnable;


    public MainActivity() {
        super();
        resetPressCountRunnable = new MainExitResetTask(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 点击监听器
        bindClickListeners();

        // 初始化Fragment
        initFragments();

        // 推送开关
        userName = Hawk.get("user_name", "");
        // The stored user name, or "" when none was saved, is passed to JPushUtil.setAliasAndTag
        // on every creation.
        JPushUtil.setAliasAndTag(getApplicationContext(), userName);

        // The "isOpenJPush" preference defaults to true, so push stays on unless it was turned
        // off. A stopped service is resumed only when the setting is on, and push is stopped
        // otherwise.
        if (Hawk.get("isOpenJPush", true)) {
            if (JPushInterface.isPushStopped(getApplicationContext())) {
                JPushInterface.resumePush(getApplicationContext());
            }
        } else {
            JPushInterface.stopPush(getApplicationContext());
        }

        // 检查更新
        CheckUpdate checkUpdate = new CheckUpdate(this, 0);
        checkUpdate.checkUpdate();

        // The isRegistered guard keeps EventBus from throwing when the same subscriber registers
        // twice. It pairs with the unregister in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    // 各个入口的点击监听器进行绑定操作
    private void bindClickListeners() {
        auctionLayout.setOnClickListener(this);
        myLayout.setOnClickListener(this);
    }

    // 正在拍卖
    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        // Tab 0, the auction tab, is the one shown at start.
        selectTab(0);
    }

    // 重写点击监听器中的方法，通过switch语句判断，
    // 选中相应的Fragment，并将字体和图片做相应的状态改变
    @Override
    public void onClick(View v) {
        // A click on any view other than the two tab layouts has no effect.
        switch (v.getId()) {
            case R.id.ll_auction:
                // 拍卖
                selectTab(0);
                break;
            case R.id.ll_my:
                // 我的
                selectTab(1);
                break;
        }
    }

    // 选中对应按钮
    public void selectTab(int index) {
        // 重置按钮
        resetTabColors();
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏已存在的fragment
        hideFragments(transaction);
        // An index other than 0 or 1 leaves every fragment hidden and both tabs reset, and the
        // transaction is still committed.
        switch (index) {
            case 0:
                selectedTab = 0;
                // 改变控件的颜色
                auctionLabel.setTextColor(Color.parseColor("#3386ff"));
                auctionIcon.setBackgroundResource(R.mipmap.homepage_auction_selected);
                // The first time a tab is chosen, its fragment is null, so it is created and added
                // to frame_container. Later selections only show the hidden instance.
                if (auctionFragment == null) {
                    // 如果AuctionFragment为空，则创建一个并添加到界面上
                    auctionFragment = new AuctionFragment();
                    transaction.add(R.id.frame_container, auctionFragment);
                } else {
                    // 如果AuctionFragment不为空，则直接将它显示出来
                    transaction.show(auctionFragment);
                }
                StatusBarUtil.setColor(this, getResources().getColor(R.color.black));
                break;
            case 1:
                selectedTab = 1;
                myIcon.setBackgroundResource(R.mipmap.homepage_my_selected);
                myLabel.setTextColor(Color.parseColor("#3386ff"));
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    transaction.add(R.id.frame_container, myFragment);
                } else {
                    transaction.show(myFragment);
                }
                StatusBarUtil.setColor(this, getResources().getColor(R.color.color_3386ff));
                break;
        }
        // commitAllowingStateLoss lets selectTab run from EventBus or network callbacks after the
        // activity's state was saved, where commit() would throw. In exchange, this change may be
        // lost when the state is restored.
        transaction.commitAllowingStateLoss();
    }


    /**
     * Resets both tabs to the color_999999 text colour and the normal icons before selectTab
     * highlights one of them.
     */
    private void resetTabColors() {
        auctionLabel.setTextColor(getResources().getColor(R.color.color_999999));
        myLabel.setTextColor(getResources().getColor(R.color.color_999999));

        auctionIcon.setBackgroundResource(R.mipmap.homepage_auction_normal);
        myIcon.setBackgroundResource(R.mipmap.homepage_my_normal);
    }

    /**
     * Only fragments that already exist are hidden, because a null one has not been added yet.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (auctionFragment != null) {
            transaction.hide(auctionFragment);
        }
        if (myFragment != null) {
            transaction.hide(myFragment);
        }
    }

    /**
     * 监听返回键的方法，两次按下返回键退出
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN of the back key is consumed here. Its ACTION_UP and every other key go
        // to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            pressCount++;
            // For example, the first press sets the count to 1, shows the toast and schedules the
            // reset for 2000 ms later. A second press before then reaches 2 and finishes the
            // activity. After the reset, the next press counts as 1 again.
            if (pressCount == 1) {
                Toast.makeText(getApplicationContext(), "再按一次退出蓝湾车市", Toast.LENGTH_SHORT).show();
                handler.postDelayed(resetPressCountRunnable, delayMillis);
            } else {
                pressCount = 0;
                finish();
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
        return true;
    }

    // EventBus 消息处理
    public void onEvent(PushMessage mPush) {
        // A PushMessage with text "gotoHomepage", as ActionDispatcher posts, only switches to tab
        // 0. Otherwise a message that carries pushContent starts a fetch by its msg_id.
        if (mPush.text != null && mPush.text.equals("gotoHomepage")) {
            selectTab(0);
        } else if (mPush.pushContent != null) {
            loadActivity(mPush.pushContent.msg_id);
        }
    }

    /**
     * MainHomeResponseListener handles the reply and may switch tabs or call ActionDispatcher.
     * Failures go to MainHomeErrorListener.
     */
    private void loadActivity(String key) {
        loadRequest = NetRequest.loadActivityData(this, ApiConstants.ApiUrls.ACTIVITY_DATA_URL, key, new MainHomeResponseListener(this), new MainHomeErrorListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so that the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }
}
