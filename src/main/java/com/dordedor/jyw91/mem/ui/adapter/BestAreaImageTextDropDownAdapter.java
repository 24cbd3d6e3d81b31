package com.dordedor.jyw91.mem.ui.adapter;

import android.content.Context;

import com.dordedor.jyw91.mem.business.hospital.BestHospitalArea;

import java.util.ArrayList;

/**
 * The city grid of the drop-down menus, one cell per area, labelled with its city name.
 */
public class BestAreaImageTextDropDownAdapter extends GridImageTextDropDownAdapter {

    public BestAreaImageTextDropDownAdapter(Context context, ArrayList<BestHospitalArea> list) {
        super(context, list);
    }

    @Override
    protected String getText(int position) {
        return ((BestHospitalArea) mList.get(position)).getCityName();
    }
}
