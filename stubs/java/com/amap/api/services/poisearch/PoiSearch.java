/*
 * Stand-in for AMap search (com.amap.api.services.poisearch): place search by keyword. AMap's place data is
 * remote, so this keeps a small list of places of its own (name, address, city, point) and searches it for
 * real: a place matches when its name or address contains the keyword, in the query's city when one is given;
 * the matches are paged by the query's page size and page number (from 0). Every search answers, on the main
 * thread, with success (code 1000) and that page of places.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {
    private static final int CODE_SUCCESS = 1000;

    /** The places known here: name, address, city, latitude, longitude. */
    private static final Object[][] PLACES = {
            {"市人民医院", "东门北路1017号", "深圳", 22.5581, 114.1205},
            {"市中医院", "福华路1号", "深圳", 22.5376, 114.0712},
            {"儿童医院", "益田路7019号", "深圳", 22.5524, 114.0523},
            {"中心公园", "红荔路与新洲路交汇处", "深圳", 22.5497, 114.0755},
            {"火车站", "建设路1003号", "深圳", 22.5318, 114.1177},
            {"市第一人民医院", "解放路33号", "广州", 23.1228, 113.2618},
            {"中心医院", "人民南路120号", "广州", 23.1172, 113.2590},
            {"市口腔医院", "和平西路66号", "北京", 39.9087, 116.3975},
    };

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final OnPoiSearchListener listener = this.listener;
        final ArrayList<PoiItem> page = search(query);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(page), CODE_SUCCESS);
                }
            }
        });
    }

    private static ArrayList<PoiItem> search(Query query) {
        ArrayList<PoiItem> found = new ArrayList<>();
        for (Object[] place : PLACES) {
            String name = (String) place[0];
            String address = (String) place[1];
            boolean named = !TextUtils.isEmpty(query.keyword) && (name.contains(query.keyword) || address.contains(query.keyword));
            boolean inCity = TextUtils.isEmpty(query.city) || ((String) place[2]).contains(query.city) || query.city.contains((String) place[2]);
            if (named && inCity) {
                found.add(new PoiItem(new LatLonPoint((Double) place[3], (Double) place[4]), name, address));
            }
        }
        int from = Math.min(found.size(), query.pageNum * query.pageSize);
        int to = Math.min(found.size(), from + query.pageSize);
        return new ArrayList<>(found.subList(from, to));
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** What to search for: a keyword, a place type (not kept here), a city, and the page wanted. */
    public static class Query {
        private final String keyword;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }
}
