/*
 * Binds TaskResult items to rows from item_my_service_task. Each row shows a fixed consultation
 * icon, a status string, the given name, the problem text, the apply date and time, and an example
 * marker. RecyclerView calls onCreateViewHolder, which inflates through the base adapter's
 * mLayoutInflater and caches the views in a MyConsultationTaskViewHolder. onBindViewHolder then
 * fills those views from getList() at the position and attaches the item click listener.
 */
package com.dordedor.jyw91.mem.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.business.task.TaskResult;
import com.common.constant.Constant;
import com.common.ui.adapter.BaseRecyclerViewAdapter;
import com.common.utils.DateUtil;

public class MyConsultationTaskRecyclerAdapter extends BaseRecyclerViewAdapter<TaskResult,MyConsultationTaskRecyclerAdapter.MyConsultationTaskViewHolder>{

	public MyConsultationTaskRecyclerAdapter(Context context){
		super(context);
	}
	
	@Override
	public MyConsultationTaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View realContentView = mLayoutInflater.inflate(R.layout.item_my_service_task, parent,false);
		return new MyConsultationTaskViewHolder(realContentView);
	}

	@Override
	public void onBindViewHolder(MyConsultationTaskViewHolder holder,final  int position) {
		if (getItemCount() > 0) {
			// The icon is the same for every row and is set before the null check, so a row with a
			// null task still shows it.
			holder.iv.setImageResource(R.mipmap.home_task_consultation);
			TaskResult homeTask = getList().get(position);
			if (homeTask != null) {
				// Only status 100 and 104 set text; any other status clears the view.
				switch (homeTask.getStatus()) {
				case Constant.BUSINESS_STATUS.BUSINESS_STATUS_TO_CONFIRM:
					holder.status.setText(R.string.business_status_consultationing);
					break;
				case Constant.BUSINESS_STATUS.BUSINESS_CONSULATION_OVER:
					holder.status.setText(R.string.business_status_consultation_over);
					break;
				default:
					holder.status.setText("");
					break;
				}
				
				holder.user.setText(homeTask.getGivenName());
				holder.content.setText(homeTask.getProblemDesc());
				// The date line formats home_task_date with two parts of the same apply date: the
				// day as yyyy-MM-dd and the time as HH:mm.
				holder.date.setText(String.format(mContext.getString(R.string.home_task_date), DateUtil.showDate("yyyy-MM-dd", homeTask.getApplyDate()),DateUtil.showDate("HH:mm", homeTask.getApplyDate())));
				// Hidden first, so a reused row that showed the marker drops it unless this task
				// also qualifies.
				holder.example.setVisibility(View.GONE);
				// an app id of -3 marks an example task
				if (homeTask.getAppId() != null && -3L == homeTask.getAppId()) {
					holder.example.setVisibility(View.VISIBLE);
				}
			}
			
		}
		// Attached only if a listener exists at bind time; the click passes the bound position and
		// null.
		if (mOnItemClickListener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mOnItemClickListener.onItemClick(v, position, null);
				}
			});
		}
	}
	
    /**
     * Caches the row's views once per inflated layout, so each bind only sets values.
     */
    public class MyConsultationTaskViewHolder extends RecyclerView.ViewHolder {
    	ImageView iv;
    	TextView content;
    	TextView date;
    	TextView status;
    	TextView unread;
    	TextView user;
    	TextView example;
    	
		public MyConsultationTaskViewHolder(View itemView) {
			super(itemView);
			iv = (ImageView) itemView.findViewById(R.id.item_my_service_task_iv);
	    	content = (TextView) itemView.findViewById(R.id.item_my_service_task_content);
	    	date = (TextView) itemView.findViewById(R.id.item_my_service_task_date);
	    	status = (TextView) itemView.findViewById(R.id.item_my_service_task_status);
	    	unread= (TextView) itemView.findViewById(R.id.item_my_service_task_red_dot_tv);
	    	user= (TextView) itemView.findViewById(R.id.item_my_service_task_user);
	    	example= (TextView) itemView.findViewById(R.id.item_my_service_task_example_tv);
	    	
		}
    }

	
}
