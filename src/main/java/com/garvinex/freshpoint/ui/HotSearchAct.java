/*
 * Shows a search screen with a text field, a grid of hot search tags and a flow layout of tags
 * loaded from the server. Each search path opens searchResultBaseActivity with the chosen word in
 * the INTENT_SEARCH_KEY extra. onCreate fetches the data access objects and drawables, then
 * initViews wires the cancel button, the keyboard search action and the grid, fills the grid from
 * a local list, and finally calls getServerData. A successful server reply replaces
 * listHotSearchKey, and showHotTag turns each entry into a clickable view in the flow layout.
 * Typed searches and flow-layout taps also store the word with application.setSearchKey; grid taps
 * only put it in the intent.
 */
package com.garvinex.freshpoint.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvinex.freshpoint.HDefinition.TagsInfo;
import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.ImageInfo;
import com.garvinex.freshpoint.business.TagInfo;
import com.garvinex.freshpoint.business.UserInfo;
import com.garvinex.freshpoint.customview.AutoClearEditText;
import com.garvinex.freshpoint.customview.FlowLayout;
import com.garvinex.freshpoint.dao.daointerface.DataAccessObject;
import com.garvinex.freshpoint.ui.searchResult.searchResultBaseActivity;
import com.garvinex.freshpoint.utils.IntentKey;
import com.umeng.socialize.facebook.controller.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the cancel button and as the item listener registered on the
 * grid.
 */
