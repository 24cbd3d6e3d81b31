/*
 * Serves wheel text from a copy of an array. Indexes outside 0..length-1 return null, CharSequence
 * items are returned as they are, and other items are returned through toString().
 */
package com.common.ui.view.wheelview.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

	private T items[];

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);

		// clone() makes a shallow copy, so reassigning slots in the caller's array later does not
		// change the wheel.
		this.items = items.clone();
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
