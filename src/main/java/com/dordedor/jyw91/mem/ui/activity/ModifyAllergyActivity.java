/*
 * Lets the user pick drug allergies from a list fetched from the server and also type a free-text
 * allergy, then hands the combined comma-separated string back to the calling activity. onCreate
 * gives up when the application holds no member info; otherwise it builds the views, wires the
 * clicks and calls initData. initData's callback fills the shared mdatas list, puts a "no data"
 * row first, and then runs updateSelectStatus to pre-check the rows named in the "requestString"
 * extra. Item clicks toggle flags in mdatas, and the confirm button joins the checked names with
 * the typed text through updateReslut before setting the result.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.archive.Allergy;
import com.dordedor.jyw91.mem.business.archive.ArchiveRequest;
import com.dordedor.jyw91.mem.business.login.CustomerInfoBean;
import com.dordedor.jyw91.mem.ui.adapter.AllergyRecyclerAdapter;
import com.common.constant.Constant;
import com.common.network.NetworkError;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.ui.activity.BaseActivity;
import com.common.ui.view.ClearEditTextView;
import com.common.ui.view.ToastShow;
import com.common.ui.view.swiperecycler.interfaces.OnItemClickListener;
import com.common.ui.view.swiperecycler.recyclerview.LRecyclerView;
import com.common.ui.view.swiperecycler.recyclerview.LRecyclerViewAdapter;
import com.common.utils.GsonParse;

import java.util.ArrayList;

/**
 * 修改药物过敏activity
 */

public class ModifyAllergyActivity extends BaseActivity implements OnItemClickListener {

    /**当前字数上限*/
    private int mCount = MAX_DEFAULT_LENGTH;
    /**最大字数*/
    private static final int MAX_DEFAULT_LENGTH = 500;


    private LRecyclerView mLRecyclerView;

    /**无数据按钮*/
    private Button mNoDataBt;

    /**
     * Member info is read here only to check it is not null before the screen is built.
     */
    private CustomerInfoBean mMemberInfo;

    /**输入框*/
    private ClearEditTextView mValueCetv;

    /**字数统计*/
    private TextView mCountTv;

    /**列表数据*/
    private ArrayList<Allergy> mdatas = new ArrayList<>();


