/*
 * Lists talents (DaRen) found for a search key, fetched page by page through
 * HGetDataFromServer.getDaRenList, and lets the user follow or unfollow each one. onCreate reads
 * the member id and search key, builds the adapter over the activity's DaRenList and requests page
 * 1. The DaRenInfo callback appends each non-empty page and advances CurrentPage. Scrolling to the
 * end and stopping requests the next page while the adapter holds fewer than Count rows. The
 * parent searchResultBaseActivity calls FlushUI to restart from page 1, and each row's follow
 * button flips the item's follow state locally and sends the matching request.
 */
package com.garvinex.freshpoint.ui.searchResult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvinex.freshpoint.HDefinition.DaRen;
import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.ui.HGetDataFromServer;
import com.garvinex.freshpoint.ui.myfavorite.HMermberOthersActivity;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.MyBitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchResultDaRenActivity extends Activity implements
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    private Context context;
    private ListView listView;
    private ArrayList<DaRen> DaRenList;
    private MyAdapter adapter;
    private MyBitmapUtils bitmapUtils;
    private RefreshApplication mApplication;
    /**
     * Rows per request. CurrentPage is the next page to fetch and is passed as filldata's Offset.
     */
    private int PageRows = 10;
    private int CurrentPage = 1;
    /**
     * Set by onScroll when the last row is visible, and consumed and reset by
     * onScrollStateChanged.
     */
    Boolean isLastRow = false;
    /**
     * Set true before a next-page request and false when DaRenInfo gets a page or an error.
     */
    private boolean isLoading = false;
    private TextView recordLength;
    /**
     * Total result count compared with the adapter's size; static, so every instance shares it.
     */
    public static int Count = 0;
    private TextView fansNum;
    private RelativeLayout layoutSettingBack;
    private SharedPreferences sp;
    private String MemberId;
    /**
     * Scratch follow state shared by all rows; the click handler reads it again from the item
     * before use.
     */
    private int fllowStateNum;
    RelativeLayout rl_loadingProgress;
    private String SearchKey;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.curie_activity_daren_base);
        this.context = this;
        // Must run before filldata, since it sets SearchKey; initView must run before listView is
        // used.
        getIntentData();
        initView();
        bitmapUtils = new MyBitmapUtils(this.context);
        mApplication = (RefreshApplication) getApplication();
        DaRenList = new ArrayList<>();
        // The adapter wraps this same list object, so rows added in DaRenInfo appear after
        // notifyDataSetChanged.
        adapter = new MyAdapter(DaRenList, this.context);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        filldata(CurrentPage, PageRows,SearchKey);
    }

    public void FlushUI(){

        // getParent is cast, so this activity must be hosted inside a searchResultBaseActivity.
        searchResultBaseActivity srb = (searchResultBaseActivity)this.getParent();
        srb.UpdateUI(new searchResultBaseActivity.CallBack() {
            @Override
            public void getSearchKey(String SearchKey) {
                setSearhKey(SearchKey);
            }
        });
        findViewById(R.id.rl_nodata_default_bg).setVisibility(View.GONE);
        rl_loadingProgress.setVisibility(View.VISIBLE);
        // A new search starts again from the first page, using whatever SearchKey holds now.
        CurrentPage = 1;
        // Cleared before the request so the first page does not land after old results.
        DaRenList.clear();
        filldata(CurrentPage, PageRows,SearchKey);
        // The new adapter wraps the same cleared list.
        adapter = new MyAdapter(DaRenList, this.context);

        listView.setAdapter(adapter);

    }
    private void setSearhKey(String sk){
        SearchKey = sk;
    }
    /**
     * Without a MemberId extra, the id comes from the "UserInfo" preferences and defaults to an
     * empty string. The search key is the application's current one, as the other result tabs read it.
     */
    private void getIntentData() {
        // 从输入页传递过来的关键字
        if (getIntent().getStringExtra("MemberId")==null){
            sp = this.getSharedPreferences("UserInfo",MODE_PRIVATE);
            MemberId = sp.getString("MemberId","");
        }else{
            MemberId = getIntent().getStringExtra("MemberId");
        }
        SearchKey = ((RefreshApplication) getApplication()).getSearchKey();
    }

    private void initView() {
        // Hides the fans title bar section of the shared layout.
        findViewById(R.id.layoutSettingTitle_fans).setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.listView);

        rl_loadingProgress = (RelativeLayout)findViewById(R.id.rl_loadingProgress);
        recordLength = (TextView)findViewById(R.id.tv_recordlength);
    }

    /**
     * Returns DaRenList at once, before the server answers; rows arrive later through DaRenInfo,
     * which appends to this list.
     */
    public ArrayList filldata(int Offset, int PageRows,String SearchKey) {
        HGetDataFromServer.getDaRenList(mApplication.getLocalToken(),SearchKey,Offset,PageRows,new DaRenInfo());
        return DaRenList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent actbalconyDetailIntent = new Intent(this, HMermberOthersActivity.class);
        Bundle bundle = new Bundle();
        // The tapped item is passed as a Serializable under "DaRenItem", inside a bundle stored as
        // the "DaRenItemBundle" extra.
        bundle.putSerializable("DaRenItem",DaRenList.get(position));
        actbalconyDetailIntent.putExtra("DaRenItemBundle",bundle);
        startActivity(actbalconyDetailIntent);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when the last row is visible and scrolling has stopped. Resetting isLastRow
        // means one stop triggers one request. Example: Count 25 with 20 rows loaded requests the
        // page in CurrentPage; with Count 0 the size check never passes and only the toast shows.
        if (isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (adapter.getCount() < Count) {
                isLoading = true;
                filldata(CurrentPage, PageRows,SearchKey);
            } else {
                // 数据已经加载完
                Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
            }
            isLastRow = false;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, first 15 plus 5 visible equals 20 total, so the end has been reached; an
        // empty list never counts.
        if ((firstVisibleItem + visibleItemCount == totalItemCount) && totalItemCount > 0) {
            isLastRow = true;
        }
    }

    /**
     * Its fields are looked up again on every getView, even for a recycled row.
     */
    private class ViewHolder {
        ImageView icon;
        TextView name;
        TextView body;
        TextView saiNum;
        TextView fansNum;
        TextView levelDiamond;
        public ImageButton followState;

    }

    /**
     * 内部类 实现baseadapter
     *
     */
    public class MyAdapter extends BaseAdapter {
        private Context context;
        private List<DaRen> DaRenList;
        private int count;
        LayoutInflater inflater;

        public MyAdapter(Context context) {
            this.context = context;
        }

        public MyAdapter(List<DaRen> DaRenList, Context context) {
            this.DaRenList = DaRenList;
            this.context = context;
            inflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            // Recomputed on every call from the live list, so appended pages are counted.
            count = DaRenList.size();
            return count;

        }

        @Override
        public Object getItem(int position) {
            return DaRenList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder vh;
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = getLayoutInflater().inflate(
                        R.layout.curie_activity_searchresult_listview_item, null);

                convertView.setTag(vh);
            } else {
                vh=(ViewHolder)convertView.getTag();
            }
            vh.icon = (ImageView) convertView.findViewById(R.id.favoriteAuthorIcon);

            if(DaRenList.get(position).getPicture() != null) {
                // Loads the avatar through Universal Image Loader with PRODUCT_IMAGE_OPTION; all
                // four listener callbacks are empty.
                ImageLoader.getInstance().displayImage(DaRenList.get(position).getPicture(),vh.icon, CommonTools.HDefines.PRODUCT_IMAGE_OPTION, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }

            fllowStateNum = DaRenList.get(position).getFollowState(); // 根据模型获取关注状态

            vh.name = (TextView) convertView.findViewById(R.id.favoriteAuthorName);
            vh.body = (TextView) convertView.findViewById(R.id.favoriteAuthorDescription);

            vh.saiNum=(TextView)convertView.findViewById(R.id.tv_shaiNum);
            vh.fansNum=(TextView)convertView.findViewById(R.id.fansNum);

            vh.levelDiamond=(TextView)convertView.findViewById(R.id.tv_level_zhuan);

            vh.followState =(ImageButton) convertView.findViewById(R.id.image_followState);
            vh.followState.setEnabled(true);
            vh.icon.setTag(position);

            vh.name.setText(DaRenList.get(position).getName());
            // Longer descriptions are cut to their first 13 characters plus "...". For example, a
            // 20-character text shows 13 characters and "...".
            if (DaRenList.get(position).getDetailContent().length() > 13) {
                vh.body.setText(DaRenList.get(position).getDetailContent().substring(0, 13) + "...");
            } else {
                vh.body.setText(DaRenList.get(position).getDetailContent());
            }
            vh.icon.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    Intent actbalconyDetailIntent = new Intent(SearchResultDaRenActivity.this, HMermberOthersActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("DaRenItem",(Serializable) DaRenList.get(position));
                    actbalconyDetailIntent.putExtra("DaRenItemBundle",bundle);
                    SearchResultDaRenActivity.this.startActivity(actbalconyDetailIntent);
                }
            });
            // Appending "" turns the number into text; setText with an int would be read as a
            // string resource id.
            vh.saiNum.setText(DaRenList.get(position).getReProductNum()+"");
            vh.fansNum.setText(DaRenList.get(position).getFollowNum()+"");

            DaRenList.get(position).getFollowState();
            // The button image reflects the item's current state at bind time.
            imageButtonFocusState(vh.followState,DaRenList.get(position).getFollowState()); // 根据关注状态加载关注按钮的影像

            final ImageButton ib = vh.followState;
            vh.followState.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // 根据当前关注状态添加或取消关注
                    fllowStateNum = DaRenList.get(position).getFollowState();
                    // States 0 and 1 send a follow request and move to 2 and 3. States 2 and 3
                    // send a cancel request and move to 0 and 1. Any other value sends nothing and
                    // is stored back unchanged.
                    switch (fllowStateNum) {
                        case 0:
                            addFollow(DaRenList.get(position).getId() + ""); // 添加关注请求
                            fllowStateNum = 2;
                            break;
                        case 1:
                            addFollow(DaRenList.get(position).getId() + ""); // 添加关注请求
                            fllowStateNum = 3;
                            break;
                        case 2:
                            cancelFollow(DaRenList.get(position).getId() + ""); // 取消关注请求
                            fllowStateNum = 0;
                            break;
                        case 3:
                            cancelFollow(DaRenList.get(position).getId() + ""); // 取消关注请求
                            fllowStateNum = 1;
                            break;
                    }
                    // The new state is stored and shown right away; the server reply only produces
                    // a toast and does not change it.
                    DaRenList.get(position).setFollowState(fllowStateNum);
                    imageButtonFocusState(ib,fllowStateNum);
                }
            });
            convertView.setTag(vh);
            return convertView;
        }
    }
    /**
     * States 0 and 1 share the add image, 2 shows followed and 3 shows the mutual image; any other
     * value leaves the background as it was.
     */
    private void imageButtonFocusState(ImageButton imagebutton, int followstate) {
        if (followstate == 0) { // 未知
            imagebutton.setBackground(getResources().getDrawable(R.mipmap.activity_recommend_add_focus));
        } else if (1 == followstate) {// 未关注
            imagebutton.setBackground(getResources().getDrawable(R.mipmap.activity_recommend_add_focus));
        } else if (2 == followstate) {//已关注
            imagebutton.setBackground(getResources().getDrawable(R.mipmap.activity_recommend_added_focus));
        } else if (3 == followstate) {//互粉
            imagebutton.setBackground(getResources().getDrawable(R.mipmap.activity_recommend_added_focus_two));
        }
    }

    /**
     * Unfollows the talent with the given id. Only success and error show a toast; onWrong shows
     * nothing.
     */
    private void cancelFollow(String followMemberId) {

        HGetDataFromServer.CancelFollow(mApplication.getLocalToken(),
                followMemberId, new HGetDataFromServer.GeneralCallBack() {

                    @Override
                    public void onSuccess(Object... data) {
                        Toast.makeText(SearchResultDaRenActivity.this,"已取消关注",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(int code, String error) {
                        Toast.makeText(SearchResultDaRenActivity.this,"取消关注失败，稍后再试",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onWrong(String error) {

                    }
                });
    }

    /**
     * Follows the talent with the given id. Only success and error show a toast; onWrong shows
     * nothing.
     */
    private void addFollow(String followMemberId) {
        HGetDataFromServer.addFollowMember(mApplication.getLocalToken(),
                followMemberId, new HGetDataFromServer.GeneralCallBack() {
                    @Override
                    public void onSuccess(Object... data) {
                        Toast.makeText(SearchResultDaRenActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(int code, String error) {
                        Toast.makeText(SearchResultDaRenActivity.this, "关注失败，稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onWrong(String error) {
                    }
                }
        );
    }

    /**
     * Uses HGetDataFromServer.addFollow, a different request from the addFollowMember call made by
     * row buttons.
     */
    public void addfollow(String MemberId) {
        HGetDataFromServer.addFollow(mApplication.getLocalToken(),
                MemberId, new HGetDataFromServer.GeneralCallBack() {
                    @Override
                    public void onSuccess(Object... data) {
                        Toast.makeText(SearchResultDaRenActivity.this,"添加关注成功",Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onError(int code, String error) {
                        Toast.makeText(SearchResultDaRenActivity.this,"添加关注失败,稍后再试",Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onWrong(String error) {

                    }
                });
    }

    // 取消关注的方法
    private void CancelFollow(String MemberId) {
        HGetDataFromServer.CancelFollow(mApplication.getLocalToken(),
                MemberId, new HGetDataFromServer.GeneralCallBack() {

                    @Override
                    public void onSuccess(Object... data) {
                        Toast.makeText(SearchResultDaRenActivity.this.context,"已取消关注",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(int code, String error) {
                        Toast.makeText(SearchResultDaRenActivity.this.context,"取消关注失败,请稍后再试",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onWrong(String error) {

                    }
                });
    }


    /**
     * 达人数据回调接口
     */
    private class DaRenInfo implements HGetDataFromServer.GeneralCallBack{

        /**
         * data[0] must be an ArrayList of DaRen. A non-empty page is appended and advances
         * CurrentPage. A null or empty page hides the list and shows the no-data background.
         * Errors hide the loading indicator and show a fixed failure message.
         */
        @Override
        public void onSuccess(Object... data) {
            // The list and both indicators are reset first; only the empty-page branch changes
            // them again.
            listView.setVisibility(View.VISIBLE);
            rl_loadingProgress.setVisibility(View.GONE);
            findViewById(R.id.rl_nodata_default_bg).setVisibility(View.GONE);
            // Unchecked cast; any other type in data[0] throws ClassCastException.
            ArrayList<DaRen> list = (ArrayList<DaRen>) data[0];
            if (list!=null&&list.size()>0){
                DaRenList.addAll(list);
                // Advanced only for a non-empty page, so after an empty reply the next request
                // asks for the same page again.
                CurrentPage++;
                adapter.notifyDataSetChanged();
                isLoading = false;
            }else{
                findViewById(R.id.rl_nodata_default_bg).setVisibility(View.VISIBLE);
                findViewById(R.id.listView).setVisibility(View.GONE);
            }
        }
        @Override
        public void onError(int code, String error) {
            rl_loadingProgress.setVisibility(View.GONE);
            // The list's visibility is left as it was, so rows already loaded stay on screen.
            isLoading = false;
            Toast.makeText(SearchResultDaRenActivity.this, "获取达人列表失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onWrong(String error) {
            rl_loadingProgress.setVisibility(View.GONE);
            // Handled the same way as onError.
            isLoading = false;
            Toast.makeText(SearchResultDaRenActivity.this, "获取达人列表失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
