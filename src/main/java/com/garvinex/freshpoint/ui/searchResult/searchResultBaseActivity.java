/*
 * Hosts three search tabs (products, specials and people) as child activities inside a TabHost,
 * with a search box above them. The key comes from the launching intent and is stored in
 * RefreshApplication, and addTab copies it into each tab's intent. A search from the box stores
 * the trimmed key in the application and calls FlushUI on the current tab's activity, which can
 * read the key back through UpdateUI. Tapping a tab row switches tabs and highlights its label.
 */
package com.garvinex.freshpoint.ui.searchResult;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.customview.AutoClearEditText;
import com.garvinex.freshpoint.ui.test.SearchKeyResultProductActivity;
import com.garvinex.freshpoint.ui.test.SearchKeyResultSpecialActivity;
import com.garvinex.freshpoint.utils.IntentKey;
import com.umeng.socialize.facebook.controller.utils.ToastUtil;

public class searchResultBaseActivity extends TabActivity implements View.OnClickListener {
    private LinearLayout llGoods;
    private LinearLayout llGuides;
    private LinearLayout llDaren;
    private RefreshApplication mApplication;
    private RelativeLayout layoutBack;
    private TabHost tabHost;
    private TextView tvGoods;
    private TextView tvGuides;
    private TextView tvDaren;
    private AutoClearEditText autoClearEditText;
    private TextView tv_back;


    private String SearchKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard hidden when the screen opens, even though the search box is
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.curie_activity_search_result_base);
        mApplication = (RefreshApplication) getApplication();
        tabHost = getTabHost();
        // Must run before the tabs are added, because addTab reads the key from the application.
        getIntentData();
//        第一个是标签文字，第二个是tag，最后是该Tab对应的Activity
        addTab("产品", "GOODS", SearchKeyResultProductActivity.class);
        addTab("专题", "GUIDES", SearchKeyResultSpecialActivity.class);
        addTab("达人", "DAREN", SearchResultDaRenActivity.class);

        // Products is the initial tab, matching the GOODS tag used by the search and click
        // handlers.
        tabHost.setCurrentTabByTag("GOODS");

        initView();

    }

    /**
     * 获得传进来的搜索Key
     */
    private void getIntentData() {
        Intent intent = getIntent();
        SearchKey = intent.getStringExtra(IntentKey.INTENT_SEARCH_KEY);
        // Stored in the application so the search box, the tab intents and UpdateUI all read one
        // shared key.
        mApplication.setSearchKey(SearchKey);
    }


    private void initView() {
        llGoods = (LinearLayout) findViewById(R.id.ll_goods);
        llGuides = (LinearLayout) findViewById(R.id.ll_guides);
        llDaren = (LinearLayout) findViewById(R.id.ll_daren);
        layoutBack = (RelativeLayout) findViewById(R.id.layoutBack);
        tv_back = (TextView) findViewById(R.id.tv_back);

        tvGoods = (TextView) findViewById(R.id.tv_goods);
        tvGuides = (TextView) findViewById(R.id.tv_special);
        tvDaren = (TextView) findViewById(R.id.tv_daren);

        autoClearEditText = (AutoClearEditText) findViewById(R.id.atoSearchEditText);
        autoClearEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Prefilled with the key this screen was opened with.
        autoClearEditText.setText(mApplication.getSearchKey());
        autoClearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search runs on an action without a key event or on the key down of an
                // Enter key. Both are consumed, so no fake Enter follows the search button.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    String et = autoClearEditText.getText().toString().trim();
                    // Stored trimmed, only when non-empty; whitespace-only input shows the prompt.
                    if (!TextUtils.isEmpty(et)) {
                        mApplication.setSearchKey(et);

                        // The current tab tag picks which child activity is refreshed; a tag
                        // outside these three refreshes nothing.
                        if (tabHost.getCurrentTabTag().equals("GOODS")) {
                            SearchKeyResultProductActivity srpa;
                            // An intent-backed tab's content view comes from its child activity,
                            // so the view's context is that activity instance.
                            srpa = (SearchKeyResultProductActivity) tabHost.getCurrentView().getContext();
                            srpa.FlushUI();

                        } else if (tabHost.getCurrentTabTag().equals("GUIDES")) {
                            SearchKeyResultSpecialActivity srsa;
                            srsa = (SearchKeyResultSpecialActivity) tabHost.getCurrentView().getContext();
                            srsa.FlushUI();
                        } else if (tabHost.getCurrentTabTag().equals("DAREN")) {
                            SearchResultDaRenActivity sdra;
                            sdra = (SearchResultDaRenActivity) tabHost.getCurrentView().getContext();
                            sdra.FlushUI();
                        }


                    } else {
                        ToastUtil.showToast(searchResultBaseActivity.this, "请输入搜索词");
                    }
                    return true;
                }
                // Returning false leaves other actions unconsumed, so default editor handling still
                // runs.
                return false;
            }
        });
        //点击
        layoutBack.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        llDaren.setOnClickListener(this);
        llGoods.setOnClickListener(this);
        llGuides.setOnClickListener(this);

    }

    /**
     * 搜索词不为空时通过回调传出
     *
     * @param callBack
     */
    public void UpdateUI(CallBack callBack) {
        // The callback runs synchronously inside this call, and not at all when the stored key is
        // empty, leaving the caller's key unchanged.
        if (!TextUtils.isEmpty(mApplication.getSearchKey())) {

            callBack.getSearchKey(mApplication.getSearchKey());
        }

    }

    /**
     * Lets a tab activity receive the current key from this host.
     */
    public interface CallBack {
        void getSearchKey(String SearchKey);

    }


    /**
     * Each tab runs its own activity started from this intent, which carries the key stored at the
     * time the tab is added.
     */
    private void addTab(CharSequence label, String tag, Class<?> activity) {
        TabHost.TabSpec spec = tabHost.newTabSpec(tag);
        spec.setIndicator(label);
        Intent intent = new Intent(this, activity);
        intent.putExtra(IntentKey.INTENT_SEARCH_KEY, mApplication.getSearchKey());
        spec.setContent(intent);
        tabHost.addTab(spec);
    }


    @Override
    public void onClick(View v) {
        // Back and its text both close the screen. Each tab row switches only when not already
        // current, then paints its label black and the other two gray.
        switch (v.getId()) {
            case R.id.layoutBack:
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_daren:
                if (!tabHost.getCurrentTabTag().equals("DAREN")) {
                    tabHost.setCurrentTabByTag("DAREN");
                    tvGoods.setTextColor(Color.GRAY);
                    tvGuides.setTextColor(Color.GRAY);
                    tvDaren.setTextColor(Color.BLACK);
                }
                break;
            case R.id.ll_goods:
                if (!tabHost.getCurrentTabTag().equals("GOODS")) {
                    tabHost.setCurrentTabByTag("GOODS");
                    tvGoods.setTextColor(Color.BLACK);
                    tvGuides.setTextColor(Color.GRAY);
                    tvDaren.setTextColor(Color.GRAY);
                }

                break;
            case R.id.ll_guides:
                if (!tabHost.getCurrentTabTag().equals("GUIDES")) {
                    tabHost.setCurrentTabByTag("GUIDES");
                    tvGoods.setTextColor(Color.GRAY);
                    tvGuides.setTextColor(Color.BLACK);
                    tvDaren.setTextColor(Color.GRAY);
                }
                break;
        }
    }

}
