/*
 * Binds HospitalRespone items to rows inflated from item_hospital. Each row shows the hospital
 * picture, a public or private icon, the name, a level string, the watchword and up to three
 * department tags. RecyclerView calls onCreateViewHolder, which builds a HospitalViewHolder that
 * looks up the row's views once. It then calls onBindViewHolder, which fills those views from the
 * base adapter's list at the given position. The keyword set through setKeyword is read on every
 * later bind and changes how the name is built; rows already on screen pick it up only when they
 * are bound again.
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
import com.dordedor.jyw91.mem.business.hospital.HospitalRespone;
import com.common.ui.adapter.BaseRecyclerViewAdapter;
import com.common.ui.view.RoundImageView;
import com.common.utils.StringUtil;
import com.common.utils.glide.QiNiuImage;

import java.util.ArrayList;

public class HospitalRecyclerAdapter extends BaseRecyclerViewAdapter<HospitalRespone,HospitalRecyclerAdapter.HospitalViewHolder>{

	
	/**
	 * Search text used when binding titles; it starts empty, so titles show the plain name until a
	 * caller sets one.
	 */
	private String keyword = "";
	
	public HospitalRecyclerAdapter(Context context){
		super(context);
	}
	
	
    public String getKeyword() {
		return keyword;
	}


	/**
	 * A null keyword behaves like an empty one at bind time, because TextUtils.isEmpty returns
	 * true for null.
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}


    
	@Override
	public HospitalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating against the parent with attachToRoot false applies the layout params from
		// item_hospital but leaves adding the row to RecyclerView.
		View realContentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hospital, parent,false);
		return new HospitalViewHolder(realContentView);
	}

	@Override
	public void onBindViewHolder(HospitalViewHolder holder, final  int position) {
		if (getItemCount() > 0) {
			// The response wraps both the hospital model and its department list; either may be
			// null, and each is checked separately below.
			HospitalRespone respone = getList().get(position);
			if (respone != null) {
				// The picture, type icon and level each have a branch that resets the view when
				// there is no usable value, so a reused row does not keep the previous hospital's
				// picture, icon or level.
				Hospital hospital = respone.getHospitalModel();
				if (hospital != null) {
					// With a picture path, the path is wrapped in a QiNiuImage and loaded with the
					// default hospital image as placeholder; dontAnimate turns off Glide's
					// crossfade when the row is rebound.
					if (!TextUtils.isEmpty(hospital.getHospPicPath())) {
			    		Glide.with(mContext).load(new QiNiuImage(hospital.getHospPicPath())).placeholder(R.mipmap.defalut_hospital).dontAnimate().into(holder.iv);
			    	}else{
			    		// Without a path, clearing first cancels any load still pending on this
			    		// reused view, so that load cannot later overwrite the default image set
			    		// next.
			    		Glide.clear(holder.iv);
			    		holder.iv.setImageResource(R.mipmap.defalut_hospital);
			    	}
			    	
			    	// Only property values 1 and 2 pick an icon; null or any other value clears
			    	// the icon.
			    	if (hospital.getProperty()!= null && 1 == hospital.getProperty()){//公立
							holder.typeIv.setImageResource(R.mipmap.hospital_public);
					}else if (hospital.getProperty()!= null && 2 == hospital.getProperty()) {//私立
						holder.typeIv.setImageResource(R.mipmap.hospital_private);
					}else{
						holder.typeIv.setImageDrawable(null);
					}
			    	// With a keyword, the title comes from StringUtil.matcherSearchTextFirst,
			    	// given the base text color, the name and the keyword; otherwise the plain
			    	// name is set.
			    	if (!TextUtils.isEmpty(keyword)) {
		    			holder.title.setText(StringUtil.matcherSearchTextFirst(ContextCompat.getColor(mContext, R.color.base_text_color), hospital.getHospName(),keyword));
		    		}else{
		    			holder.title.setText(hospital.getHospName());
		    		}
		    		
			    	// Level ids 1 to 9 map to hospital_level_1 through hospital_level_9; any other
			    	// id clears the text.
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
				}
				
				// The three tags are hidden first, then each non-null department at index 0, 1 or
				// 2 fills and shows its own tag; entries from index 3 on are ignored. For example,
				// [A, null, C] shows A in tag1 and C in tag3 and leaves tag2 hidden.
				ArrayList<Department> departments = respone.getDepartment();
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
		// The listener is attached only if one is set when the row is bound; the click reports the
		// position captured at bind time, with null as the third argument.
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
     * Holds the row's views, looked up once per inflated layout so that binds do not repeat
     * findViewById.
     */
    public class HospitalViewHolder extends RecyclerView.ViewHolder {
    	
    	/**
    	 * Picture view; the cast requires item_hospital_iv to be a RoundImageView.
    	 */
    	RoundImageView iv;
    	ImageView typeIv;
    	TextView title;
    	TextView level;
    	TextView content;
    	TextView tag1;
    	TextView tag2;
    	TextView tag3;
    	
		public HospitalViewHolder(View itemView) {
			super(itemView);
			
			iv = (RoundImageView) itemView.findViewById(R.id.item_hospital_iv);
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
