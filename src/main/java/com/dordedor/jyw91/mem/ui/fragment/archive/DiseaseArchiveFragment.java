/*
 * Lists the signed-in member's disease archive records fifteen per page, fetched through
 * ArchiveRequest. The add button opens AddDiseaseArchiveActivity empty, and a tap on a record
 * opens it with that record's id. refreshData reloads page one and replaces mDatas; it runs on
 * every onResume and on pull-to-refresh, while loadMore appends the next page. indexPage is the
 * shared page counter: refresh resets it to 1, loadMore advances it and steps it back on failure.
 * The member info is read once when the view is created, and its user id is sent with each
 * request.
 */
package com.dordedor.jyw91.mem.ui.fragment.archive;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.PageRequestBean;
import com.dordedor.jyw91.mem.business.PageResponseBean;
import com.dordedor.jyw91.mem.business.archive.ArchiveRequest;
import com.dordedor.jyw91.mem.business.archive.DiseaseArchive;
import com.dordedor.jyw91.mem.business.login.CustomerInfoBean;
import com.dordedor.jyw91.mem.ui.activity.AddDiseaseArchiveActivity;
import com.dordedor.jyw91.mem.ui.adapter.DiseaseArchiveRecyclerAdapter;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.ui.fragment.BaseFragment;
import com.common.ui.view.swiperecycler.interfaces.OnItemClickListener;
import com.common.ui.view.swiperecycler.interfaces.OnLoadMoreListener;
import com.common.ui.view.swiperecycler.interfaces.OnRefreshListener;
import com.common.ui.view.swiperecycler.recyclerview.LRecyclerView;
import com.common.ui.view.swiperecycler.recyclerview.LRecyclerViewAdapter;
import com.common.ui.view.swiperecycler.view.RecyclerViewDivider;
import com.common.utils.ActivityJump;
import com.common.utils.GsonParse;

import java.util.ArrayList;

public class DiseaseArchiveFragment extends BaseFragment implements OnItemClickListener {


    private LRecyclerView mLRecyclerView;
    private ArrayList<DiseaseArchive> mDatas = new ArrayList<>();
    private DiseaseArchiveRecyclerAdapter mDiseaseArchiveRecyclerAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Number of the last page held, starting at 1; loadMore asks for the one after it.
     */
    private int indexPage = 1;
    /**
     * Used both as the request page size and as the count given to refreshComplete.
     */
    private int pageSize = 15;

