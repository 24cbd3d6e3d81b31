/*
 * A single-peer chat screen that hosts a NewChatFragment in the chat container and gives it the
 * launch intent's extras as arguments. The header title comes from the chat type, and the search
 * button opens chat history search with extras tuned to that type. A static field holds the live
 * instance. A new intent for the same peer is kept, while one for a different peer restarts the
 * screen.
 */
package com.dordedor.jyw91.mem.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordedor.jyw91.mem.R;
import com.common.constant.Constant;
import com.common.utils.ActivityJump;
import com.common.utils.WindowSoftUtils;
import com.hyphenate.easeui.elvora.ElvoRaChatConstants;
import com.hyphenate.easeui.elvora.ui.ChatSearchHistoryActivity;

public class NewChatActivity extends CustomEaseBaseActivity {
	
	/**
	 * Set in onCreate and cleared in onDestroy only if it still points to this instance, so an
	 * older instance being destroyed cannot clear a newer one's reference.
	 */
	public static NewChatActivity activityInstance;
	private ElvoRaEaseChatFragment chatFragment;
	String toChatUsername;
    private int type;
	TextView tvTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		WindowSoftUtils.assistActivity(this);
		activityInstance = this;
		//get user id or group id
		toChatUsername = getIntent().getExtras().getString("userId");
        type = getIntent().getExtras().getInt("type",-1);
		
		chatFragment = (ElvoRaEaseChatFragment) getSupportFragmentManager().findFragmentById(R.id.chat_activity_container);
		// After recreation the fragment manager restores the fragment, so a new one is added only
		// when none is found; this avoids stacking two chat fragments.
		if (chatFragment == null) {
			chatFragment = new NewChatFragment();
			//pass parameters to chat fragment
			chatFragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(R.id.chat_activity_container, chatFragment).commit();
		}
        initTitle();
	}
    private void initTitle(){
        tvTitle = (TextView)findViewById(R.id.header_title);
        findViewById(R.id.header_left_iv).setOnClickListener(this);
        findViewById(R.id.header_right_iv).setVisibility(View.VISIBLE);
        ((ImageView)findViewById(R.id.header_right_iv)).setImageResource(R.mipmap.header_right_search);
        findViewById(R.id.header_right_iv).setOnClickListener(this);
		// For example, a type of TYPE_DOCTOR_CHAT shows the doctor title; any other type shows
		// toChatUsername.
		if(ElvoRaChatConstants.TYPE_CUSTOM_SERVICE_CHAT == type){
			tvTitle.setText(R.string.customer_service);
		}else if(ElvoRaChatConstants.TYPE_DOCTOR_CHAT == type){
			tvTitle.setText(R.string.doctor);
		}else {
            tvTitle.setText(toChatUsername);
        }

    }
	
	@Override
	protected void onStop() {
		super.onStop();
		// The title view only serves as the anchor for closing the soft keyboard when the screen
		// stops.
		hideInput(tvTitle);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (activityInstance == this) {
			activityInstance = null;
		}
	}
	
	
	/**
	 * on new intent
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		// make sure only one chat activity is opened
		String username = intent.getStringExtra("userId");
		// If the same peer is asked for again, this instance is kept. If a different peer is asked
		// for, this screen finishes and a new one starts with the new intent. For example,
		// chatting with "a" and receiving "b" relaunches the screen. toChatUsername must be
		// non-null here.
		if (toChatUsername.equals(username))
			super.onNewIntent(intent);
		else {
			finish();
			startActivity(intent);
		}
		
	}
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.header_left_iv:
				hideInput(tvTitle);
				finish();
				break;
            case R.id.header_right_iv:
                // For customer service, it adds the custom-chat search type and an appID of 0; for
                // a doctor, it adds only the doctor search type. Other types pass the extras
                // unchanged, and a null bundle is passed as is.
                Bundle data = getIntent().getExtras();
                if(null != data){
                    if(ElvoRaChatConstants.TYPE_CUSTOM_SERVICE_CHAT == type){
                        data.putInt("searchType", Constant.SEARCH_TYPE.SEARCH_CUSTOM_CHAT_TYPE);
                        data.putLong("appID", 0);
                    }else if(ElvoRaChatConstants.TYPE_DOCTOR_CHAT == type){
                        data.putInt("searchType", Constant.SEARCH_TYPE.SEARCH_DOCTOR_CHAT_TYPE);
                    }
                }
                ActivityJump.jumpActivity(this, ChatSearchHistoryActivity.class,data);
                break;
			default:
				break;
		}
		
	}
	
	@Override
	public void onBackPressed() {
		// Back is handed entirely to the fragment; super is not called, so the fragment decides
		// whether the screen closes.
		chatFragment.onBackPressed();
	}
	
	
	public String getToChatUsername() {
		return toChatUsername;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Results are forwarded to the fragment only when they carry data; super runs in every
		// case.
		if (data != null && chatFragment!=null){
			chatFragment.onActivityResult(requestCode,resultCode,data);
			
		}
		super.onActivityResult(requestCode, resultCode, data);
	
	}
}
