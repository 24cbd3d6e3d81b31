/*
 * Feeds province names to a wheel view. The constructor copies the given list into its own list
 * and signals a data change; getItemsCount reports that list's size, and getItemText returns the
 * name at an index.
 */
package com.dordedor.jyw91.mem.ui.adapter;

import android.content.Context;

import com.dordedor.jyw91.mem.business.basedata.Provice;
import com.common.ui.view.wheelview.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProviceListWheelAdapter extends AbstractWheelTextAdapter {
	private ArrayList<Provice> datas = new ArrayList<Provice>();

	/**
	 * Constructor
	 * 
	 * @param context
	 *            the current context
	 */
	public ProviceListWheelAdapter(Context context, List<Provice> data) {
		super(context);
		datas.addAll(data);
		notifyDataChangedEvent();
	}

	public ArrayList<Provice> getDatas() {
		return datas;
	}

	public void setDatas(ArrayList<Provice> datas) {
		this.datas = datas;
	}

	@Override
	public CharSequence getItemText(int index) {
		String text = null;
		// An index outside the list or a null entry yields null instead of throwing.
		if (index >= 0 && index < datas.size()) {
			Provice provice = datas.get(index);
			if (provice != null) {
				text = provice.getProvinceName();
			}
		}
		return text;
	}

	@Override
	public int getItemsCount() {
		return datas.size();
	}
}
