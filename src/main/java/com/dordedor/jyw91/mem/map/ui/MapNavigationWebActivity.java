/*
 * Opens a web page with driving directions from the device's current position to a destination
 * passed in as JSON. onCreate parses the destination or falls back to a fixed point, attaches the
 * web fragment and shows a loading dialog. It then calls startLocation, which requests a single
 * high-accuracy fix. The location callback builds the navigation URL from both points and hands it
 * to the fragment, or shows an error and closes the screen. Back presses from the header icon and
 * the hardware key both go through onBackPressed.
 */
package com.dordedor.jyw91.mem.map.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.map.H5MapLocationBean;
import com.dordedor.jyw91.mem.ui.fragment.BusinessWebFragment;
import com.common.ui.activity.BaseActivity;
import com.common.ui.view.ToastShow;
import com.common.utils.GsonParse;

public class MapNavigationWebActivity extends BaseActivity {

    private ImageView mBackImageView;

    private BusinessWebFragment webFragment = null;

    private AMapLocationClient mLocationClient;

    private AMapLocationClientOption mLocationOption;

    /**
     * Starts at -1,-1 as an unset marker, and the location callback refuses to navigate while
     * either coordinate is still -1.
     */
    private LatLonPoint mDesLatLonPoint = new LatLonPoint(-1, -1);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initBaseView();
        ((TextView)findViewById(R.id.header_title)).setText(R.string.map_navigation_web_activity_title);

        String requestString = getIntent().getStringExtra("requestString");

        // Reuses a fragment already restored into the container, for example after recreation, so
        // that a second copy is not added.
        webFragment = (BusinessWebFragment) getSupportFragmentManager().findFragmentById(R.id.web_activity_container);
        if (webFragment == null) {
            webFragment = new BusinessWebFragment();
        }

        String data = getIntent().getStringExtra("data");
        boolean isCanLocation = false;
        // The destination counts as valid only when the JSON parses and both latitude and
        // longitude are present; otherwise isCanLocation stays false.
        if(!TextUtils.isEmpty(data)){
            H5MapLocationBean locationBean = GsonParse.fromJson(data, H5MapLocationBean.class);
            if(locationBean != null && locationBean.getLatitude() != null && locationBean.getLongitude() != null){
                isCanLocation = true;
                mDesLatLonPoint.setLatitude(locationBean.getLatitude());
                mDesLatLonPoint.setLongitude(locationBean.getLongitude());
            }
        }
        // A missing or unparseable destination still leads to navigation, aimed at the fixed point
        // below, after a toast is shown.
        if(!isCanLocation){
            // 无有效目的地时使用默认坐标
            mDesLatLonPoint.setLatitude(22.529911);
            mDesLatLonPoint.setLongitude(114.068811);
            ToastShow.showShortCustomToast(this, R.string.map_navigation_web_activity_address_error);
        }
        if(webFragment != null){
            webFragment.setmContext(this);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (!webFragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.web_activity_container, webFragment).commit();
        }
        findViewById(R.id.header_left_iv).setOnClickListener(this);
        sendShowLoadingDialog(R.string.map_navigation_web_activity_loading, "");
        startLocation();
    }

    private void startLocation() {
        // Guarded so the client is created and started only once per activity instance.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    // A non-zero error code shows the SDK's error text and leaves the screen open;
                    // a null location does nothing at all.
                    if (amapLocation != null && amapLocation.getErrorCode() != 0) { // 监听定位回调，errCode为0表示定位成功
                        Toast.makeText(mContext,amapLocation.getErrorInfo(),Toast.LENGTH_SHORT).show();
                    } else {
                        if(amapLocation != null) {
                            if(mDesLatLonPoint != null && -1 != mDesLatLonPoint.getLatitude() && -1 != mDesLatLonPoint.getLongitude()) {
                                // The URL gives each point as longitude then latitude, with the
                                // current position as start, the destination as end, and car mode.
                                String url = "http://uri.amap.com/navigation?from=" + amapLocation.getLongitude() + "," + amapLocation.getLatitude() + ",startpoint&to=" + mDesLatLonPoint.getLongitude() + "," + mDesLatLonPoint.getLatitude() + ",endpoint&mode=car&policy=1&src=mypage&coordinate=gaode&callnative=0";
                                if (webFragment != null) {
                                    // Hands the URL to the fragment on the UI thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            webFragment.preloadUrl(url, MapNavigationWebActivity.this);
                                        }
                                    });
                                    // Stops the client once a URL has been sent, and returns
                                    // before reaching the error toast below.
                                    mLocationClient.stopLocation();
                                    return;
                                }
                            }

                            // Reached when the destination still holds a -1 marker, or when there
                            // is no fragment; the screen toasts and closes.
                            ToastShow.showShortCustomToast(MapNavigationWebActivity.this, R.string.map_navigation_web_activity_error);
                            finish();
                        }
                    }
                }
            });
            // Asks for a single fix rather than continuous updates.
            mLocationOption.setOnceLocation(true);
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    @Override
    protected void onDestroy() {
        getSupportFragmentManager().beginTransaction().remove(webFragment);
        super.onDestroy();
        // Releases the location client's resources if startLocation created it.
        if(mLocationClient != null){
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The header back icon acts like the back key, and super.onClick still runs for every
        // click.
        switch (v.getId()) {
            case R.id.header_left_iv:
                onBackPressed();
                break;
        }
        super.onClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Handles only the back key's down event, routing it through onBackPressed and consuming
        // it; other keys go to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            onBackPressed();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }
}
