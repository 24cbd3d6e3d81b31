/*
 * Shows disease categories as tags that the member can toggle, then submits the chosen category
 * ids for that member. onCreate wires the views, installs an adapter over mDiseases and fetches
 * the category list. A non-empty response replaces mDiseases and rebuilds the adapter, while an
 * empty or failed one closes the screen. Tag clicks keep each DiseaseBean's checked flag and the
 * mFocusedId list in step, and doFocus sends that list with userId. The header's right text button
 * closes the screen without submitting.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.login.DiseaseBean;
import com.dordedor.jyw91.mem.business.login.LoginRequest;
import com.dordedor.jyw91.mem.ui.adapter.DiseaseAdapter;
import com.common.log.DebugLog;
import com.common.network.NetworkError;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.ui.activity.BaseActivity;
import com.common.ui.view.ToastShow;
import com.common.ui.view.tagflow.FlowLayout;
import com.common.ui.view.tagflow.TagFlowLayout;
import com.common.utils.GsonParse;

import java.util.ArrayList;
import java.util.List;

public class DiseaseFocusActivity extends BaseActivity {
    private static final String TAG = "DiseaseFocusActivity";
    /**
     * Replaced as a whole when the list arrives, so the tag listener and updateDisease read this
     * field each time instead of holding the old list.
     */
    private ArrayList<DiseaseBean> mDiseases = new ArrayList<>();
    /**
     * Selected category ids as strings, kept in step with each DiseaseBean's checked flag by the
     * tag click handler.
     */
    private List<String> mFocusedId = new ArrayList<String>();
    private DiseaseAdapter mDiseaseAdapter;
    private TagFlowLayout mSeriousIllnessTfl;
    /**
     * Read once in onCreate from the application's member info and sent with the selection.
     */
    private long userId;
    private Button mFocusBtn;
    private TextView mJump;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_disease_focus);
        mSeriousIllnessTfl  = (TagFlowLayout) findViewById(R.id.serious_illness_tfl);
        TextView title = (TextView) findViewById(R.id.header_title);
        title.setText(getResources().getString(R.string.focus_disease));
        // The member that has just logged in or registered follows the diseases.
        userId = ElvoRaApplication.getInstance().getgMemberInfo().getUserId();
        mFocusBtn   = (Button) findViewById(R.id.bt_focus);
        ((ImageView)findViewById(R.id.header_left_iv)).setVisibility(View.GONE);
        mJump   = (TextView) findViewById(R.id.header_right_tv);
        mJump.setVisibility(View.VISIBLE);
        mJump.setText(R.string.btn_jump);
        // The adapter and tag listener are set up before initData starts the request, so the tag
        // view holds an empty list until the response arrives.
        initDiseaseLabel();
        initListener();
        initData();
    }

    private void initListener() {
        mFocusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doFocus();
            }
        });
        mJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void doFocus() {
        // An empty selection is refused with a toast, and no request is sent.
        if (mFocusedId.size() <= 0) {
            ToastShow.showShortCustomToast(this, R.string.focus_disease_first);
            return;
        }

        LoginRequest.getInstance().focusDisease(mContext, mFocusedId, userId, new BaseNetworkCallback() {
            @Override
            public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                ToastShow.showShortCustomToast(DiseaseFocusActivity.this, R.string.focus_disease_success);
                // Success closes the screen; failure only logs and shows a toast, so the selection
                // stays in place for another try.
                DiseaseFocusActivity.this.finish();
            }

            @Override
            public void onError(int functionid, int retcode, String retMessage, Object result) {
                DebugLog.e(TAG, "focusDisease retcode=" + retcode + " retMessage=" + retMessage);
                ToastShow.showShortCustomToast(DiseaseFocusActivity.this, R.string.focus_disease_failed);
                return;
            }
        });
    }

    private void initDiseaseLabel() {
        mDiseaseAdapter = new DiseaseAdapter(mContext, mDiseases);
        mSeriousIllnessTfl.setAdapter(mDiseaseAdapter);

        mSeriousIllnessTfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Null or out-of-range positions are consumed without changing the selection.
                if (mDiseases == null || mDiseases.size() <= position || mDiseases.get(position) == null) {
                    return true;
                }
                DiseaseBean item = mDiseases.get(position);
                if (item.isChecked()) {
                    item.setChecked(false);
                    // Ids are stored as strings, so removal relies on String equality: toggling
                    // category 12 off removes the "12" that was added when it was toggled on.
                    mFocusedId.remove("" + item.getDisCategoryId());
                } else {
                    item.setChecked(true);
                    mFocusedId.add("" + item.getDisCategoryId());
                }
                // notifyDataChanged redraws the tags so that the new checked state shows.
                mDiseaseAdapter.notifyDataChanged();
                return true;
            }
        });
    }

    public void initData() {

        LoginRequest.getInstance().getFocusDiseaseList(mContext, new BaseNetworkCallback() {
            @Override
            public void onSuccess(int functionid, int retcode, String retMessage, Object result) {

                if (result != null) {
                    try {
                        // A non-empty parsed list is shown and an empty one closes the screen; a
                        // null result or a parse exception falls through to onError with
                        // GET_DATA_ERROR, which logs and also closes it.
                        mDiseases = GsonParse.fromJsonArray(result.toString(), DiseaseBean.class);
                        if (mDiseases != null && mDiseases.size() > 0) {
                            updateDisease();
                            return;
                        } else {
                            DiseaseFocusActivity.this.finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                onError(functionid, NetworkError.GET_DATA_ERROR, "", null);
            }

            @Override
            public void onError(int functionid, int retcode, String retMessage, Object result) {
                DebugLog.e(TAG, "getFocusDiseaseList retcode=" + retcode + " retMessage=" + retMessage);
                DiseaseFocusActivity.this.finish();
            }
        });

        // Runs right after the request is issued, rebuilding the adapter from whatever mDiseases
        // holds at that moment.
        updateDisease();
    }

    private void updateDisease() {

        // A new adapter is built because the old one was made over the previous mDiseases list;
        // runOnUiThread keeps the swap on the UI thread whichever thread calls this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDiseaseAdapter = new DiseaseAdapter(mContext, mDiseases);
                mSeriousIllnessTfl.setAdapter(mDiseaseAdapter);
                mDiseaseAdapter.notifyDataChanged();
            }
        });
    }
}
