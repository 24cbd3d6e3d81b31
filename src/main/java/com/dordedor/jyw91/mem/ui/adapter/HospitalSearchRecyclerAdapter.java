/*
 * Binds Hospital items directly to rows inflated from item_hospital and shows the same fields as
 * the response-based hospital list: picture, public or private icon, name, level string, watchword
 * and up to three department tags. Here the department tags are read from the hospital itself.
 * onCreateViewHolder builds a HospitalViewHolder that looks up the views once, and
 * onBindViewHolder fills them from the base adapter's list at the given position. The keyword
 * stored by setKeyword is read on every bind to choose how the title is built.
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
import com.dordedor.jyw91.mem.business.department.Department;
import com.dordedor.jyw91.mem.business.hospital.Hospital;
import com.common.ui.adapter.BaseRecyclerViewAdapter;
import com.common.utils.StringUtil;

import java.util.ArrayList;

public class HospitalSearchRecyclerAdapter extends BaseRecyclerViewAdapter<Hospital,HospitalSearchRecyclerAdapter.HospitalViewHolder>{

	
	/**
	 * Starts empty, so titles show the plain name until a keyword is set.
	 */
	private String keyword = "";
	
	public HospitalSearchRecyclerAdapter(Context context){
		super(context);
	}
	
	
    public String getKeyword() {
		return keyword;
	}


	/**
	 * Only stores the value, and rows take it on their next bind; null behaves like empty, because
	 * TextUtils.isEmpty accepts null.
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}



	@Override
	public HospitalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View realContentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hospital, parent,false);
		return new HospitalViewHolder(realContentView);
	}

	@Override
	public void onBindViewHolder(HospitalViewHolder holder, final  int position) {
		if (getItemCount() > 0) {
			// Unlike the response-based adapter, the list elements here are Hospital objects; a
			// null element skips all row content, and only the click listener is set.
			Hospital hospital = getList().get(position);
			if (hospital != null) {
				
				// The picture path goes to Glide as it is, without an empty check or a QiNiuImage
				// wrapper; the default hospital image shows as placeholder until the load
				// completes.
				Glide.with(mContext).load(hospital.getHospPicPath()).placeholder(R.mipmap.defalut_hospital).into(holder.iv);
		    	
		    	// Property 1 and 2 pick the two icons, while null or any other value clears the
		    	// view, so a reused row never keeps the previous icon.
		    	if (hospital.getProperty()!= null && 1 == hospital.getProperty()){//公立
						holder.typeIv.setImageResource(R.mipmap.hospital_public);
				}else if (hospital.getProperty()!= null && 2 == hospital.getProperty()) {//私立
					holder.typeIv.setImageResource(R.mipmap.hospital_private);
				}else {
					holder.typeIv.setImageDrawable(null);
				}
		    	if (!TextUtils.isEmpty(keyword)) {
	    			holder.title.setText(StringUtil.matcherSearchTextFirst(ContextCompat.getColor(mContext, R.color.base_text_color), hospital.getHospName(),keyword));
	    		}else{
	    			holder.title.setText(hospital.getHospName());
	    		}
	    		
		    	// Ids 1 to 9 map to hospital_level_1 through hospital_level_9; other ids clear the
		    	// text.
		    	switch (hospital.getHospLevelId()) {
				case 1:
					holder.level.setText(R.string.hospital_level_1);
					break;
				case 2:
					holder.level.setText(R.string.hospital_level_2);
					break;
				case 3:
					holder.level.setText(R.string.hospital_level_3);
					break;
				case 4:
					holder.level.setText(R.string.hospital_level_4);
					break;
				case 5:
					holder.level.setText(R.string.hospital_level_5);
					break;
				case 6:
					holder.level.setText(R.string.hospital_level_6);
					break;
				case 7:
					holder.level.setText(R.string.hospital_level_7);
					break;
				case 8:
					holder.level.setText(R.string.hospital_level_8);
					break;
				case 9:
					holder.level.setText(R.string.hospital_level_9);
					break;
				default:
					holder.level.setText("");
					break;
				}
		    	
		    	holder.content.setText(hospital.getWatchword());
				
				// Departments come from the hospital's getDeptName list. The tags are reset to
				// hidden, then each non-null entry at index 0 to 2 fills and shows its tag. For
				// [A, B, C, D], D is not shown; for [null, B], only tag2 appears.
				ArrayList<Department> departments = hospital.getDeptName();
				holder.tag1.setVisibility(View.GONE);
		    	holder.tag2.setVisibility(View.GONE);
		    	holder.tag3.setVisibility(View.GONE);
				if (departments != null) {
					for (int i = 0; i < departments.size(); i++) {
						if (departments.get(i) != null) {
							switch (i) {
							case 0:
								holder.tag1.setVisibility(View.VISIBLE);
								holder.tag1.setText(departments.get(i).getDeptName());
								break;
							case 1:
								holder.tag2.setVisibility(View.VISIBLE);
								holder.tag2.setText(departments.get(i).getDeptName());
								break;
							case 2:
								holder.tag3.setVisibility(View.VISIBLE);
								holder.tag3.setText(departments.get(i).getDeptName());
								break;
							default:
								break;
							}
						}
						
					}
				}
				
			}
			
			
		}
		// Attached only when a listener exists at bind time; the click reports the bound position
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
     * Caches the row's views; iv is typed as a plain ImageView here, so any ImageView at
     * item_hospital_iv satisfies the cast.
     */
    public class HospitalViewHolder extends RecyclerView.ViewHolder {
    	
    	ImageView iv;
    	ImageView typeIv;
    	TextView title;
    	TextView level;
    	TextView content;
    	TextView tag1;
    	TextView tag2;
    	TextView tag3;
    	
		public HospitalViewHolder(View itemView) {
			super(itemView);
			
			iv = (ImageView) itemView.findViewById(R.id.item_hospital_iv);
	    	typeIv = (ImageView) itemView.findViewById(R.id.item_hospital_type_iv);
	    	title = (TextView) itemView.findViewById(R.id.item_hospital_title_tv);
	    	level = (TextView) itemView.findViewById(R.id.item_hospital_level_tv);
	    	content = (TextView) itemView.findViewById(R.id.item_hospital_content);
	    	tag1 = (TextView) itemView.findViewById(R.id.item_hospital_tag1_tv);
	    	tag2 = (TextView) itemView.findViewById(R.id.item_hospital_tag2_tv);
	    	tag3 = (TextView) itemView.findViewById(R.id.item_hospital_tag3_tv);
		}
    }

	
}
