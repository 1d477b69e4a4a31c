/*
 * Shows a paged list of the members the logged-in user follows, fetched from the server, and lets
 * the user unfollow a member by tapping the row's follow icon. onCreate reads the member id from
 * preferences, wires the adapter and listeners, and requests the first page. onScroll flags when
 * the last row is in view, and onScrollStateChanged then asks for the next page once the list is
 * idle, while the adapter holds fewer rows than the static Count. Page replies append to the list
 * the adapter shares, and an unfollow removes a row that CancelFollow restores if the server call
 * fails.
 */
package com.garvinex.freshpoint.ui.myfavorite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvinex.freshpoint.HDefinition.DaRen;
import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.ui.HGetDataFromServer;
import com.garvinex.freshpoint.utils.MyBitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 达人
 *
 */
public class HDaRen extends Activity implements
        android.widget.AdapterView.OnItemClickListener,
        android.widget.AbsListView.OnScrollListener {
    /**
     * Upper bound for paging, checked in onScrollStateChanged; it is static, so all instances
     * share it, and it starts at 0, so more pages are requested only after it is set above the
     * current row count.
     */
    public static int Count = 0;
    /**
     * The adapter is given this same list object, so pages appended here and rows removed by
     * unfollow show up after notifyDataSetChanged.
     */
    private ArrayList<DaRen> DaRenList;
    private MyAdapter adapter;
    private ListView listView;
    private String MemberId;
    private Context context;
    private MyBitmapUtils bitmapUtils;

    private RefreshApplication mApplication;
    // 分页加载
    private int PageRows = 10;
    /**
     * Page number, starting at 1, sent as the offset argument; it advances only when a reply holds
     * rows, so an empty or failed reply makes the next load ask for the same page again.
     */
    private int CurrentPage = 1;
    /**
     * Set by onScroll when the last row is visible and cleared by onScrollStateChanged once
     * scrolling stops.
     */
    Boolean isLastRow = false;
    /**
     * Set true before a scroll-triggered load; cleared on failure or when a non-empty page
     * arrives, but left as it is by an empty page.
     */
    private boolean isLoading = false;

    RelativeLayout rl_loadingProgress;
    private SharedPreferences sp;// 取所登陆用户

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daren);
        context = this;
        sp = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        // Falls back to an empty string when no member id is stored, and that value is sent
        // unchanged with the follow-list request.
        MemberId = sp.getString("MemberId", "");
        bitmapUtils = new MyBitmapUtils(context);
        mApplication = (RefreshApplication) getApplication();
        DaRenList = new ArrayList<DaRen>();
        adapter = new MyAdapter(DaRenList, context);
        listView = (ListView) findViewById(R.id.listView);
        rl_loadingProgress = (RelativeLayout) findViewById(R.id.rl_loadingProgress);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        // The first page is requested here, and the progress layout stays visible until a
        // response hides it.
        filldata(CurrentPage, PageRows);// 分页加载
    }

    /**
     * Returns the same list at once, before the callback runs, so the returned list does not yet
     * hold the requested page; the first call passes page 1 with 10 rows.
     */
    public ArrayList filldata(int Offset, int PageRows) {
        HGetDataFromServer.getMyFllowsMemberList(MemberId, Offset, PageRows,new HGetDataFromServer.GeneralCallBack() {

            @Override
            public void onWrong(String message) {
                rl_loadingProgress.setVisibility(View.GONE);
                isLoading = false;
                Toast.makeText(context, "获取关注列表失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object... o) {
                listView.setVisibility(View.VISIBLE);
                rl_loadingProgress.setVisibility(View.GONE);
                // The first callback argument is taken as the page of followed members.
                ArrayList<DaRen> temps = (ArrayList<DaRen>) o[0];
                // An empty page changes nothing; e.g. after page 1 gave 10 rows, CurrentPage is 2,
                // and an empty reply leaves it at 2 for the next scroll.
                if (DaRenList != null && temps.size() > 0) {
                    DaRenList.addAll(temps);
                    CurrentPage++;
                    adapter.notifyDataSetChanged();
                    isLoading = false;
                }
            }

            @Override
            public void onError(int statusCode, String errorMsg) {
                rl_loadingProgress.setVisibility(View.GONE);
                isLoading = false;
                Toast.makeText(context, "获取关注列表失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

        });
        return DaRenList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent actbalconyDetailIntent = new Intent(this, HMermberOthersActivity.class);
        Bundle bundle = new Bundle();
        Log.d("byw", "HDaRen:Id:" + DaRenList.get(position).getId());
        // The tapped member goes in as a Serializable under "DaRenItem", inside a bundle stored as
        // "DaRenItemBundle", so the opened activity has to read both keys.
        bundle.putSerializable("DaRenItem", DaRenList.get(position));
        actbalconyDetailIntent.putExtra("DaRenItemBundle", bundle);
        startActivity(actbalconyDetailIntent);
    }

    /**
     * Lists followed members with icon, name, description, two counts and a follow-state icon that
     * unfollows on tap.
     */
    public class MyAdapter extends BaseAdapter {
        private List<DaRen> DaRenList;
        LayoutInflater inflater;
        private Context context;
        private int count;

        /**
         * Leaves the list and inflater unset; the activity builds its adapter with the
         * two-argument constructor.
         */
        public MyAdapter(Context context) {
            this.context = context;
        }

        public MyAdapter(List<DaRen> DaRenList, Context context) {
            this.DaRenList = DaRenList;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            count = DaRenList.size();
            return count;

        }

        @Override
        public Object getItem(int position) {
            return DaRenList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, so ids shift when a row is removed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) { // 状态为空，new ViewHolder
                vh = new ViewHolder();
                // Inflating with a null parent means the item layout's root layout params are not
                // applied.
                convertView = inflater.inflate(R.layout.daren_item, null);// 装载布局
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // Views are looked up again on every bind, so a recycled holder always points at the
            // views of this convertView.
            vh.icon = (ImageView) convertView.findViewById(R.id.favoriteAuthorIcon);
            vh.name = (TextView) convertView.findViewById(R.id.favoriteAuthorName);
            vh.body = (TextView) convertView.findViewById(R.id.favoriteAuthorDescription);
            vh.saiNum = (TextView) convertView.findViewById(R.id.tv_shaiNum);
            vh.fansNum = (TextView) convertView.findViewById(R.id.fansNum);
            vh.followState = (ImageView) convertView.findViewById(R.id.image_followState);
            vh.followState.setEnabled(true);

            vh.icon.setTag(position);
            bitmapUtils
                    .display(vh.icon, DaRenList.get(position).getPicture(), position);
            vh.name.setText(DaRenList.get(position).getName());
            vh.body.setText(DaRenList.get(position).getDetailContent());
            // Appending "" makes these text, so setText does not take the number as a resource id.
            vh.saiNum.setText(DaRenList.get(position).getReProductNum() + "");
            vh.fansNum.setText(DaRenList.get(position).getFollowNum() + "");

            int followState = DaRenList.get(position).getFollowState();
            // States 2 and 3 set their icons; any other value gets the layout's default icon.
            switch (followState) {
                case 2:{
                    Drawable unFollowdraw = getResources().getDrawable(
                            R.mipmap.activity_recommend_added_focus);
                    vh.followState.setBackground(unFollowdraw);
                }
                    break;
                case 3:{
                    Drawable followeddraw = getResources().getDrawable(
                            R.mipmap.activity_recommend_added_focus_two);
                    vh.followState.setBackground(followeddraw);
                }
                    break;

                default:
                    vh.followState.setBackground(getResources().getDrawable(
                            R.mipmap.activity_recommend_added_focus));
                    break;
            }

            // A new listener is set on every bind and captures this bind's position, so a click
            // acts on whatever member is at that index when it happens.
            vh.followState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This one id is never sent to CancelFollow or removed; it only gets a
                    // toast.
                    if (DaRenList.get(position).getId() != 54250) {
                        Toast.makeText(HDaRen.this, "已取消关注", Toast.LENGTH_SHORT).show();
                        // 点击取消关注，传服务器 id，并从列表中移除该关注项，刷新adapter
                        // The row is removed at once and put back if the server call fails.
                        CancelFollow(DaRenList.remove(position), position);
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(HDaRen.this, "系统会员不能删除", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            convertView.setTag(vh);
            return convertView;
        }
    }

    private class ViewHolder {
        ImageView icon;
        TextView name;
        TextView body;
        TextView saiNum;
        TextView fansNum;
        public ImageView followState;
    }

    /**
     * 拖动到最底部时开始加载更多，并处于加载状态
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A load needs both a visible last row and an idle list, so a fling past the end sends one
        // request, and only after it settles.
        if (isLastRow && scrollState == SCROLL_STATE_IDLE) {// 数据到底,且listView滚动闲置
            if (adapter.getCount() < Count) {
                isLoading = true;
                filldata(CurrentPage, PageRows);
            }
            // Cleared whether or not a page was requested, so a later idle state away from the end
            // does not trigger another load.
            isLastRow = false;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // 获取最后一个可见view的索引listItem, 列表总数count
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
            isLastRow = true;
        }

    }

    /**
     * 点击取消关注，传uid给服务器
     */
    private void CancelFollow(final DaRen daRen, final int position) {
        // Sends the removed row's member id; on failure the row goes back at its old position,
        // or at the end if the list has shrunk since.
        HGetDataFromServer.CancelFollow(mApplication.getLocalToken(), daRen.getId() + "",new HGetDataFromServer.GeneralCallBack() {

            @Override
            public void onWrong(String message) {
                // Math.min keeps the index within 0..size, because add rejects an index past the
                // end; e.g. position 7 with 5 rows left reinserts at 5.
                DaRenList.add(Math.min(position, DaRenList.size()), daRen);
                adapter.notifyDataSetChanged();
                Toast.makeText(context, "取消关注失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object... o) {
                // No list change here, since the row was already removed before the request was
                // sent.
                Toast.makeText(context, "已取消关注", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int statusCode, String errorMsg) {
                DaRenList.add(Math.min(position, DaRenList.size()), daRen);
                adapter.notifyDataSetChanged();
                Toast.makeText(context, "取消关注失败", Toast.LENGTH_SHORT).show();

            }
        });

    }
}