public final class HotSearchAct extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    private Button btnCancel;
    private RefreshApplication application;
    private String SearchKey;
    private DataAccessObject<UserInfo> userInfoDataAccessObject = null;
    private DataAccessObject<ImageInfo> imageInfoDataAccessObject = null;
    private String shareUrl = "http://app.example/RP1117.htm";
    private DataAccessObject<TagInfo> tagInfoDataAccessObject = null;

    private Drawable itemDefaultDrawable = null;
    private Drawable itemPresedDrawable = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, so it does not pop up before the
        // user focuses the search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.curie_activity_hot_tag);

        application = (RefreshApplication) getApplication();
        userInfoDataAccessObject = application.getDataAccessObject(UserInfo.class);
        imageInfoDataAccessObject = application.getDataAccessObject(ImageInfo.class);
        tagInfoDataAccessObject = application.getDataAccessObject(TagInfo.class);
        addActivity(this);
        itemDefaultDrawable = getResources().getDrawable(R.drawable.curie_chooser_lable_drawable_default);
        itemPresedDrawable = getResources().getDrawable(R.drawable.curie_chooser_lable_drawable_pressed);

        initViews();
    }

    private GridView gridViewLableHot = null;
    private AutoClearEditText atoSearchEditText = null;
    private FlowLayout flowHotTag = null;
    /**
     * Built in initViews and later replaced by the server reply; showHotTag iterates whatever list
     * this field holds when it runs.
     */
    private ArrayList<TagsInfo> listHotSearchKey = null;//热搜词集合

    private void initViews() {

        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);

        gridViewLableHot = (GridView) findViewById(R.id.gridViewLableHot);
        gridViewLableHot.setOnItemClickListener(this);

        flowHotTag = (FlowLayout) findViewById(R.id.flowHotTag);

        atoSearchEditText = (AutoClearEditText) findViewById(R.id.atoSearchEditText);
        atoSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A search starts on an action with a null event or on the key down event;
                    // the key up event of the same press does nothing here.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        String searchKey = atoSearchEditText.getText().toString().trim();
                        // The test is on the trimmed text, and the shared search key is set only
                        // when the search is started.
                        if (!TextUtils.isEmpty(searchKey)) {
                            application.setSearchKey(searchKey);
                            Intent productDetailIntent = new Intent(HotSearchAct.this, searchResultBaseActivity.class);
                            productDetailIntent.putExtra(IntentKey.INTENT_SEARCH_KEY, searchKey);
                            startActivity(productDetailIntent);
                        } else {
                            // Blank or whitespace-only input shows a toast asking for a search
                            // word and starts nothing.
                            ToastUtil.showToast(HotSearchAct.this, "请输入搜索词");
                        }
                    }
                    return true;
                }
                // Returning false leaves other actions unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });

        // The grid is filled from ten local entries with ids "1" to "10" before any server data
        // arrives; the ids must stay numeric because the adapter's getItemId parses them.
        listHotSearchKey = new ArrayList();
        //输入假数据
        {
            TagsInfo hotLable = new TagsInfo();
            hotLable.setId("1");
            hotLable.setName("test1");
            listHotSearchKey.add(hotLable);
        }
        {
            TagsInfo hotLable = new TagsInfo();
            hotLable.setId("2");
            hotLable.setName("test2");
            listHotSearchKey.add(hotLable);
        }
        {
            TagsInfo hotLable = new TagsInfo();
            hotLable.setId("3");
            hotLable.setName("test3");
            listHotSearchKey.add(hotLable);
        }
        {
            TagsInfo hotLable = new TagsInfo();
            hotLable.setId("4");
            hotLable.setName("test4");
            listHotSearchKey.add(hotLable);
        }
        {
            TagsInfo hotLable = new TagsInfo();
            hotLable.setId("5");
            hotLable.setName("test5");
            listHotSearchKey.add(hotLable);
        }
        {
            TagsInfo hotLable = new TagsInfo();
            hotLable.setId("6");
            hotLable.setName("test6");
            listHotSearchKey.add(hotLable);
        }
        {
            TagsInfo hotLable = new TagsInfo();
            hotLable.setId("7");
            hotLable.setName("test7");
            listHotSearchKey.add(hotLable);
        }
        {
            TagsInfo hotLable = new TagsInfo();
            hotLable.setId("8");
            hotLable.setName("test8");
            listHotSearchKey.add(hotLable);
        }
        {
            TagsInfo hotLable = new TagsInfo();
            hotLable.setId("9");
            hotLable.setName("test9");
            listHotSearchKey.add(hotLable);
        }
        {
            TagsInfo hotLable = new TagsInfo();
            hotLable.setId("10");
            hotLable.setName("test10");
            listHotSearchKey.add(hotLable);
        }

        // The adapter keeps this list object, so the later reassignment of listHotSearchKey in
        // getServerData does not change what the grid shows.
        HotLableAdapter hotLableAdapter = new HotLableAdapter(listHotSearchKey, this);
        gridViewLableHot.setAdapter(hotLableAdapter);

        // The server request starts only after the views exist, because its success path adds
        // views to flowHotTag.
        getServerData();
    }

    private void getServerData() {
        // onError and onWrong do nothing, so a failed request leaves the flow layout empty and the
        // grid with its local entries.
        HGetDataFromServer.GetHotSearchKeyList(new HGetDataFromServer.GeneralCallBack() {
            @Override
            public void onSuccess(Object... obj) {
                // The first callback argument is cast to an ArrayList of TagsInfo; an object of
                // another type would raise ClassCastException here.
                listHotSearchKey = (ArrayList<TagsInfo>) obj[0];
                showHotTag();
            }

            @Override
            public void onError(int reason_id, String msg) {

            }

            @Override
            public void onWrong(String msg) {

            }

        });
    }

    private void showHotTag() {
        // Views are appended to flowHotTag and none are removed first, so each call adds one view
        // per entry.
        for (final TagsInfo tagInfo : listHotSearchKey) {
            final String tagName = tagInfo.getName();
            Log.d("byw", tagName + "");
            // Each tag gets its own inflated item layout, added to the flow layout sized to wrap
            // its text.
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(HotSearchAct.this).inflate(R.layout.curie_hotsearch_item, null);
            TextView lableTv1 = (TextView) relativeLayout.findViewById(R.id.tvLableHotItem);
            String s = tagInfo.getId() + ",";
            lableTv1.setText(tagName);
            relativeLayout.setTag("");
            flowHotTag.addView(relativeLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // tagInfo and tagName are final, so each listener captures the entry from its own loop
            // pass.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent searchResult = new Intent(HotSearchAct.this, searchResultBaseActivity.class);
                    searchResult.putExtra(IntentKey.INTENT_SEARCH_KEY, tagInfo.getName());
                    application.setSearchKey(tagName);
                    startActivity(searchResult);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnCancel:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        System.gc();// 系统回收
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing the back key calls finishAllActivity and then still passes the event to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAllActivity();
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Grid taps are handled by the listener that getView sets on each cell, not here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    private class HotLable {
        public String name;
        public String id;
    }

    /**
     * Binds the grid to a fixed list of TagsInfo, one cell per entry, using the same item layout
     * as the flow-layout tags.
     */
    private class HotLableAdapter extends BaseAdapter {

        private Context context;
        private List<TagsInfo> listHotLable = null;
        private LayoutInflater layoutInflater = null;

        public HotLableAdapter(List<TagsInfo> listHotLable, Context context) {
            this.listHotLable = listHotLable;
            this.context = context;
            layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return listHotLable.size();
        }

        @Override
        public Object getItem(int position) {
            return listHotLable.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id string is parsed as a long, for example "7" becomes 7; a non-numeric id would
            // throw NumberFormatException.
            return Long.parseLong(listHotLable.get(position).getId());
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            ViewHolder viewHolder;
            // A new cell is inflated only when no recycled view is offered; its TextView is cached
            // in a ViewHolder stored as the view's tag, so a reused cell skips findViewById.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.curie_hotsearch_item,
                        null);
                viewHolder = new ViewHolder();
                viewHolder.tvHotLable = (TextView) convertView
                        .findViewById(R.id.tvLableHotItem);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // 复用的视图也要绑定当前位置
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is read when the cell is tapped; unlike the flow-layout tags,
                    // this path leaves the application's search key unchanged.
                    Intent searchResult = new Intent(HotSearchAct.this, searchResultBaseActivity.class);
                    searchResult.putExtra(IntentKey.INTENT_SEARCH_KEY, listHotLable.get(position).getName());
                    startActivity(searchResult);
                }
            });

            TagsInfo itemHotLable = listHotLable.get(position);
            viewHolder.tvHotLable.setText(itemHotLable.getName());

            return convertView;
        }

        private class ViewHolder {
            public TextView tvHotLable;
        }
    }
}
