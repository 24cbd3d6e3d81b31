/*
 * Shows a cached advertisement splash before the main screen. initView parses the banner list
 * saved under the 'Advertisement' preference and shows the first banner with both an image and a
 * link, then starts a five-second countdown; with no usable banner it goes straight to
 * MainActivity. Tapping the image opens the link in WebActivity, and tapping the countdown text
 * skips ahead. The remaining time is saved on each tick, so onResume restarts the timer from where
 * onStop cancelled it.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.business.home.Banner;
import com.dordedor.jyw91.mem.database.SharedPreferenceUtil;
import com.common.ui.activity.BaseLoginActivity;
import com.common.utils.ActivityJump;
import com.common.utils.GsonParse;

import java.util.ArrayList;

public class AdvertisementActivity extends BaseLoginActivity {
	/**
	 * Countdown length in milliseconds (5000) and the starting value of mCurrentNum.
	 */
	private static final int BEGIN_SECOND = 1000 * 5;
	@BindView(R.id.adv_tv)
	TextView mAdvTv;
	@BindView(R.id.adv_iv)
	ImageView mAdvIv;

	private ArrayList<Banner> mBanners;
	private Banner mBanner;
	private CountDownTimer mTimer;
	/**
	 * Remaining milliseconds, updated on each tick and used as the restart length in onResume.
	 */
	private int mCurrentNum = BEGIN_SECOND;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advertisement);
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		String oldJson = SharedPreferenceUtil.getInstance().getString("Advertisement", "");	
		// A parse failure leaves mBanners null, which leads to gotoMain below.
		try {
			mBanners = GsonParse.fromJsonArray(oldJson, Banner.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		boolean isSkin = true;
		if (mBanners != null && mBanners.size() > 0) {
			for (Banner tmpBanner : mBanners) {
				if (tmpBanner != null &&
						!TextUtils.isEmpty(tmpBanner.getFilePath()) &&
						!TextUtils.isEmpty(tmpBanner.getLinkPath())) {
					isSkin = false;
					mBanner = tmpBanner;
					Glide.with(mContext)
							.load(mBanner.getFilePath())
							.placeholder(R.mipmap.init_bg)
							.crossFade()
							.into(mAdvIv);
					break;
				}
			}
		}
		// isSkin stays true when no banner has both paths.
		if (isSkin) {
			gotoMain();
		} else {
			startCountDownTime(BEGIN_SECOND);
		}
	}

	/**
	 * 开始倒计时，结束后进入主页
	 */
	private void startCountDownTime(int max) {
		// The running timer is cancelled first, so initView followed by onResume never leaves two
		// timers ticking.
		if (mTimer != null) {
			mTimer.cancel();
		}
		mTimer = new CountDownTimer(max, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				String temp = getResources().getString(R.string.skin_second);
				// Integer division truncates, e.g. 4300 ms left shows 4.
				String timeTip = String.format(temp, millisUntilFinished / 1000);
				mCurrentNum = (int)millisUntilFinished;
				mAdvTv.setText(timeTip);
			}

			@Override
			public void onFinish() {
				gotoMain();
			}
		}.start();
	}

	/**
	 * onResume also runs right after onCreate, so the timer from initView is restarted with
	 * mCurrentNum, still 5000 at that point; after onStop it continues from the last tick's value.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (mCurrentNum >= 0) {
			startCountDownTime(mCurrentNum);
		} else {
			gotoMain();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (mTimer != null) {
			mTimer.cancel();
		}
	}

	private void gotoMain() {
		ActivityJump.jumpActivity(mContext, MainActivity.class);
		finish();
	}

	@OnClick({R.id.adv_tv, R.id.adv_iv})
	void doClick(View v) {
		switch (v.getId()) {
			case R.id.adv_iv:
				if (mBanner != null && !TextUtils.isEmpty(mBanner.getLinkPath())) {
					Bundle data = new Bundle();
					data.putString("requestString", mBanner.getLinkPath());
					ActivityJump.jumpActivity(mContext, WebActivity.class, data);
				}
				break;
			case R.id.adv_tv:
				gotoMain();
				break;

			default:
				break;
		}
	}
}
