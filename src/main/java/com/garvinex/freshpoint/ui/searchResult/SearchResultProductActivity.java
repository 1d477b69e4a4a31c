/*
 * Shows product search results in a grid, loading them page by page from DataClient on a
 * background AsyncTask. onCreate reads the search key from the intent and starts the first
 * request. Pull-to-refresh, footer load-more, FlushUI and FlushUI2 start further requests.
 * GetHeaderDataTask's onPostExecute clears the shared list for page 1 and appends each page.
 * showContent then rebuilds the grid adapter over that list and advances page, so the next footer
 * load asks for the following page.
 */
package com.garvinex.freshpoint.ui.searchResult;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.ResultList;
import com.garvinex.freshpoint.business.UserRecommentItem;
import com.garvinex.freshpoint.customview.RefreshableLinearLayout;
import com.garvinex.freshpoint.fragment.LableFragment;
import com.garvinex.freshpoint.httpclient.DataClient;
import com.garvinex.freshpoint.ui.balcony.ActBalconyDetail;
import com.garvinex.freshpoint.utils.IntentKey;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SearchResultProductActivity extends FragmentActivity implements RefreshableLinearLayout.RefreshListener, RefreshApplication.BalcconyLableRequestSucess, AdapterView.OnItemClickListener {
    public static final String FRAGMENT_ID = "fragment_";//加载固定fragment所传的key

    
    private ScrollView scrollView;
    private GridView gridView;
    /**
     * These views and the application reference are static, so every instance of this activity
     * writes to the same fields, and the views found by the latest inintViews are the ones all
     * tasks update.
     */
    public static   RefreshableLinearLayout refreshableLinearLayout;
    public static   LinearLayout
            garviNexProgress
            ;

    public static RefreshApplication refreshApplication=null;
    /**
     * 1-based page number sent with each request. A header refresh, FlushUI or FlushUI2 resets it
     * to 1, and showContent advances it after each non-empty page.
     */
    public static int page = 1;

    /**
     * Holds every page loaded for the current search; onPostExecute clears it before page 1. The
     * adapter is given this same list object.
     */
    public static List<UserRecommentItem> recommentItemList=new ArrayList<>();


    private FragmentManager fragmentManager=null;
    // 头部数据
    private ImageView imageBalconyHead=null;//头部广告图

    private LinearLayout llytBalconyLable=null;
    private LableFragment lableFragment=null;
    private LinearLayout fragmentContainer=null;//即将显示fregment的地方
    private RelativeLayout rlytContent=null;
    private boolean headerRequestEnd=false;
    private boolean lableRequestEnd=false;



    private RelativeLayout rrlytBalconyFooterBg=null;

    private TextView RecordLength;


    /**
     * Sent with every request. onCreate sets it from the intent, and FlushUI or FlushUI2 replace
     * it before a fresh page 1 request.
     */
    private  String SearchKey;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.curie_activity_myfavorite_collction_myproduct);
        // Registering here means OnRequestSucess records on this instance that the labels arrived.
        refreshApplication=(RefreshApplication)getApplication();
        refreshApplication.setBalcconyLableRequestSucess(this);
        SearchKey=getIntent().getStringExtra(IntentKey.INTENT_SEARCH_KEY);
        inintViews();
        // page is 1 here only if nothing has advanced the static counter, since page is not reset
        // in onCreate.
        new GetHeaderDataTask().execute();

    }

    /**
     * Takes the new key directly instead of pulling it from the parent tab activity as FlushUI
     * does.
     */
    public void FlushUI2(String SearchKey){

       // A new search starts again from the first page.
       page = 1;
       this.SearchKey=SearchKey;
        new GetHeaderDataTask().execute();
    }

    public void FlushUI() {
        // Only valid while this activity runs as a child of searchResultBaseActivity; otherwise
        // the cast fails.
        searchResultBaseActivity srb= (searchResultBaseActivity) getParent();
        // UpdateUI calls the callback synchronously and only for a non-empty key, so the key is
        // already updated when the task below starts; with an empty key the previous key is
        // searched again.
        srb.UpdateUI(new searchResultBaseActivity.CallBack() {
            @Override
            public void getSearchKey(String SearchKey) {
                setSearhKey(SearchKey);
            }
        });
        page = 1;
        new GetHeaderDataTask().execute();

    }
    private void setSearhKey(String sk){
        this.SearchKey=sk;
    }
    private void inintViews(){
        garviNexProgress = (LinearLayout) findViewById(R.id.llytBalconyFirstLoading);
        refreshableLinearLayout = (RefreshableLinearLayout) findViewById(R.id.refreshableLinearLayout);
        refreshableLinearLayout.setRefreshListener(this);
        scrollView=(ScrollView)findViewById(R.id.refreshScrolllViewBalcony);
        refreshableLinearLayout.mfooterView = findViewById(R.id.rrlytBalconyFooterBg);
        refreshableLinearLayout.sv  =scrollView;
        refreshableLinearLayout.mfooterViewText = (TextView) findViewById(R.id.tvBalconyFooter);

        rrlytBalconyFooterBg = (RelativeLayout) findViewById(R.id.rrlytBalconyFooterBg);
   
        fragmentContainer = (LinearLayout) findViewById(R.id.fragmentContainer);
        llytBalconyLable = (LinearLayout) findViewById(R.id.llytBalconyLable);
        imageBalconyHead = (ImageView) findViewById(R.id.imageBalconyHead);


        RecordLength = (TextView)findViewById(R.id.tv_searchresult_recordlength);
        gridView = (GridView)findViewById(R.id.activity_myfavorite_collection_item_gridView);
        gridView.setOnItemClickListener(this);

        fragmentManager = getSupportFragmentManager();
        lableFragment = LableFragment.newInstance();
        Bundle bundle = new Bundle();
        //在这里可以更改LableFragment现实的样式
        bundle.putString(LableFragment.TAG_WHERE, LableFragment.TAG_WHERE);
        lableFragment.setArguments(bundle);


    }

