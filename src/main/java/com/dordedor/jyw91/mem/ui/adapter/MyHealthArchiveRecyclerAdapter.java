/*
 * Binds MyFamily items to rows from item_my_health_archive, showing an avatar, a sex label, the
 * age, the name and a relationship label. onCreateViewHolder inflates through mLayoutInflater and
 * caches the views in the holder. onBindViewHolder fills them from getList() at the position. The
 * avatar is set in two steps: a default image chosen by sex comes first, then a Glide load
 * replaces it when an avatar path exists.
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
import com.dordedor.jyw91.mem.business.myfamily.MyFamily;
import com.common.constant.Constant;
import com.common.ui.adapter.BaseRecyclerViewAdapter;
import com.common.utils.glide.QiNiuImage;

public class MyHealthArchiveRecyclerAdapter extends BaseRecyclerViewAdapter<MyFamily,MyHealthArchiveRecyclerAdapter.MyConsultationTaskViewHolder>{

	public MyHealthArchiveRecyclerAdapter(Context context){
		super(context);
	}
	
	@Override
	public MyConsultationTaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View realContentView = mLayoutInflater.inflate(R.layout.item_my_health_archive, parent,false);
		return new MyConsultationTaskViewHolder(realContentView);
	}

	@Override
	public void onBindViewHolder(MyConsultationTaskViewHolder holder,final  int position) {
		if (getItemCount() > 0) {
			MyFamily myFamily = getList().get(position);
			if (myFamily != null) {
				// Clearing cancels any Glide load still pending on this reused view, so that load
				// cannot overwrite the default image chosen next.
				Glide.clear(holder.iv);
				// sex: 2 = female, 1 = male
				if (Constant.USER.SEX_FEMALE_VALUE == myFamily.getSex()) {
					holder.iv.setImageResource(R.mipmap.user_female);
					holder.sex.setText(R.string.user_sex_female);
				}else if(Constant.USER.SEX_MALE_VALUE == myFamily.getSex()){
					holder.iv.setImageResource(R.mipmap.user_male);
					holder.sex.setText(R.string.user_sex_male);
				}
				// With an avatar path, the QiNiuImage load replaces the sex-based default, with
				// head_portrait as placeholder; without a path, the sex-based default stays.
				if (!TextUtils.isEmpty(myFamily.getAvatar())) {
					Glide.with(mContext).load(new QiNiuImage(myFamily.getAvatar())).placeholder(R.mipmap.head_portrait).dontAnimate().into(holder.iv);
					}
				if (myFamily.getAge() != null) {
					// Appending an empty string turns the Integer into text; passing an int to
					// setText would be read as a string resource id.
					holder.age.setText(myFamily.getAge()+"");
				}
				holder.name.setText(myFamily.getPatientName());
				// Codes 1 to 6 each set a fixed label, and a null relationship shows the same
				// label as code 1.
				if (myFamily.getRelationship() != null) {
					
					switch (myFamily.getRelationship()) {
					case 1:
						holder.relation.setText("本人");
						break;
					case 2:
						holder.relation.setText("父母");
						break;
					case 3:
						holder.relation.setText("子女");
						break;
					case 4:
						holder.relation.setText("亲属");
						break;
					case 5:
						holder.relation.setText("朋友");
						break;
					case 6:
						holder.relation.setText("其他");
						break;
					default:
						break;
					}
					
				}else{
					holder.relation.setText("本人");
				}
				
			}
			
		}
		// Attached only when a listener is set at bind time; the click passes the bound position
		// and null.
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
     * Looks up the archive row's views once per inflated layout, so each bind only sets values.
     */
    public class MyConsultationTaskViewHolder extends RecyclerView.ViewHolder {
    	 TextView name;
    	 TextView sex;
    	 TextView age;
    	 TextView relation;
		ImageView iv;
    	
		public MyConsultationTaskViewHolder(View itemView) {
			super(itemView);
			iv = (ImageView) itemView.findViewById(R.id.item_my_health_archive_iv);
			 name = (TextView) itemView.findViewById(R.id.item_my_health_archive_name);
			 sex= (TextView) itemView.findViewById(R.id.item_my_health_archive_sex);
			 age = (TextView) itemView.findViewById(R.id.item_my_health_archive_age);
			 relation= (TextView) itemView.findViewById(R.id.item_my_health_archive_relation);
	    	
		}
    }

	
}
