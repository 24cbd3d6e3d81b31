/*
 * Lists service tasks with a status text, a type icon, the problem description, the user name, the
 * apply date and time, an unread badge and an example label. onBindViewHolder maps the task's
 * status code and apply type to string and image resources. It then matches the task's app id
 * against the chat sessions held in session to find an unread count. setSession replaces session
 * wholesale and each bind reads it, so the rows must be bound again after it is set before their
 * badges change. Row clicks go to the base adapter's item click listener with the bound position.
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
import com.hyphenate.easeui.elvora.bean.ElvoRaChatMessage;

import java.util.ArrayList;

public class MyServiceTaskRecyclerAdapter extends BaseRecyclerViewAdapter<TaskResult, MyServiceTaskRecyclerAdapter.MyServiceTaskViewHolder> {
    
    /**
     * Starts as an empty list, so binding before setSession finds no unread counts; if setSession
     * passes null, the bind loop skips the lookup.
     */
    private ArrayList<ElvoRaChatMessage> session=new ArrayList<>();
    public ArrayList<ElvoRaChatMessage> getSession() {
        return session;
    }

    public void setSession(ArrayList<ElvoRaChatMessage> session) {
        this.session = session;
    }
    
    public MyServiceTaskRecyclerAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public MyServiceTaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View realContentView = mLayoutInflater.inflate(R.layout.item_my_service_task, parent, false);
        return new MyServiceTaskViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(MyServiceTaskViewHolder holder, final int position) {

        // An empty list or a null entry leaves every view of the row unchanged and only sets the
        // click.
        if (getItemCount() > 0) {
            TaskResult homeTask = getList().get(position);

            if (homeTask != null) {

                // Codes 100–104 are general task states, 200–205 are serious-illness task states,
                // and 221–222 are with-diagnosis states. A code not listed here leaves the status
                // text empty.
                holder.status.setText("");
                switch (homeTask.getStatus()) {

                    case Constant.BUSINESS_STATUS.BUSINESS_STATUS_TO_CONFIRM://待确认
                        holder.status.setText(R.string.business_status_to_confirm);
                        break;
                    case Constant.BUSINESS_STATUS.BUSINESS_STATUS_CANCEL://已取消
                        holder.status.setText(R.string.business_status_cancel);
                        break;

                    case Constant.BUSINESS_STATUS.BUSINESS_STATUS_TO_EVALUATED://待评价
                        holder.status.setText(R.string.business_status_to_evaluate);
                        break;
                    case Constant.BUSINESS_STATUS.BUSINESS_STATUS_OVER://已评价
                        holder.status.setText(R.string.business_status_evaluate_over);
                        break;
                    case Constant.BUSINESS_STATUS.BUSINESS_STATUS_FINISH://完成
                    // For code 104 the finished text depends on the apply type: 3 shows plain
                    // finished and 5 shows consultation over. Other apply types leave it empty.
                    switch (homeTask.getApplyType()){
                        case 3://找医生
                            holder.status.setText(R.string.business_status_finish);
                            break;
                        case 5://联合会诊
                            holder.status.setText(R.string.business_status_consultation_over);
                            break;
                    }
                        // This break ends the outer status switch. Without it, code 104 would fall
                        // through into the serious-illness to-confirm case and overwrite the text.
                        break;


                    // 重疾任务状态
                    case Constant.BUSINESS_STATUS.BUSINESS_STATUS_SERIOUS_ILLNESS_TO_CONFIRM:
                        holder.status.setText(R.string.business_status_serious_illness_to_confirm);
                        break;
                    case Constant.BUSINESS_STATUS.BUSINESS_STATUS_SERIOUS_ILLNESS_CONFIRMED:
                        holder.status.setText(R.string.business_status_serious_illness_confirmed);
                        break;
                    case Constant.BUSINESS_STATUS.BUSINESS_STATUS_SERIOUS_ILLNESS_RECOMMEND_DOCTOR:
                        holder.status.setText(R.string.business_status_serious_illness_recommend_doctor);
                        break;
                    case Constant.BUSINESS_STATUS.BUSINESS_STATUS_SERIOUS_ILLNESS_ORDERING:
                        holder.status.setText(R.string.business_status_serious_illness_ordering);
                        break;
                    case Constant.BUSINESS_STATUS.BUSINESS_STATUS_SERIOUS_ILLNESS_SUCCESS:
                        holder.status.setText(R.string.business_status_serious_illness_order_success);
                        break;
                    case Constant.BUSINESS_STATUS.BUSINESS_STATUS_SERIOUS_ILLNESS_FAILED:
                        holder.status.setText(R.string.business_status_serious_illness_order_failed);
                        break;


                    case Constant.BUSINESS_STATUS.BUSINESS_STATUS_WITH_DIAGNOSISEING:
                        holder.status.setText(R.string.business_status_with_diagnosising);
                        break;
                    case Constant.BUSINESS_STATUS.BUSINESS_STATUS_WITH_DIAGNOSISEED:
                        holder.status.setText(R.string.business_status_with_diagnosised);
                        break;
                }

                // The apply type picks the row icon: 3, 4, 5, 7 and 13 each have their own image,
                // and any other type sets no icon on this bind.
                switch (homeTask.getApplyType()){
                    case 3:
                        holder.iv.setImageResource(R.mipmap.home_task_search_doctor);
                        break;
                    case 4:
                        holder.content.setText(R.string.home_with_diagnosis);
                        holder.iv.setImageResource(R.mipmap.home_task_with_diagnosis);
                        break;
                    case 5:
                        holder.content.setText(R.string.home_group_consultation);
                        holder.iv.setImageResource(R.mipmap.home_task_group_consultation);
                        break;
                    case 7:
                        holder.content.setText(R.string.home_remote_review);
                        holder.iv.setImageResource(R.mipmap.home_task_remote_review);
                        break;
                    case 13:
                        holder.content.setText(R.string.home_report);
                        holder.iv.setImageResource(R.mipmap.home_task_report);
                        break;

                }
                holder.content.setText(homeTask.getProblemDesc());
                

                holder.user.setText(homeTask.getGivenName());
                // The home_task_date string is formatted with two renderings of the same apply
                // date, first as yyyy-MM-dd and then as HH:mm, giving a date part and a time part.
                holder.date.setText(String.format(mContext.getString(R.string.home_task_date), DateUtil.showDate("yyyy-MM-dd", homeTask.getApplyDate()),DateUtil.showDate("HH:mm",homeTask.getApplyDate())));
                // Hiding the badge first means it shows only when the loop below finds a match.
                holder.unread.setVisibility(View.GONE);
                // Show the unread count of the first session of this task that has unread messages
                if (session!=null)
                for (ElvoRaChatMessage sessionMessage:session
                     ) {
                    // The null check on the task's app id runs before equals, so a task without an
                    // id never matches. The first session with the same app id and a positive
                    // unread count wins and the loop stops. For example, sessions for that id with
                    // counts 0 and then 3 show 3.
                    if (homeTask.getAppId() != null && homeTask.getAppId().equals(sessionMessage.getAppId().longValue()) && sessionMessage.getUnreadNum()>0){
                        holder.unread.setVisibility(View.VISIBLE);
                        // Concatenating with the empty string turns the count into text, because
                        // an int passed straight to setText would be read as a string resource id.
                        holder.unread.setText(""+ sessionMessage.getUnreadNum());
                        break;
                    }
                }
                // The example label is hidden by default and shown only for a task whose app id is
                // -3. The null check prevents unboxing a null id in that comparison.
                holder.example.setVisibility(View.GONE);
                if (homeTask.getAppId() != null && -3==homeTask.getAppId()) holder.example.setVisibility(View.VISIBLE);

                
            }
        }

        // The listener is checked at bind time, and the click reports the position captured then.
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
     * Holds the row's views, looked up once per inflated row so that binding does no view search.
     */
    public class MyServiceTaskViewHolder extends RecyclerView.ViewHolder {


        ImageView iv;
        TextView content;
        TextView date;
        TextView status;
        TextView unread;
        TextView user;
        TextView  example;

        public MyServiceTaskViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.item_my_service_task_iv);
            content = (TextView) itemView.findViewById(R.id.item_my_service_task_content);
            date = (TextView) itemView.findViewById(R.id.item_my_service_task_date);
            status = (TextView) itemView.findViewById(R.id.item_my_service_task_status);
            unread = (TextView) itemView.findViewById(R.id.item_my_service_task_red_dot_tv);
            user= (TextView) itemView.findViewById(R.id.item_my_service_task_user);
            example =  (TextView) itemView.findViewById(R.id.item_my_service_task_example_tv);
        }
    }

}
