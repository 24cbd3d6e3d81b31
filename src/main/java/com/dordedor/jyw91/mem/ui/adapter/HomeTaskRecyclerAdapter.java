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

/**
 * Home task cards showing a status label, an unread chat badge, a type icon and label, the apply
 * date and a sample marker.
 */
public class HomeTaskRecyclerAdapter extends BaseRecyclerViewAdapter<TaskResult, HomeTaskRecyclerAdapter.HomeTaskViewHolder> {

    /**
     * Chat sessions used for unread badges. setSession replaces the whole list and may pass null,
     * which binding tolerates.
     */
    private ArrayList<ElvoRaChatMessage> session = new ArrayList<>();

    public HomeTaskRecyclerAdapter(Context context) {
        super(context);
    }


    @Override
    public HomeTaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View convertView = mLayoutInflater.inflate(R.layout.item_home_task, parent, false);
        HomeTaskViewHolder holder = new HomeTaskViewHolder(convertView);

        return holder;
    }

    public ArrayList<ElvoRaChatMessage> getSession() {

        return session;
    }

    public void setSession(ArrayList<ElvoRaChatMessage> session) {

        this.session = session;
    }

    @Override
    public void onBindViewHolder(HomeTaskViewHolder holder, final int position) {
        TaskResult homeTask = getList().get(position);

        if (homeTask != null) {
            // Status is cast to int. Codes not listed here leave the status text empty.
            holder.status.setText("");
            switch ((int) homeTask.getStatus()) {
                // Code 100 reads as in consultation only for apply type 1. Every other type reads
                // as awaiting confirmation.
                case Constant.BUSINESS_STATUS.BUSINESS_STATUS_TO_CONFIRM:
                    if (1 == homeTask.getApplyType()) {
                        holder.status.setText(R.string.business_status_consultationing);
                    } else {
                        holder.status.setText(R.string.business_status_to_confirm);
                    }
                    break;
                case Constant.BUSINESS_STATUS.BUSINESS_STATUS_CANCEL:
                    holder.status.setText(R.string.business_status_cancel);
                    break;
                case Constant.BUSINESS_STATUS.BUSINESS_STATUS_TO_EVALUATED:
                    holder.status.setText(R.string.business_status_to_evaluate);
                    break;
                case Constant.BUSINESS_STATUS.BUSINESS_STATUS_OVER:
                    holder.status.setText(R.string.business_status_evaluate_over);
                    break;
                case Constant.BUSINESS_STATUS.BUSINESS_STATUS_FINISH:
                    // Code 104 sets text only for apply types 5 and 3. Other types leave the label
                    // empty.
                    switch (homeTask.getApplyType()) {
                        case 5:
                            holder.status.setText(R.string.business_status_consultation_over);
                            break;
                        case 3:
                            holder.status.setText(R.string.business_status_finish);
                            break;
                    }

                    break;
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
                default:
                    break;

            }


            // The badge is hidden before matching so a reused row does not show another task's
            // count.
            holder.unread.setVisibility(View.GONE);
            if (session != null) {
                // show the unread count of the first matching session that has unread messages
                for (ElvoRaChatMessage msg : session) {
                    // The session id is converted to a long and boxed again, so equals compares
                    // values, not references.
                    if (homeTask.getAppId() != null && homeTask.getAppId().equals(msg.getAppId().longValue()) && msg.getUnreadNum() > 0) {
                        holder.unread.setVisibility(View.VISIBLE);
                        holder.unread.setText(msg.getUnreadNum() + "");
                        break;
                    }
                }
            }
            // The apply type picks both label and icon from types 1, 5, 7, 3, 4 and 13. Other
            // types change neither.
            switch (homeTask.getApplyType()) {
                case 1:
                    holder.content.setText(R.string.home_consultation);
                    holder.iv.setImageResource(R.mipmap.home_task_consultation);
                    break;
                case 5:
                    holder.content.setText(R.string.home_group_consultation);
                    holder.iv.setImageResource(R.mipmap.home_task_group_consultation);
                    break;
                case 7:
                    holder.content.setText(R.string.home_remote_review);
                    holder.iv.setImageResource(R.mipmap.home_task_remote_review);
                    break;
                case 3:
                    holder.content.setText(R.string.home_search_doctor);
                    holder.iv.setImageResource(R.mipmap.home_task_search_doctor);
                    break;
                case 4:
                    holder.content.setText(R.string.home_with_diagnosis);
                    holder.iv.setImageResource(R.mipmap.home_task_with_diagnosis);
                    break;
                case 13:
                    holder.content.setText(R.string.home_report);
                    holder.iv.setImageResource(R.mipmap.home_task_report);
                    break;
                default:
                    break;
            }
            // The same apply date is formatted twice, once as "yyyy-MM-dd" and once as "HH:mm",
            // filling the two slots of home_task_date.
            holder.date.setText(String.format(mContext.getString(R.string.home_task_date), DateUtil.showDate("yyyy-MM-dd", homeTask.getApplyDate()), DateUtil.showDate("HH:mm", homeTask.getApplyDate())));
            // The marker is reset before the check so reused rows do not keep it.
            holder.example.setVisibility(View.GONE);
            // an app id of -3 marks the sample task
            if (homeTask.getAppId() != null && -3L == homeTask.getAppId()) {
                holder.example.setVisibility(View.VISIBLE);
            }

        }

        // The listener must be set before binding. Clicks report the bound position with a null
        // third argument.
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
     * unread is the red-dot text view holding the count, and example is the sample marker.
     */
    public class HomeTaskViewHolder extends RecyclerView.ViewHolder {

        TextView content, date, status, unread,example;
        ImageView iv;

        public HomeTaskViewHolder(View itemView) {
            super(itemView);

            iv = (ImageView) itemView.findViewById(R.id.item_home_task_iv);
            content = (TextView) itemView.findViewById(R.id.item_home_task_content);
            date = (TextView) itemView.findViewById(R.id.item_home_task_date);
            status = (TextView) itemView.findViewById(R.id.item_home_task_status);
            unread = (TextView) itemView.findViewById(R.id.item_home_task_red_dot_tv);
            example = (TextView) itemView.findViewById(R.id.item_home_task_example_tv);
        }
    }

}
