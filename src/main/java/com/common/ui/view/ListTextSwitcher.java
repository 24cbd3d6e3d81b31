/*
 * Rotates a TextSwitcher through a string list, picking entries at random and showing any entry
 * wider than the view as consecutive width-sized slices. All updates run from Handler messages:
 * each UPDATE_TEXTSWITCHER message calls updateTextSwitcher, which schedules the next message
 * itself. The delay is 5 s per slice or per short entry, or 300 ms while the view is unmeasured.
 * startTimer starts the chain, stoptTimer and detaching drop pending messages, and reattaching
 * restarts it while isRunning is set. getResource must supply the list before any text appears.
 */
package com.common.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import com.common.R;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 滚动显示数据
 * @Type ListTextSwitcher 
 *
 */
public class ListTextSwitcher<T> extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private static final int UPDATE_TEXTSWITCHER = 1;
	private static final int START_TEXT_MARQUEE = 2; 
	private static final int STOP_TEXT_MARQUEE = 3; 
	private Context mContext;
	private ArrayList<String> reArrayList = new ArrayList<String>();//数据源
	private int resIndex = 0; //数据源脚标
	private int timerStartAgainCount = 0;
	private Timer timer=new Timer();
	private String currentText="";//当前显示的内容
	private boolean isNeedChange=true;//标记是否需要切换显示的文字又源数据列表中变为下一个数据源
	private int textIndex=0;//显示数据的脚标
	private int textCount=0;//文字屏数，按view宽度计算
	private int currentTextWidth=0;
	private boolean isRunning=false;//是否处于滚动状态
	
	public ListTextSwitcher(Context context) {
	    super(context);
	    mContext = context;
	    init();
	}

	public ListTextSwitcher(Context context, AttributeSet attrs) {
	    super(context, attrs);
        mContext = context;
	    init();
	}

	private void init() {
        this.setFactory(this);
	    // 设置进入和离开的动画效果
	    this.setInAnimation(getContext(), R.anim.vertical_in);
	    this.setOutAnimation(getContext(), R.anim.vertical_out);
	}
	
	/**
	 * The list reference is stored as given; a null list turns every update into a no-op.
	 */
	public void getResource(ArrayList<String> arrayList){
		
	    this.reArrayList = arrayList;
	}
	
	/**
	 * 更换显示的文字
	 */
	public void updateTextSwitcher() {
		if(reArrayList != null){
			
			int size = reArrayList.size();
			try {
				if(size > 0){
					
					String showText="";//要显示的文字
					// makeView must produce WaterTextView instances, since getTextWidth is used to
					// measure the whole entry.
					WaterTextView nextTv=(WaterTextView)getNextView();//拿到下一个View
					//当前显示文字为空或者需要变成下一个数据源的数据
					if(TextUtils.isEmpty(currentText)||isNeedChange){
						resIndex = new Random().nextInt(reArrayList.size());//随机选取数据源
						currentText=reArrayList.get(resIndex++);//获取下一个内容
						textIndex=0;
						textCount=0;
						//重新标记内容
						nextTv.setText(currentText);
						showText=currentText;
						currentTextWidth=nextTv.getTextWidth();
					}
					//view尚未测量时稍后重试
					if(getMeasuredWidth()==0){
						handler.sendEmptyMessageDelayed(UPDATE_TEXTSWITCHER, 300);
					}else{
						//当前内容超出一屏确定需要的屏数
						if(isNeedChange&&currentTextWidth>getMeasuredWidth()){
							isNeedChange=false;
							// Ceiling of text width over view width; text 500 px in a 200 px view
							// gives 2, and 500 > 400 raises it to 3 slices.
							textCount=currentTextWidth/(getMeasuredWidth());
							if(currentTextWidth>(getMeasuredWidth())*textCount){
								textCount++;
							}
						}
						if(textIndex<textCount){//分屏显示文字内容
							// Character bounds scale with pixel width; with 50 chars over 500 px
							// and a 200 px view, the slices are 0–20, 20–40 and 40–60, which is
							// clamped to 50.
							int start=(currentText.length())*(getMeasuredWidth())*textIndex/currentTextWidth;
							int end=(currentText.length())*(getMeasuredWidth())*(textIndex+1)/currentTextWidth;
							if(end>currentText.length()){
								end=currentText.length();
							}
							showText=currentText.substring(start, end);
							// Removing first keeps only one pending update in the queue.
							handler.removeMessages(UPDATE_TEXTSWITCHER);
							handler.sendEmptyMessageDelayed(UPDATE_TEXTSWITCHER, 5000);
							textIndex++;
						}else{
							// A short entry was just shown, so it waits 5 s; a long entry's last
							// slice already had its 5 s, so the next entry comes at once.
							isNeedChange=true;
							if(currentTextWidth<=getMeasuredWidth()){
								handler.sendEmptyMessageDelayed(UPDATE_TEXTSWITCHER, 5000);
							}else{
							    handler.sendEmptyMessage(UPDATE_TEXTSWITCHER);
							}
						}
						// Empty here means a finished long entry, so the current view stays until
						// the next pick.
						if(!TextUtils.isEmpty(showText)){
							setText(showText);//显示内容
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				//出错重新显示
				isNeedChange=true;
				handler.sendEmptyMessageDelayed(UPDATE_TEXTSWITCHER, 5000);
			}
		}
	}

	public View makeView() {
		return (WaterTextView) LayoutInflater.from(mContext).inflate(R.layout.view_list_textswitcher, null);
	}
	
	public void startTimer(){
	      isRunning=true;
	      handler.removeMessages(UPDATE_TEXTSWITCHER);
	      handler.sendEmptyMessage(UPDATE_TEXTSWITCHER);
	}
	
    public void stoptTimer(){
        isRunning=false;
        // A cancelled Timer cannot schedule tasks again.
        timer.cancel();
        handler.removeMessages(UPDATE_TEXTSWITCHER);
  }

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(isRunning){
			startTimer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// isRunning stays set, so onAttachedToWindow resumes the rotation.
		handler.removeMessages(UPDATE_TEXTSWITCHER);
		super.onDetachedFromWindow();
	}

	TimerTask timerTask= new TimerTask(){

			@Override
			public void run() {
				handler.removeMessages(UPDATE_TEXTSWITCHER);
				handler.sendEmptyMessage(UPDATE_TEXTSWITCHER);
			}
	};
		
	/**
	 * The no-argument Handler binds to the Looper of the thread constructing the view, so updates
	 * run on that thread.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_TEXTSWITCHER:
			    
				updateTextSwitcher();
				break;

			default:
				break;
			}
			
		}
	};
}
