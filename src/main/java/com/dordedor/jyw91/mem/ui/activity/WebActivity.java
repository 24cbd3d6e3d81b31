/*
 * Hosts a BusinessWebFragment that loads the URL passed under "requestString" and adds header
 * controls around it. The fragment may call setShareVisibile and updateTitle from any thread; both
 * post their view changes to the main thread. Clicking the share icon shares what the fragment
 * reports through shareInfo, and the back icon acts like the back key.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.ui.fragment.BusinessWebFragment;
import com.common.socializeshare.ShareUtil;
import com.common.ui.activity.BaseActivity;
import com.common.ui.view.ToastShow;

public class WebActivity extends BaseActivity implements View.OnClickListener {

	private BusinessWebFragment webFragment = null;

	private ImageView mBackImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		findViewById(R.id.header_line_iv).setVisibility(View.GONE);
		String url = getIntent().getStringExtra("requestString");
		// With an empty URL only a toast is shown; the screen stays open with no fragment and no
		// back icon listener.
		if (TextUtils.isEmpty(url)) {
			ToastShow.showShortCustomToast(this, R.string.data_error);
		}else {
		// A fragment already in the container, such as one the framework restored, is reused
		// instead of creating a second one.
		webFragment = (BusinessWebFragment) getSupportFragmentManager().findFragmentById(R.id.web_activity_container);
		if (webFragment == null) {
			webFragment = new BusinessWebFragment();
		}
		if (webFragment != null) {
			webFragment.setmContext(this);
			webFragment.preloadUrl(url, this);
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		// The fragment is added only if it is not already attached, which avoids a duplicate in
		// the container.
		if (!webFragment.isAdded()) {
			fragmentManager.beginTransaction().add(R.id.web_activity_container, webFragment)
					.commit();
		}
		findViewById(R.id.header_left_iv).setOnClickListener(this);
		initBaseView();
		}
	}

	@Override
	protected void onDestroy() {
		getSupportFragmentManager().beginTransaction().remove(webFragment);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * 功能：分享信息点击的时候显示
	 */
	public void setShareVisibile() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				((ImageView) findViewById(R.id.header_right_iv)).setImageResource(R.mipmap.share);
				((ImageView) findViewById(R.id.header_right_iv)).setVisibility(View.VISIBLE);
				// Share clicks reach onClick, which shares the page.
				findViewById(R.id.header_right_iv).setOnClickListener(WebActivity.this);
			}
		});
	}

	/**
	 * 功能：设置title值
	 * 
	 * @param title 标题
	 */
	public void updateTitle(final String title) {
		// The title is posted to the main thread and chosen by connectivity: with an available
		// network the page title is shown, otherwise the unknown-title string is shown.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo netInfo = mConnectivityManager.getActiveNetworkInfo();
				if (netInfo != null && netInfo.isAvailable()) {
					((TextView) findViewById(R.id.header_title)).setText(title);
				} else {
					((TextView) findViewById(R.id.header_title))
							.setText(R.string.unknow_web_title);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_left_iv:
			onBackPressed();
			break;
		case R.id.header_right_iv:
			// The page on screen is shared as the Cordova plug-in shares its pages.
			ShareUtil shareUtil = new ShareUtil(this, BitmapFactory.decodeResource(getResources(), R.mipmap.share_logo), false);
			shareUtil.configPlatforms(false);
			// When shareWeb returns false, the user is told the page cannot be shared.
			if (!shareUtil.shareWeb(webFragment.shareInfo())) {
				ToastShow.showShortCustomToast(this, R.string.cannot_share);
			}
			break;
		default:
			break;
		}
		// BaseActivity sees each click after this screen's own handling.
		super.onClick(v);
	}
}
