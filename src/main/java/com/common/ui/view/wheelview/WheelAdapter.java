package com.common.ui.view.wheelview;

/**
 * Text source for a wheel. Valid indexes run from 0 to getItemsCount() - 1.
 */
public interface WheelAdapter {

	public int getMaximumLength();

	/**
	 * Gets items count
	 *
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * Gets a wheel item by index.
	 *
	 * @param index the item index
	 * @return the wheel item text or null
	 */
	public String getItem(int index);

}
