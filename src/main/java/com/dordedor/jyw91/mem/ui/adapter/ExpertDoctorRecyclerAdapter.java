/*
 * Binds a list of ExpertDoctor items, taken from the base adapter's getList(), into
 * item_expert_doctor rows. Each row shows an avatar, a VIP badge, the name, title, hospital and
 * department, and up to three disease tags. When setKeyword has stored a non-empty term, the name
 * is passed through StringUtil.matcherSearchTextFirst at bind time. Clicks are forwarded to the
 * base class's mOnItemClickListener with the bound position.
 */
package com.dordedor.jyw91.mem.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.business.doctor.ExpertDoctor;
import com.dordedor.jyw91.mem.business.login.DiseaseBean;
import com.common.ui.adapter.BaseRecyclerViewAdapter;
import com.common.ui.view.CircleImageView;
import com.common.utils.StringUtil;
import com.common.utils.glide.QiNiuImage;

import java.util.ArrayList;

public class ExpertDoctorRecyclerAdapter extends BaseRecyclerViewAdapter<ExpertDoctor, ExpertDoctorRecyclerAdapter.ExportDoctorViewHolder> {

    /**
     * Starts empty, so names are shown as plain text until a term is set; TextUtils.isEmpty also
     * treats null as empty.
     */
    private String keyword = "";

    public ExpertDoctorRecyclerAdapter(Context context) {

        super(context);
    }

    public String getKeyword() {

        return keyword;
    }

    /**
     * Only stores the term and notifies nothing, so rows already on screen keep their old text
     * until they are bound again.
     */
    public void setKeyword(String keyword) {

        this.keyword = keyword;
    }

    @Override
    public ExportDoctorViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the row's layout params resolve against it.
        View realContentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expert_doctor, parent, false);

        return new ExportDoctorViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(ExportDoctorViewHolder holder, final int position) {

        if (getItemCount() > 0) {
            ExpertDoctor expertDoctor = getList().get(position);
            if (expertDoctor != null) {
                if (expertDoctor != null) {

                    // A missing or empty head path falls to the else branch, which uses the
                    // bundled default avatar.
                    if (!TextUtils.isEmpty(expertDoctor.getHeadPath())) {
                        Glide.with(mContext).load(new QiNiuImage(expertDoctor.getHeadPath())).dontAnimate().into(holder.iv);
                    } else {
                        // Cancels any Glide load still pending from the doctor this recycled view
                        // showed before, so a late result cannot overwrite the default image.
                        Glide.clear(holder.iv);
                        holder.iv.setImageResource(R.mipmap.defalut_doctor);
                    }

                    // getvMark is boxed, so the null check comes first to avoid unboxing a null;
                    // only exactly 1 shows the badge, and null, 0 or 2 hide it.
                    if (expertDoctor.getvMark() != null && 1 == expertDoctor.getvMark()) {
                        holder.vipIv.setVisibility(View.VISIBLE);
                    } else {
                        holder.vipIv.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(keyword)) {
                        // The name is formatted by StringUtil.matcherSearchTextFirst with
                        // base_text_color and the current keyword, and the result is set as the
                        // text.
                        holder.name.setText(StringUtil.matcherSearchTextFirst(ContextCompat.getColor(mContext, R.color.base_text_color), expertDoctor.getGivenName(), keyword));
                    } else {
                        holder.name.setText(expertDoctor.getGivenName());
                    }

                    holder.level.setText(expertDoctor.getTitle());
                    // visitNum and followNum receive the hospital and department names, whatever
                    // their view ids say.
                    holder.visitNum.setText(expertDoctor.getHospName());
                    holder.followNum.setText(expertDoctor.getDeptName());

                    ArrayList<DiseaseBean> diseaseBeens = expertDoctor.getSpecDisease();

                    // All three tags are hidden first so a reused row drops the tags of the doctor
                    // shown before. Entries past the third are ignored, and a null entry leaves its
                    // own slot hidden. For example, [A, null, C] shows tag1 and tag3.
                    holder.tag1.setVisibility(View.GONE);
                    holder.tag2.setVisibility(View.GONE);
                    holder.tag3.setVisibility(View.GONE);
                    if (diseaseBeens != null) {
                        for (int i = 0; i < diseaseBeens.size(); i++) {

                            if (diseaseBeens.get(i) != null) {
                                switch (i) {
                                    case 0:
                                        holder.tag1.setVisibility(View.VISIBLE);
                                        holder.tag1.setText(diseaseBeens.get(i).getDisName());
                                        break;
                                    case 1:
                                        holder.tag2.setVisibility(View.VISIBLE);
                                        holder.tag2.setText(diseaseBeens.get(i).getDisName());
                                        break;
                                    case 2:
                                        holder.tag3.setVisibility(View.VISIBLE);
                                        holder.tag3.setText(diseaseBeens.get(i).getDisName());
                                        break;
                                }
                            }
                        }
                    }

                }
            }
        }

        // The listener is attached only if one is set when the row is bound, and the click reports
        // the position captured at that bind.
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
     * Looks each row view up once, so binding a recycled row does no findViewById calls.
     */
    public class ExportDoctorViewHolder extends RecyclerView.ViewHolder {

        CircleImageView iv;
        TextView name, level, visitNum, followNum, tag1, tag2, tag3;
        ImageView vipIv;

        public ExportDoctorViewHolder(View itemView) {

            super(itemView);

            iv = (CircleImageView) itemView.findViewById(R.id.item_export_doctor_iv);
            name = (TextView) itemView.findViewById(R.id.item_export_doctor_title_tv);
            level = (TextView) itemView.findViewById(R.id.item_export_doctor_level_tv);

            vipIv = (ImageView) itemView.findViewById(R.id.item_export_doctor_vip_iv);

            tag1 = (TextView) itemView.findViewById(R.id.item_export_doctor_tag1_tv);
            tag2 = (TextView) itemView.findViewById(R.id.item_export_doctor_tag2_tv);
            tag3 = (TextView) itemView.findViewById(R.id.item_export_doctor_tag3_tv);

            visitNum = (TextView) itemView.findViewById(R.id.item_export_doctor_visit_num);
            followNum = (TextView) itemView.findViewById(R.id.item_export_doctor_follow_num);

        }
    }


}
