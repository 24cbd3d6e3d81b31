package com.dordedor.jyw91.mem.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.ui.adapter.MainFragmentAdapter;
import com.dordedor.jyw91.mem.ui.fragment.DoctorFragment;
import com.dordedor.jyw91.mem.ui.fragment.HomeFragment;
import com.dordedor.jyw91.mem.ui.fragment.NewsFragment;
import com.common.network.NetWorkCheck;
import com.common.network.basebean.BaseSelectData;
import com.common.ui.activity.BaseActivity;
import com.common.ui.view.SelectListPopupWindow;
import com.common.ui.view.TriangleTab;
import com.common.ui.view.swiperecycler.interfaces.OnItemClickListener;
import com.common.utils.ActivityJump;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 主界面<br>
 * Remark : three pages (home, doctors and hospitals, messages) in a pager, and a tab row below
 * whose fourth tab ("mine") opens a list of the member's own screens. Activity results go on to
 * the pages; the network state and incoming chat messages refresh the pages that show them.<br>
 */
public class MainActivity extends BaseActivity implements TriangleTab.OnCheckedChangeIndexListener, ViewPager.OnPageChangeListener {

    /**
     * Pager positions, in the order the pages are added in onCreate; INDEX_MINE is a tab only.
     */
    private static final int INDEX_HOME = 0;
    private static final int INDEX_DOCTOR = 1;
    private static final int INDEX_NEWS = 2;
    private static final int INDEX_MINE = 3;
    /**
     * The screens of the "mine" list, in the order of its items.
     */
    private static final Class<?>[] MINE_PAGES = {MyPersonalInfoActivity.class, MyCollectActivity.class,
            MyQuestionnaireActivity.class, SettingActivity.class};

    private ViewPager mContainVp;
    private TriangleTab mTab;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private HomeFragment mHomeFragment;
    private NewsFragment mNewsFragment;
    private SelectListPopupWindow mMinePopupWindow;
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mContainVp = new ViewPager(this);
        mContainVp.setId(R.id.container);
        root.addView(mContainVp, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        mTab = new TriangleTab(this);
        mTab.setBackgroundResource(R.drawable.header_bg);
        root.addView(mTab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        // Added in the order of the INDEX_* positions.
        mHomeFragment = new HomeFragment();
        mNewsFragment = new NewsFragment();
        fragments.add(mHomeFragment);
        fragments.add(new DoctorFragment());
        fragments.add(mNewsFragment);
        mContainVp.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), fragments));
        // Every page stays alive, so switching back does not rebuild it.
        mContainVp.setOffscreenPageLimit(fragments.size());
        mContainVp.addOnPageChangeListener(this);

        ArrayList<BaseSelectData> tabs = new ArrayList<>();
        tabs.add(new BaseSelectData(INDEX_HOME, getResString(R.string.main_bottom_home)));
        tabs.add(new BaseSelectData(INDEX_DOCTOR, getResString(R.string.doctor)));
        tabs.add(new BaseSelectData(INDEX_NEWS, getResString(R.string.main_bottom_news)));
        tabs.add(new BaseSelectData(INDEX_MINE, getResString(R.string.main_bottom_mine)));
        mTab.setData(tabs);
        mTab.setmCustomLister(this);

        registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        EMClient.getInstance().chatManager().addMessageListener(mMessageListener);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // what was read on the screens opened from the message centre is counted again
        if (mNewsFragment.getView() != null) {
            mNewsFragment.refreshRedDot();
        }
    }

    @Override
    public void onCheckedIndexChanged(RadioGroup group, int index) {
        if (INDEX_MINE == index) {
            showMinePopupWindow();
        } else {
            mContainVp.setCurrentItem(index, false);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mTab.setChecked(position);
        if (INDEX_NEWS == position && mNewsFragment.getView() != null) {
            mNewsFragment.refreshRedDot();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageScrollStateChanged(int state) {}

    private void showMinePopupWindow() {
        ArrayList<BaseSelectData> items = new ArrayList<>();
        items.add(new BaseSelectData(0, getResString(R.string.my_personal_info_title)));
        items.add(new BaseSelectData(1, getResString(R.string.my_collect)));
        items.add(new BaseSelectData(2, getResString(R.string.my_questionnaire)));
        items.add(new BaseSelectData(3, getResString(R.string.setting)));
        mMinePopupWindow = new SelectListPopupWindow(this, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
                mMinePopupWindow.dismiss();
                // The personal info screen needs an account; the others check it themselves.
                if (0 == position && !ElvoRaApplication.getInstance().checkUserLoginStatus()) {
                    ActivityJump.jumpActivity(mContext, LoginActivity.class);
                } else if (position < MINE_PAGES.length) {
                    ActivityJump.jumpActivity(mContext, MINE_PAGES[position]);
                }
            }
        }, items);
        mMinePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // "mine" is not a page: the tab of the page showing is checked again.
                mTab.setChecked(mContainVp.getCurrentItem());
            }
        });
        mMinePopupWindow.showAtLocation(mTab, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pages start screens through this activity (DoctorFragment's pages among them), so
        // each result is passed on to every page.
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Back leaves the app running in the background, so chat messages still arrive and notify.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    @Override
    protected void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(mMessageListener);
        unregisterReceiver(mNetworkReceiver);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetWorkCheck.isNetworkConnected(context)) {
                mHomeFragment.dealNetworkReConnect();
            } else {
                mHomeFragment.dealNetworkLose();
            }
        }
    };

    private final Runnable mRefreshRedDot = new Runnable() {
        @Override
        public void run() {
            // Only pages whose views exist are refreshed; the others load fresh when created.
            if (mHomeFragment.getView() != null) {
                mHomeFragment.refreshRedDot();
            }
            if (mNewsFragment.getView() != null) {
                mNewsFragment.refreshRedDot();
            }
        }
    };

    /**
     * New messages are stored by the chat helper's listener; the refresh is posted so that it reads
     * them after they are stored.
     */
    private EMMessageListener mMessageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            mHandler.post(mRefreshRedDot);
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {}

        @Override
        public void onMessageRead(List<EMMessage> messages) {}

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {}

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {}

        @Override
        public void onMessageChanged(EMMessage message, Object change) {}
    };
}
