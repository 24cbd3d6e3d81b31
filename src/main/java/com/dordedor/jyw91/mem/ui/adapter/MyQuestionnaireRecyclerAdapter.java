/*
 * Shows a list of questionnaires, one row per entry, with its title, brief, an answered or
 * unanswered status background, a source label and the sent date. onCreateViewHolder inflates the
 * row layout, and the holder looks up its views once. onBindViewHolder then fills them from the
 * item at the given position in the base adapter's list. A row click is forwarded to the base
 * adapter's item click listener with that position.
 */
package com.dordedor.jyw91.mem.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.business.question.Questionnaire;
import com.common.ui.adapter.BaseRecyclerViewAdapter;
import com.common.utils.DateUtil;

public class MyQuestionnaireRecyclerAdapter extends BaseRecyclerViewAdapter<Questionnaire, MyQuestionnaireRecyclerAdapter.MyQuestionnaireViewHolder> {

    public MyQuestionnaireRecyclerAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public MyQuestionnaireRecyclerAdapter.MyQuestionnaireViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View realContentView = mLayoutInflater.inflate(R.layout.item_my_questionnaire, parent, false);

        MyQuestionnaireRecyclerAdapter.MyQuestionnaireViewHolder holder = new MyQuestionnaireRecyclerAdapter.MyQuestionnaireViewHolder(realContentView);

        return holder;
    }

    @Override
    public void onBindViewHolder(MyQuestionnaireRecyclerAdapter.MyQuestionnaireViewHolder holder, final int position) {

        // The count check and the null check mean that an empty list or a null entry leaves the
        // row's views as they were; only the click is wired.
        if (getItemCount() > 0) {
            Questionnaire questionnaire = getList().get(position);
            if (questionnaire != null) {
                holder.title.setText(questionnaire.getTitle());
                holder.content.setText(questionnaire.getBrief());
                // A null answer date counts as unanswered, and any non-null date picks the
                // answered background.
                if(questionnaire.getAnswerDate()==null){
                    holder.status.setBackgroundResource(R.mipmap.questionnaire_unanswer);

                }else {
                    holder.status.setBackgroundResource(R.mipmap.questionnaire_answer);
                }
                // Source code "02" gets the doctor text and background and "01" gets the platform
                // ones; any other code sets neither.
                if (questionnaire.getSource().equals("02")){
                    holder.from.setText(R.string.questionnaire_activity_doctor);
                    holder.from.setBackgroundResource(R.drawable.questionnaire_doctor);
                }else if(questionnaire.getSource().equals("01")){
                    holder.from.setText(R.string.questionnaire_activity_platform);
                    holder.from.setBackgroundResource(R.drawable.questionnaire_platform);
                }
                holder.date.setText(DateUtil.getStringFormatYMD(questionnaire.getSentDate()));
            }
        }

        // The listener is read at bind time, so one set after this row was bound only takes effect
        // on the next bind. The click reports the position captured at bind time.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, position, null);
                }
            });
        }
    }

    public class MyQuestionnaireViewHolder extends RecyclerView.ViewHolder {


        TextView title;
        TextView content;
        TextView date;
        TextView status;
        TextView from;
        TextView answer;

        public MyQuestionnaireViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_my_questionnaire_title);
            content = (TextView) itemView.findViewById(R.id.item_my_questionnaire_content);
            date= (TextView) itemView.findViewById(R.id.item_my_questionnaire_date);
            status=(TextView) itemView.findViewById(R.id.item_my_questionnaire_status);
            from=(TextView) itemView.findViewById(R.id.item_my_questionnaire_from);
            answer=(TextView) itemView.findViewById(R.id.item_my_questionnaire_answer);
        }
    }


}
