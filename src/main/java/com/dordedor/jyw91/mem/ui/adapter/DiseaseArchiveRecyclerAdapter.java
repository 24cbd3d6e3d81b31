/*
 * Shows disease archives in a swipe-menu list, where each row has a content area and a delete
 * button revealed by swiping. onBindItemHolder fills the diagnosis, patient name and consulting
 * date into string templates, with the date formatted as yyyy-MM-dd. Both the delete button and
 * the content area report to the same item-click listener, and they are told apart by the third
 * argument.
 */
package com.dordedor.jyw91.mem.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.business.archive.DiseaseArchive;
import com.common.ui.view.swiperecycler.swipe.ListBaseAdapter;
import com.common.ui.view.swiperecycler.swipe.SuperViewHolder;
import com.common.ui.view.swiperecycler.swipe.SwipeMenuView;
import com.common.utils.DateUtil;

public class DiseaseArchiveRecyclerAdapter extends ListBaseAdapter<DiseaseArchive> {


    public DiseaseArchiveRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        // The base adapter inflates this layout for each row, and its root must be a SwipeMenuView
        // because the bind method casts itemView to that type.
        return R.layout.item_disease_archive;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        // Views are fetched through SuperViewHolder by id on each bind.
        View contentView =  holder.getView(R.id.swipe_content);
        TextView title = (TextView) holder.getView(R.id.item_archive_title);
        TextView patientName = (TextView) holder.getView(R.id.item_archive_patient_name);
        TextView time = (TextView) holder.getView(R.id.item_archive_time);
        Button btnDelete = (Button) holder.getView(R.id.btnDelete);
        ((SwipeMenuView) holder.itemView).setIos(false);
        // The guard checks only that the list is non-empty and trusts the position. A null archive
        // leaves the row's texts as they were.
        if(getItemCount()>0){
            DiseaseArchive diseaseArchive =getDataList().get(position);
            if(diseaseArchive!=null){
                // Each string resource is a format template that receives exactly one value.
                title.setText(String.format(mContext.getResources().getString(R.string.disease_archive_title),diseaseArchive.getDiagnose()));
                patientName.setText(String.format(mContext.getResources().getString(R.string.disease_archive_title_patient_name), diseaseArchive.getPatientName()));
                // The consulting time is formatted by DateUtil.showDate with the yyyy-MM-dd
                // pattern before it is inserted into the template.
                time.setText(String.format(mContext.getResources().getString(R.string.disease_archive_time),
                        DateUtil.showDate("yyyy-MM-dd",diseaseArchive.getConsultinghrs())));
            }
        }
        // The delete button passes 0 as the third argument, while a content tap passes null, so
        // one listener can tell a delete from an open.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position, 0);
                }
            }
        });
        // Only the content area opens the item, which keeps taps on the swipe menu separate from
        // row taps.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position, null);
                }
            }
        });
    }



}
