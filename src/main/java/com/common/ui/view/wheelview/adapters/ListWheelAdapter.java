/*
 * Serves wheel text from a snapshot of a List taken when the adapter is built. Indexes outside the
 * range return null, CharSequence items are returned directly, and other items use toString().
 */
package com.common.ui.view.wheelview.adapters;

import android.content.Context;

import java.util.List;

/**
 * List 数据源适配器
 * @param <T>
 */
public class ListWheelAdapter<T> extends AbstractWheelTextAdapter {

	//数据源
	private T items[];

	public ListWheelAdapter(Context context, List<T> items) {
		super(context);
		// toArray() copies the list, so items added or removed later are not seen by the wheel.
		this.items = (T[]) items.toArray();
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index >= 0 && index < items.length) {
			T item = items[index];
			if (item instanceof CharSequence) {
				return (CharSequence) item;
			}
			return item.toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}
	
}
