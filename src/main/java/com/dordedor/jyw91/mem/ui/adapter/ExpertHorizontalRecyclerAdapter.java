/*
 * Binds ExpertDoctor items into compact item_horizontal_expert_doctor rows that show an avatar, a
 * VIP badge, the name and the title. Clicks are forwarded to the base class's mOnItemClickListener
 * with the bound position.
 */
package com.dordedor.jyw91.mem.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.business.doctor.ExpertDoctor;
import com.common.ui.adapter.BaseRecyclerViewAdapter;
import com.common.ui.view.CircleImageView;
import com.common.utils.glide.QiNiuImage;

public class ExpertHorizontalRecyclerAdapter extends BaseRecyclerViewAdapter<ExpertDoctor, ExpertHorizontalRecyclerAdapter.ExportDoctorViewHolder> {

    public ExpertHorizontalRecyclerAdapter(Context context) {
        super(context);
    }


    @Override
    public ExportDoctorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Uses the base class's mLayoutInflater; attachToRoot is false because RecyclerView
        // attaches the row itself.
        View convertView = mLayoutInflater.inflate(R.layout.item_horizontal_expert_doctor, parent, false);
        ExportDoctorViewHolder holder = new ExportDoctorViewHolder(convertView);

        return holder;
    }

    @Override
    public void onBindViewHolder(ExportDoctorViewHolder holder, final int position) {

        if (getItemCount() > 0) {
            ExpertDoctor expertDoctor = getList().get(position);
            if (expertDoctor != null) {
                if (expertDoctor != null) {

                    // An empty or null head path falls to the default avatar below.
                    if (!TextUtils.isEmpty(expertDoctor.getHeadPath())) {
                        Glide.with(mContext).load(new QiNiuImage(expertDoctor.getHeadPath())).dontAnimate().into(holder.iv);
                    } else {
                        // Clearing first cancels a Glide load still pending from this view's
                        // previous doctor, so it cannot replace the default image after the fact.
                        Glide.clear(holder.iv);
                        holder.iv.setImageResource(R.mipmap.defalut_doctor);
                    }

                    // The boxed vMark is null-checked before it is compared with 1, so a null
                    // value hides the badge instead of throwing on unboxing.
                    if (expertDoctor.getvMark() != null && 1 == expertDoctor.getvMark()) {
                        holder.vipIv.setVisibility(View.VISIBLE);
                    } else {
                        holder.vipIv.setVisibility(View.GONE);
                    }

                    // Names here are never highlighted, because this adapter keeps no keyword.
                    holder.name.setText(expertDoctor.getGivenName());
                    holder.level.setText(expertDoctor.getTitle());

                }
            }
        }

        // The listener is attached only if one is set when the row is bound, and the click reports
        // the position from that bind.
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
     * Holds the four views this layout binds, found once per created row.
     */
    public class ExportDoctorViewHolder extends RecyclerView.ViewHolder {

        CircleImageView iv;
        TextView name, level;
        ImageView vipIv;

        public ExportDoctorViewHolder(View itemView) {
            super(itemView);

            iv = (CircleImageView) itemView.findViewById(R.id.item_export_doctor_iv);
            name = (TextView) itemView.findViewById(R.id.item_export_doctor_title_tv);
            level = (TextView) itemView.findViewById(R.id.item_export_doctor_level_tv);

            vipIv = (ImageView) itemView.findViewById(R.id.item_export_doctor_vip_iv);

        }
    }
}