    /**
     * The plain adapter draws the rows, and mLRecyclerViewAdapter wraps it for the LRecyclerView
     * and forwards row clicks to onItemClick.
     */
    private AllergyRecyclerAdapter mAllergyAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_modify_allergy);
        mMemberInfo = ElvoRaApplication.getInstance().getgMemberInfo();
        // Finishing here skips all view setup, so no listener is attached and no network request
        // is sent.
        if (mMemberInfo == null) {
            ToastShow.showShortCustomToast(this, R.string.unknow_error);
            finish();
        } else {
            // initView has to run before setListener, which uses mNoDataBt assigned there, and
            // initData runs last because its callback updates both adapters.
            initBaseView();
            initView();
            setListener();
            initData();
        }
    }

    private void initView() {
        mNoDataBt = (Button) findViewById(R.id.modify_allergy_bt_no);
        mValueCetv = (ClearEditTextView) findViewById(R.id.modify_allergy_cetv);
        mCountTv = (TextView) findViewById(R.id.modify_allergy_count);
        mValueCetv.setSelection(mValueCetv.getText().toString().length());
        mValueCetv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // While the length is within mCount the counter shows the characters left,
                // otherwise the overflow; with mCount 100 and 30 characters typed it shows 70.
                int len = s.length();
                if (mCount >= len) {
                    mCountTv.setText(String.format(getResString(R.string.multi_count), ((mCount - len))));
                } else if (len > mCount) {
                    mCountTv.setText(String.format(getResString(R.string.multi_count_more_num), (len - mCount)));
                }
            }
        });
        // The title comes from the tenth entry of the array, so the array needs at least ten items
        // or the index throws.
        String[] names = getResources().getStringArray(R.array.archive_info_name);
        if (names != null) {
            ((TextView) findViewById(R.id.header_title)).setText(names[9]);
        }

        mValueCetv.setHint(R.string.input_allergy);

        // 设置输入的最大长度
        mValueCetv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        mValueCetv.setLines(3);
        // The limit drops from the 500 default to 100 so that the counter matches the LengthFilter
        // above.
        mCount = 100;
        mCountTv.setText(String.format(getResString(R.string.multi_count), (mCount)));


        mLRecyclerView = (LRecyclerView) findViewById(R.id.modify_allergy_list);
        mLRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAllergyAdapter = new AllergyRecyclerAdapter(mContext);

        //不开启下拉刷新
        mLRecyclerView.setPullRefreshEnabled(false);
        // The adapter gets the same mdatas instance that initData later clears and refills, so
        // notifyDataSetChanged is enough to show the new rows.
        mAllergyAdapter.setData(mdatas);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAllergyAdapter);
        mLRecyclerViewAdapter.setOnItemClickListener(this);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerView.setLoadMoreEnabled(false);
    }

    private void setListener() {
        findViewById(R.id.header_left_iv).setOnClickListener(this);
        findViewById(R.id.modify_allergy_bt).setOnClickListener(this);
        mNoDataBt.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_allergy_bt:
                Intent resultIt = new Intent();
                // The result is empty when no row is checked and the input is blank; in that case
                // a toast is shown and the screen stays open.
                String newResult = updateReslut();
                if (TextUtils.isEmpty(newResult)) {
                    ToastShow.showShortCustomToast(this, R.string.allergy_empty);
                } else {
                    resultIt.putExtra("activityResult", newResult);
                    // The caller receives the string under "activityResult" with the code
                    // Constant.ACTIVITY.REQUEST_SELECT_DEFAULT.
                    setResult(Constant.ACTIVITY.REQUEST_SELECT_DEFAULT, resultIt);
                    hideInput(mValueCetv);
                    finish(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                }
                break;
            case R.id.header_left_iv:
                hideInput(mValueCetv);
                finish(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                break;
        }
    }
    /**更新数据*/
    private String updateReslut() {
        // Checked names are joined in list order, and the trimmed input is appended after them.
        // For example, checked "A" and "B" with input " C " gives "A,B,C", only "A" with blank
        // input gives "A", and nothing checked with input "C" gives "C". A checked placeholder row
        // is included like any other row.
        StringBuffer sb = new StringBuffer();
        String value = mValueCetv.getText().toString().trim();
        for (Allergy tmpAllergy : mdatas) {
            if (tmpAllergy.isChecked()) {
                // A comma goes only before the second and later names, so the string never starts
                // with one.
                if (!TextUtils.isEmpty(sb.toString())) {
                    sb.append(",");
                }
                sb.append(tmpAllergy.getName());
            }
        }
        if (TextUtils.isEmpty(sb.toString())) {
            sb.append(value);
        } else {
            if (TextUtils.isEmpty(value)) {
            } else {
                sb.append(",");
                sb.append(value);
            }
        }
        return sb.toString();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isTrue = false;
        // The back key is consumed here. The keyboard is hidden and the activity finishes without
        // calling setResult, so the caller gets the default cancelled result.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            hideInput(mValueCetv);
            finish();
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            isTrue = true;
        } else {
            isTrue = super.onKeyDown(keyCode, event);
        }
        return isTrue;
    }

    private void initData() {
        ArchiveRequest.getInstance().requestAllergy(mContext, new BaseNetworkCallback() {
            @Override
            public void onSuccess(int functionid, int retcode, String retMessage, Object result) {

                try {
                    // The result's string form is parsed as a JSON array of Allergy, and any
                    // exception is routed to onError with GET_DATA_ERROR.
                    ArrayList<Allergy> datas = GsonParse.fromJsonArray(result.toString(), Allergy.class);
                    mdatas.clear();
                    // The placeholder row always sits at index 0, ahead of the server rows.
                    mdatas.add(new Allergy(getResString(R.string.multi_no_data), 0, 0));
                    mdatas.addAll(datas);
                    mAllergyAdapter.setData(mdatas);
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                    // Preselection has to wait until this point because it matches against the
                    // loaded names.
                    updateSelectStatus();
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(functionid, NetworkError.GET_DATA_ERROR, "", null);
                }
            }

            @Override
            public void onError(int functionid, int retcode, String retMessage, Object result) {
                new NetworkError().showErrorTip(retcode, ModifyAllergyActivity.this, retMessage);
            }
        });
    }

    private void updateSelectStatus() {
        String value = getIntent().getStringExtra("requestString");
        try{
            if (!TextUtils.isEmpty(value)) {
                // Each comma-separated piece that equals a row name checks that row and adds to
                // count. If fewer pieces matched than were given, the last piece is put into the
                // input. For example, "A,B,xyz" with rows A and B gives count 2, which is less
                // than 3, so the input shows "xyz".
                String[] selectStrings = value.split(",");
                ArrayList<String> list = new ArrayList<>();
                //记录选中的并且存在的数据
                int count = 0;
                for (String tmpSelect : selectStrings) {
                    for (Allergy tmpAllergy : mdatas) {
                        if (tmpSelect.equals(tmpAllergy.getName())) {
                            tmpAllergy.setChecked(true);
                            count++;
                        }
                    }
                }
                if (selectStrings.length > count) {
                    mValueCetv.setText(selectStrings[selectStrings.length - 1]);
                }

                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(View view, int position, Object o) {
        // position is used directly as an index into mdatas, so it is guarded against the list
        // size and null entries.
        if (mdatas != null && mdatas.size() > position && mdatas.get(position) != null) {
            Allergy data = mdatas.get(position);
            data.setChecked(!data.isChecked());
            mAllergyAdapter.setData(mdatas);
            mLRecyclerViewAdapter.notifyDataSetChanged();
        }
    }
}
