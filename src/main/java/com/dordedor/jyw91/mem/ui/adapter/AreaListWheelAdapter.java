/*
 * Supplies the province name of each Area as text to a wheel picker, reading from a list the
 * adapter fills from the constructor argument.
 */
package com.dordedor.jyw91.mem.ui.adapter;

import android.content.Context;

import com.dordedor.jyw91.mem.business.basedata.Area;
import com.common.ui.view.wheelview.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class AreaListWheelAdapter extends AbstractWheelTextAdapter {
    private ArrayList<Area> datas = new ArrayList<Area>();

    public AreaListWheelAdapter(Context context, List<Area> data) {
        super(context);
        // Copies the entries into the adapter's own list, so later changes to the caller's list
        // are not seen. The wheel is then notified to redraw.
        datas.addAll(data);
        notifyDataChangedEvent();
    }

    public ArrayList<Area> getDatas() {
        return datas;
    }

    /**
     * Swaps the list by reference and, unlike the constructor, does not call
     * notifyDataChangedEvent.
     */
    public void setDatas(ArrayList<Area> datas) {
        this.datas = datas;
    }

    @Override
    public CharSequence getItemText(int index) {
        // An out-of-range index or a null entry yields null instead of throwing. For example,
        // index 3 on a three-item list returns null.
        if (index >= 0 && index < datas.size() && datas.get(index) != null) {
            Area disease = datas.get(index);
            return disease.getProvinceName();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return datas.size();
    }


}
