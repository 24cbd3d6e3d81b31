/*
 * Supplies the province name of each City as text to a wheel picker, reading from a list the
 * adapter fills from the constructor argument.
 */
package com.dordedor.jyw91.mem.ui.adapter;

import android.content.Context;

import com.dordedor.jyw91.mem.business.basedata.City;
import com.common.ui.view.wheelview.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class CityListWheelAdapter extends AbstractWheelTextAdapter {
    private ArrayList<City> datas = new ArrayList<City>();

    public CityListWheelAdapter(Context context, List<City> data) {
        super(context);
        // Copies the entries into the adapter's own list, so changes to the caller's list are not
        // seen afterwards. The wheel is then notified to redraw.
        datas.addAll(data);
        notifyDataChangedEvent();
    }

    public ArrayList<City> getDatas() {
        return datas;
    }

    /**
     * Replaces the list by reference without the notify call that the constructor makes.
     */
    public void setDatas(ArrayList<City> datas) {
        this.datas = datas;
    }

    @Override
    public CharSequence getItemText(int index) {
        // An out-of-range index or a null entry returns null instead of throwing. For example,
        // index 5 on a five-item list returns null.
        if (index >= 0 && index < datas.size() && datas.get(index) != null) {
            City disease = datas.get(index);
            return disease.getProvinceName();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return datas.size();
    }


}
