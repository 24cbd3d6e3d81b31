/*
 * Binds MedicalInfoBean items to swipeable rows from item_my_medical_info. Each row shows the
 * patient name, the description, up to four image thumbnails, and a delete button in the swipe
 * menu. ListBaseAdapter takes the layout from getLayoutId and calls onBindItemHolder, which finds
 * the views through the SuperViewHolder and reads the item from getDataList(). Both click handlers
 * report to the same mOnItemClickListener and differ only in the third argument: 0 for the delete
 * button and null for the row content.
 */
package com.dordedor.jyw91.mem.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.business.medicalinfo.MedicalInfoBean;
import com.common.ui.view.swiperecycler.swipe.ListBaseAdapter;
import com.common.ui.view.swiperecycler.swipe.SuperViewHolder;
import com.common.ui.view.swiperecycler.swipe.SwipeMenuView;

public class MyMedicalInfoRecyclerAdapter extends ListBaseAdapter<MedicalInfoBean> {

	/**
	 * Selection-mode flag; it starts off and changes only through setSelectStatus.
	 */
	private boolean isSelectStatus = false;
	
	public boolean isSelectStatus() {
		return isSelectStatus;
	}


	public void setSelectStatus(boolean selectStatus) {
		isSelectStatus = selectStatus;
	}


	public MyMedicalInfoRecyclerAdapter(Context context){
		super(context);
	}
	@Override
	public int getLayoutId() {
		return R.layout.item_my_medical_info;
	}

	@Override
	public void onBindItemHolder(SuperViewHolder holder, final int position) {
		
		// Views are looked up by id on every bind. The cast below requires the row's itemView to
		// be a SwipeMenuView and throws ClassCastException otherwise.
		final View contentView = holder.getView(R.id.swipe_content);
		final TextView user = holder.getView(R.id.item_my_medical_user);
		final TextView content = holder.getView(R.id.item_my_medical_content);
		final LinearLayout imgContainter = holder.getView(R.id.item_my_medical_images_ll);
		final ImageView img1 = holder.getView(R.id.item_my_medical_image1);
		final ImageView img2 = holder.getView(R.id.item_my_medical_image2);
		final ImageView img3 = holder.getView(R.id.item_my_medical_image3);
		final ImageView img4 = holder.getView(R.id.item_my_medical_image4);
		final Button btnDelete = holder.getView(R.id.btnDelete);
		((SwipeMenuView)holder.itemView).setIos(false);
		
		if (getItemCount() > 0) {
			MedicalInfoBean bean = getDataList().get(position);
			content.setText(bean.getMedicalRdDesc());
			user.setText(bean.getPatientName());
			// A null or empty file list hides the whole image container.
			if (bean.getFileList() != null && bean.getFileList().size() > 0) {
				imgContainter.setVisibility(View.VISIBLE);
				// All four slots go INVISIBLE rather than GONE, so hidden slots keep their space
				// and visible thumbnails stay in fixed positions. Each non-null file at index 0 to
				// 3 then shows its slot. With two files, img1 and img2 show while img3 and img4
				// stay blank, and a fifth file is ignored.
				img1.setVisibility(View.INVISIBLE);
				img2.setVisibility(View.INVISIBLE);
				img3.setVisibility(View.INVISIBLE);
				img4.setVisibility(View.INVISIBLE);
				for (int i = 0; i < bean.getFileList().size(); i++) {
					if (bean.getFileList().get(i) != null) {
						switch (i) {
						case 0:
							img1.setVisibility(View.VISIBLE);
							// Each entry is read as a MedicalInfoFileBean, the list's element
							// type; an entry of any other type throws ClassCastException.
							Glide.with(mContext).load(bean.getFileList().get(i).getFilePath()).placeholder(R.mipmap.view_image_square_defult).into(img1);
							break;
						case 1:
							img2.setVisibility(View.VISIBLE);
							Glide.with(mContext).load(bean.getFileList().get(i).getFilePath()).placeholder(R.mipmap.view_image_square_defult).into(img2);
							break;
						case 2:
							img3.setVisibility(View.VISIBLE);
							Glide.with(mContext).load(bean.getFileList().get(i).getFilePath()).placeholder(R.mipmap.view_image_square_defult).into(img3);
							break;
						case 3:
							img4.setVisibility(View.VISIBLE);
							Glide.with(mContext).load(bean.getFileList().get(i).getFilePath()).placeholder(R.mipmap.view_image_square_defult).into(img4);
							break;
						default:
							break;
						}
					}
					
				}
			}else{
				imgContainter.setVisibility(View.GONE);
			}
			
		}
		
		// These listeners are set on every bind and check mOnItemClickListener only when clicked,
		// so a listener set after binding still receives clicks; the 0 passed here lets the
		// receiver tell a delete from a content click.
		btnDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(v, position, 0);
				}
			}
		});
		
		// Content clicks pass null as the third argument, which is what sets them apart from the
		// delete button's 0.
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
