/*
 * search starts an asynchronous keyword query, and onPoiSearched gets the result back through this
 * activity as the listener. onPoiSearched refills mPois and mRows together and refreshes the list.
 * A tap picks the item at the same index in mPois, and returnPlace ends the activity with that
 * place as its result.
 */
package com.dordedor.jyw91.mem.map.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dordedor.jyw91.mem.R;
import com.common.ui.activity.BaseActivity;
import com.common.ui.view.ClearEditTextView;
import com.common.ui.view.ToastShow;
import com.common.utils.GsonParse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Place search for the web page's "map" request (request code 12029). The user types a keyword and
 * searches from the keyboard; the places found are listed with their addresses, and the one tapped
 * goes back to the page as JSON under "activityResult": name, address, latitude and longitude (the
 * latitude/longitude keys that the "navigation" request reads back).
 */
public class MapPlaceSearchActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    /**
     * AMap's result code for a search that succeeded.
     */
    private static final int SEARCH_SUCCESS = 1000;

    private ClearEditTextView mSearchEt;
    /**
     * Filled in step with mRows, so index i of both lists is the same place; the tap handler
     * relies on this to map a row back to its PoiItem.
     */
    private ArrayList<PoiItem> mPois = new ArrayList<>();
    private ArrayList<Map<String, String>> mRows = new ArrayList<>();
    /**
     * Reads mRows itself rather than a copy, so the rows are changed in place and then announced
     * through notifyDataSetChanged.
     */
    private SimpleAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setFitsSystemWindows(true);
        mSearchEt = new ClearEditTextView(this);
        mSearchEt.setHint(R.string.map_place_search_activity_hint);
        mSearchEt.setSingleLine();
        mSearchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search key starts a query; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(v.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        root.addView(mSearchEt, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ListView listView = new ListView(this);
        mAdapter = new SimpleAdapter(this, mRows, android.R.layout.simple_list_item_2,
                new String[]{"name", "address"}, new int[]{android.R.id.text1, android.R.id.text2});
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a row position with no PoiItem behind it, since both lists are
                // rebuilt on each result.
                if (position < mPois.size()) {
                    returnPlace(mPois.get(position));
                }
            }
        });
        // A height of 0 with weight 1 lets the list fill whatever space the search field leaves.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        setContentView(root);
    }

    private void search(String keyword) {
        // The keyword is already trimmed, so input made only of spaces also lands here and no
        // query is sent.
        if (TextUtils.isEmpty(keyword)) {
            ToastShow.showShortCustomToast(this, R.string.search_history_activity_search_key_empty);
            return;
        }
        hideInput(mSearchEt);
        sendShowLoadingDialog(R.string.searching, "");
        // No city: the whole country is searched; the first page of 20 places is listed.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", "");
        query.setPageSize(20);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // The result comes back later in onPoiSearched, which also closes the loading dialog
        // opened above.
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // The dialog is closed before anything else, whatever the result code.
        sendHideLoadingDialog();
        // Both lists are emptied even when the search fails, so the previous results never stay on
        // screen with a new query.
        mPois.clear();
        mRows.clear();
        if (SEARCH_SUCCESS == rCode && result != null && result.getPois() != null) {
            for (PoiItem item : result.getPois()) {
                mPois.add(item);
                Map<String, String> row = new HashMap<>();
                row.put("name", item.getTitle());
                row.put("address", item.getSnippet());
                mRows.add(row);
            }
        }
        // Runs on every result, so a failed search shows an empty list and then the no-result
        // toast below.
        mAdapter.notifyDataSetChanged();
        if (mPois.isEmpty()) {
            ToastShow.showShortCustomToast(this, R.string.map_place_search_activity_no_result);
        }
    }

    /**
     * Only keyword searches are started here, so single-item lookups are left with no handling.
     */
    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {
    }

    private void returnPlace(PoiItem item) {
        // LinkedHashMap keeps insertion order, so the keys are iterated as name, address,
        // latitude, longitude.
        Map<String, Object> place = new LinkedHashMap<>();
        place.put("name", item.getTitle());
        place.put("address", item.getSnippet());
        // A place with no coordinates is returned with its name and address only, without the
        // latitude and longitude keys.
        if (item.getLatLonPoint() != null) {
            place.put("latitude", item.getLatLonPoint().getLatitude());
            place.put("longitude", item.getLatLonPoint().getLongitude());
        }
        Intent intent = new Intent();
        intent.putExtra("activityResult", GsonParse.toJson(place));
        // The caller gets RESULT_OK only from here; leaving with back gives no result data.
        setResult(RESULT_OK, intent);
        finish();
    }
}