    private CustomerInfoBean mMemberInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_disease_archive,container,false);
        mContext = getActivity();
        mMemberInfo = ElvoRaApplication.getInstance().getgMemberInfo();
        initView(view);
        return view;
    }

    private void initView(View containView){
        mLRecyclerView = containView.findViewById(R.id.disease_archive_rv);

        mLRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mDiseaseArchiveRecyclerAdapter = new DiseaseArchiveRecyclerAdapter(mContext);
        mDiseaseArchiveRecyclerAdapter.setOnItemClickListener(this);
        mDiseaseArchiveRecyclerAdapter.setData(mDatas);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDiseaseArchiveRecyclerAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerView.setNoMore(false);
        mLRecyclerView.setPullRefreshEnabled(true);
        mLRecyclerView.addItemDecoration(new RecyclerViewDivider(
                mContext, LinearLayoutManager.VERTICAL,
                mContext.getResources().getDimensionPixelSize(R.dimen.dp_10),
                ContextCompat.getColor(mContext, R.color.base_space_background)));
        mLRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // refreshData only starts the request, so the refresh indicator is stopped and the
                // list is redrawn at once with the data already held. The reply redraws the list
                // again when it arrives.
                refreshData();
                mLRecyclerView.refreshComplete(pageSize);
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        });

        mLRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // loadMore also only starts a request; its callbacks call refreshComplete to end
                // the loading state.
                loadMore();
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        });

        containView.findViewById(R.id.disease_archive_add_bt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityJump.jumpActivity(mContext,AddDiseaseArchiveActivity.class);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page one each time the fragment comes back to the front, including on return
        // from the add screen.
        refreshData();
    }

    private void refreshData(){
        PageRequestBean pageRequestBean = new PageRequestBean(1,pageSize);
        ArchiveRequest.getInstance().requestArichList(mContext, mMemberInfo.getUserId(), pageRequestBean, new BaseNetworkCallback() {
            @Override
            public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                try {
                    // The reply is parsed twice: first into a page object, then its records are
                    // turned back into a string and parsed as DiseaseArchive items. Any parse
                    // error is printed and the current list stays as it is.
                    PageResponseBean<DiseaseArchive> page = GsonParse.fromJson(result.toString(),
                            PageResponseBean.class);
                    ArrayList<DiseaseArchive> resrponseList = GsonParse.fromJsonArray(page.getRecords().toString(),DiseaseArchive.class);
                    if(resrponseList!=null){
                        // Replace, not append: a refresh always restarts from page one, so
                        // indexPage goes back to 1 as well.
                        mDatas.clear();
                        mDatas.addAll(resrponseList);
                        indexPage = 1;
                        mDiseaseArchiveRecyclerAdapter.setData(mDatas);
                        mLRecyclerViewAdapter.notifyDataSetChanged();
                        // An empty first page turns load-more off. Any result turns it on, even
                        // one shorter than a full page.
                        mLRecyclerView.setLoadMoreEnabled(resrponseList.size() > 0);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // A failed refresh leaves the list and the page counter unchanged.
            @Override
            public void onError(int functionid, int retcode, String retMessage, Object result) {

            }
        });

    }

    private void loadMore(){

        // The counter advances before the request. onError steps it back, so after a failed load
        // the next load-more asks for the same page again.
        indexPage++;
        // Captured so onError can tell whether indexPage has moved since this request started.
        // Example: indexPage 2 becomes 3 and page 3 is requested. If that fails while indexPage is
        // still 3, it goes back to 2 and the next load-more asks for page 3 again. If a refresh
        // has reset it to 1 in the meantime, it is left alone.
        final int requestedPage = indexPage;
        PageRequestBean pageRequestBean = new PageRequestBean(indexPage,pageSize);
        ArchiveRequest.getInstance().requestArichList(mContext, mMemberInfo.getUserId(), pageRequestBean, new BaseNetworkCallback() {
            @Override
            public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                // Ends the loading state first, so this happens even if the parsing below throws.
                mLRecyclerView.refreshComplete(pageSize);
                try {
                    PageResponseBean<DiseaseArchive> page = GsonParse.fromJson(result.toString(),
                            PageResponseBean.class);
                    ArrayList<DiseaseArchive> resrponseList = GsonParse.fromJsonArray(page.getRecords().toString(),
                            DiseaseArchive.class);
                    if(resrponseList!=null){
                        mDatas.addAll(resrponseList);
                        // An empty page means there are no more records, so load-more is turned
                        // off; the list is only redrawn when something was appended.
                        if(resrponseList.size() > 0){
                            mDiseaseArchiveRecyclerAdapter.setData(mDatas);
                            mLRecyclerViewAdapter.notifyDataSetChanged();
                        }else{
                            mLRecyclerView.setLoadMoreEnabled(false);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int functionid, int retcode, String retMessage, Object result) {
                if(indexPage == requestedPage){
                    indexPage = requestedPage - 1;
                }
                mLRecyclerView.refreshComplete(pageSize);
            }
        });

    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        // Guards against a stale position or a null entry before the record's id is read.
        if(mDatas!=null && mDatas.size() > position && mDatas.get(position) != null){
            Bundle bundle = new Bundle();
            // The record's getMedicalRdId value goes under the requestLong key for
            // AddDiseaseArchiveActivity.
            bundle.putLong("requestLong", mDatas.get(position).getMedicalRdId());
            ActivityJump.jumpActivity(mContext, AddDiseaseArchiveActivity.class,bundle);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