@Override
public void onRefresh() {
  // A header state of 4 restarts the search from page 1. A footer state of 4 requests the current
  // page, which showContent has already moved past the last loaded one.
  if (refreshableLinearLayout.mRefreshState == 4) {
                page = 1;
      new GetHeaderDataTask().execute();
  }else if(refreshableLinearLayout.mfooterRefreshState==4){
      new GetHeaderDataTask().execute();
  }

}



 @Override
 public void OnRequestSucess() {
     lableRequestEnd = true;

 }



    /**
     * Ends the refresh animation and swaps the loading view for the list before choosing what to
     * show.
     */
    private void showContent(){
        refreshableLinearLayout.finishRefresh();
        refreshableLinearLayout.setVisibility(View.VISIBLE);
        garviNexProgress.setVisibility(View.GONE);

        // Non-empty results: show them all and move to the next page. For example, a first page of
        // 4 items leaves page at 2.
        if (recommentItemList!=null&&recommentItemList.size()>0) {
            showMyResult(recommentItemList);
            page++;
        }else if (adapter != null) {
            showMyResult(recommentItemList);
        }else{
            // Empty results before any grid exists: replace the whole refreshable layout with the
            // no-data view.
            LinearLayout relativeLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.curie_rl_nodata_bg, null);
            ((TextView)relativeLayout.findViewById(R.id.iv_nodata_tips)).setText("没有搜索到相关产品,\n可以试下别的词");
            refreshableLinearLayout.removeAllViews();
            refreshableLinearLayout.addView(relativeLayout);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent actbalconyDetailIntent=new Intent(this, ActBalconyDetail.class);
        Bundle bundle=new Bundle();
        // The position indexes the list of loaded results. The key matches the one the adapter's
        // click handler uses.
        bundle.putSerializable("USERITEM_KEY",recommentItemList.get(position));
        actbalconyDetailIntent.putExtras(bundle);
        startActivity(actbalconyDetailIntent);
    }

    private class GetHeaderDataTask extends AsyncTask<Void,Void,ResultList<UserRecommentItem>> {
        @Override
        protected ResultList<UserRecommentItem> doInBackground(Void... params) {
            headerRequestEnd = false;
            // page is read on the background thread and sent as the Offset string, for example
            // page 3 becomes "3".
            return DataClient.getSearchRusultProductlist(refreshApplication, page, getRequestParams(page + "",SearchKey));
        }

        @Override
        protected void onPostExecute(ResultList<UserRecommentItem> resultlist) {
            headerRequestEnd = true;
            // Cleared only when page 1 arrives. On a null result the refresh is finished and the
            // current list is kept.
            if (resultlist != null) {
                    List<UserRecommentItem> resultUserRecommentItem = resultlist.getPecialList();
                    if (page == 1) {
                        recommentItemList.clear();
                    }
                    // An empty later page leaves the list and page unchanged and only stops the
                    // footer refresh.
                    if (page > 1 && resultUserRecommentItem.isEmpty()) {
                        refreshableLinearLayout.finishRefresh();
                    } else {
                        recommentItemList.addAll(resultUserRecommentItem);
                        showContent();
                    }
            } else {
                // A failed request still hides the first-load progress so the screen is not stuck
                // on loading.
                refreshableLinearLayout.finishRefresh();
                refreshableLinearLayout.setVisibility(View.VISIBLE);
                garviNexProgress.setVisibility(View.GONE);
            }

            super.onPostExecute(resultlist);
        }
    }

    /**
     * Requests 4 rows per page. Offset carries the page number, not an item offset.
     */
    private List<NameValuePair> getRequestParams(String Offset,String SearchKey) {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("Offset", Offset));
        list.add(new BasicNameValuePair("PageRows", "4"));
        list.add(new BasicNameValuePair("SearchKey",SearchKey));
        list.add(new BasicNameValuePair("PictureSize","2"));
        return list;
    }
    /**
     * Stays null until the first non-empty result, which is how showContent tells the first-ever
     * empty search apart.
     */
    private VIPdiaryPageAdapter adapter;



    /**
     * Shows the number of items loaded so far, not a server total: two full pages show 8. Each
     * call builds a new adapter over the same shared list.
     */
    private void showMyResult(List<UserRecommentItem> recommentItemList) {
        int recordLength = recommentItemList.size();
        if(recordLength>0){
            RecordLength.setText("这里找到"+recordLength+"款相关好物");
        }else{
            RecordLength.setText("没有搜索到相关产品,\n可以试下别的词");
        }
        adapter = new VIPdiaryPageAdapter(refreshApplication,this,gridView, recommentItemList);
        gridView.setAdapter(adapter);
    }
}
