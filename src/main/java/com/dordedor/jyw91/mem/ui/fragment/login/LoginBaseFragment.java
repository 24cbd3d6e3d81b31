/*
 * Abstract base for the login fragments. On attach it keeps the host Activity and an ACache built
 * from the application context, and it passes view creation to the subclass through initView, so
 * subclasses build their layout there instead of in onCreateView.
 */
package com.dordedor.jyw91.mem.ui.fragment.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordedor.jyw91.mem.business.login.DeviceInfo;
import com.common.ui.fragment.BaseFragment;
import com.common.utils.ACache;

/**
 * 登录模块的fragment基类
 */

public abstract class LoginBaseFragment extends BaseFragment {

    protected static final String TAG = "ElvoRa";

    protected Activity mActivity;
    //缓存
    protected ACache mCache;
    //设备信息
    protected DeviceInfo mDeviceInfo;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException here.
        this.mActivity = (Activity) context;
        mCache = ACache.get(context.getApplicationContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container, savedInstanceState);
    }

    /**
     * Called from onCreateView with the same arguments, and the view it returns becomes the
     * fragment's root view.
     */
    protected abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
