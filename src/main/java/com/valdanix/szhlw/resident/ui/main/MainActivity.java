/*
 * Main screen that switches four fragments inside fl_container from a bottom navigation bar.
 * onCreate restores or creates the home and web fragments; the market and "my" fragments are
 * created on their first selection. Every fragment is tagged with its class's simple name, so
 * after a restore the existing instances are found by tag and reused. A tab switch first hides all
 * known fragments in one transaction, then adds the selected fragment if it is missing and shows
 * it in a second one. Back presses go to the visible web fragment first, then need a second press
 * within two seconds to exit.
 */
package com.valdanix.szhlw.resident.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdanix.common.util.StringUtils;
import com.valdanix.common.view.CnActionBar;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.eventbus.GotoMarketEvent;
import com.valdanix.szhlw.resident.service.UpdatePhotoService;
import com.valdanix.szhlw.resident.ui.base.BaseActivity;
import com.valdanix.szhlw.resident.ui.login.LoginActivity;
import com.valdanix.szhlw.resident.ui.market.MarketFragment;
import com.valdanix.szhlw.resident.ui.pre_recovery.PreRecoveryMainActivity;
import com.valdanix.szhlw.resident.utils.BottomNavigationViewHelper;
import com.valdanix.szhlw.resident.utils.JpushApplication;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;
import com.valdanix.szhlw.resident.utils.StatusBarUtils;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {


    @BindView(R.id.topView)
    View mTopView;
    @BindView(R.id.customAction)
    ViewGroup mCustomActionBar;
    @BindView(R.id.layout_left)
    LinearLayout layoutLeft;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @Override
    protected void setWindowOption() {
        StatusBarUtils.fullScreen(this);
    }

    private NewMainFragment mMainFragment;
    private WebFragment webFragment;
    private MarketFragment mMarketFragment;              //市场
    private MyFragment myFragment;                          // 我
    private FragmentManager fragmentManager;
    private BottomNavigationView mNavigation;
    /**
     * Time of the back press that last showed the exit prompt. It starts at 0, so the first press
     * always prompts.
     */
    long firstTime = 0;

    @Override
    public void onBackPressed() {

        // 如果Web页面可以回退，则优先退回到上一级菜单
        if (webFragment != null && !webFragment.isHidden() &&
                webFragment.onBackPressed()) {
            return;
        }


        long secondTime = System.currentTimeMillis();
        // Example: a press at t=10000 ms with firstTime=0 gives 10000 > 2000, so it prompts and
        // sets firstTime=10000. A press at 11500 gives 1500, so the activity finishes. A gap of
        // exactly 2000 ms also finishes.
        if (secondTime - firstTime > 2000) {                                         //如果两次按键时间间隔大于2秒，则不退出
            showToast("再按一次退出程序");
            firstTime = secondTime;//更新firstTime
        } else {                                                                                    //两次按键小于2秒时，退出应用
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before addStatusBarHeightView, which reads the bound mTopView.
        ButterKnife.bind(this);
        addStatusBarHeightView();

        mNavigation = findViewById(R.id.navigation);
        BottomNavigationViewHelper.disableShiftMode(mNavigation);
        mNavigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        fragmentManager = getSupportFragmentManager();
        // After a process or configuration restore the fragment manager already holds the
        // fragments, so they are looked up by tag instead of being created a second time.
        if (savedInstanceState != null) {
            mMainFragment = (NewMainFragment) fragmentManager.findFragmentByTag(NewMainFragment.class.getSimpleName());
            webFragment = (WebFragment) fragmentManager.findFragmentByTag(WebFragment.class.getSimpleName());
            mMarketFragment = (MarketFragment) fragmentManager.findFragmentByTag(MarketFragment.class.getSimpleName());
            myFragment = (MyFragment) fragmentManager.findFragmentByTag(MyFragment.class.getSimpleName());
        }
        // A new home and web pair is added only when neither was found. The web fragment is added
        // hidden right away, so back handling and the layout_left button can use it before its tab
        // is ever chosen.
        if (mMainFragment == null && webFragment == null) {
            mMainFragment = new NewMainFragment();
            webFragment = new WebFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fl_container, mMainFragment, NewMainFragment.class.getSimpleName())
                    .add(R.id.fl_container, webFragment, WebFragment.class.getSimpleName())
                    .hide(webFragment)
                    .show(mMainFragment)
                    .commitAllowingStateLoss();
        }
        // The home tab is shown first, and it has no top bar.
        setTopViewVisible(false);
        String userId = MySharePreferUtils.getUserId(mContext);
        // A push alias is set only for a stored, non-empty user id. Logged-out users get none.
        if (StringUtils.isNotEmpty(userId)) {
            JpushApplication.setAlias(mContext, userId);
        }

        findViewById(R.id.iv_pre_recycle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkLogin returns true when it had to open the login screen, so the click stops
                // there.
                if(checkLogin()){
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isJd",false);
                jumpToActivity(PreRecoveryMainActivity.class,bundle);
            }
        });
    }

    /**
     * Returns true, after starting LoginActivity, when no user id is stored. Returns false when a
     * user is logged in.
     */
    protected boolean checkLogin() {
        if(StringUtils.isEmptyWithNull(MySharePreferUtils.getUserId(mContext))){
            startActivity(LoginActivity.class);
            return true;
        }else{
            return false;
        }
    }


    @Override
    protected void initActionBar(CnActionBar actionBar) {
        actionBar.setVisibility(View.GONE);
    }

    @Override
    protected boolean enableEventBus() {
        return true;
    }

    @Override
    public int getContentViewById() {
        return R.layout.activity_main;
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // hideFragment commits its own transaction, so every fragment is hidden before this
            // second transaction adds or shows the chosen one.
            hideFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Home and market hide the top bar. The web tab shows it together with the left back
            // control. The "my" tab shows the top bar but hides that control.
            switch (item.getItemId()) {
                case R.id.navigation_home:

                    if (mMainFragment == null) {
                        mMainFragment = new NewMainFragment();
                        // The tag matches the lookup in onCreate, so this instance is found again
                        // after a restore.
                        transaction.add(R.id.fl_container, mMainFragment, NewMainFragment.class.getSimpleName());
                    }
                    setTopViewVisible(false);
                    transaction.show(mMainFragment).commitAllowingStateLoss();
                    return true;
                case R.id.navigation_dashboard:
                {
                    if (mMarketFragment == null) {
                        mMarketFragment = new MarketFragment();
                        transaction.add(R.id.fl_container, mMarketFragment, MarketFragment.class.getSimpleName());
                    }

                    transaction.show(mMarketFragment).commitAllowingStateLoss();
                    setTopViewVisible(false);
                    return true;
                }

                case R.id.navigation_dashboard1:
                {
                    setTopViewVisible(true);
                    layoutLeft.setVisibility(View.VISIBLE);
                    if (webFragment == null) {
                        webFragment = new WebFragment();
                        transaction.add(R.id.fl_container, webFragment, WebFragment.class.getSimpleName());
                    }

                    transaction.show(webFragment).commitAllowingStateLoss();
                    return true;
                }
                case R.id.navigation_notifications:
                    if (myFragment == null) {
                        myFragment = new MyFragment();
                        transaction.add(R.id.fl_container, myFragment, MyFragment.class.getSimpleName());
                    }
                    setTopViewVisible(true);
                    layoutLeft.setVisibility(View.GONE);
                    transaction.show(myFragment).commitAllowingStateLoss();
                    return true;
            }
            // Returning false for an unknown item id keeps the navigation bar from marking that
            // item as selected.
            return false;
        }
    };

    @Override
    protected void onBroadCastReceive(Context context, Intent intent) {

    }


    @Override
    protected void onResume() {

        super.onResume();
        // This runs on every resume, so the service receives a new start request each time the
        // activity comes back to the foreground.
        startService(new Intent(mContext, UpdatePhotoService.class));


    }

    /**
     * 头部操作到状态栏的高度的view
     **/
    private void addStatusBarHeightView() {
        // mTopView's height is set to the status bar height, so views laid out below it start
        // under the status bar in the full-screen window from setWindowOption.
        int statusHeight = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = mTopView.getLayoutParams();
        layoutParams.height = statusHeight;
        mTopView.setLayoutParams(layoutParams);
    }

    private void setTopViewVisible(boolean visible) {
        // Null checks keep this from failing if it is called before binding or after the views
        // were cleared.
        if (mTopView != null) {
            mTopView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (mCustomActionBar != null) {
            mCustomActionBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 隐藏所有的fragment
     */

    private void hideFragment() {
        // Only fragments that have been created are hidden. Lazily created tabs that were never
        // opened are still null and are skipped.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (mMainFragment != null) {
            transaction.hide(mMainFragment);
        }
        if (mMarketFragment != null) {
            transaction.hide(mMarketFragment);
        }
        if (webFragment != null) {
            transaction.hide(webFragment);
        }

        if (myFragment != null) {
            transaction.hide(myFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @OnClick(R.id.layout_left)
    public void onViewClicked() {
        // The back control first asks the visible web fragment to go back. If it cannot, the user
        // sees a message that the root has been reached.
        if(!webFragment.isHidden()&&!webFragment.onBackPressed()) {
            showInfo("已返回根目录");
        }

    }

    @Subscribe
    public void onReceiveEvent(GotoMarketEvent event) {
        if (mNavigation != null) {
            // Selecting the item through the navigation bar runs the same listener as a user tap,
            // so the market fragment is created and shown by the normal path.
            mNavigation.setSelectedItemId(R.id.navigation_dashboard);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.iv_msg)
    public void onMsgClicked() {
        jumpToActivity(MessageActivity.class);
    }
}
