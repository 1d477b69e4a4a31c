/*
 * Hosts ItemFragment in the specialContent container, with a search box above it that opens the
 * search results screen and an overlay hint that the application remembers once dismissed. The
 * activity registers itself as the application's item-class-name listener in onCreate and again in
 * onResume, so it is the listener again after returning from another screen. When a non-empty
 * class name arrives, the bar image is replaced by a title showing that name. Both the Me button
 * and its layout log analytics event "003" and open HProductClassification.
 */
package com.garvinex.freshpoint.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.customview.AutoClearEditText;
import com.garvinex.freshpoint.fragment.ItemFragment;
import com.garvinex.freshpoint.ui.HClassification.HProductClassification;
import com.garvinex.freshpoint.ui.searchResult.searchResultBaseActivity;
import com.garvinex.freshpoint.utils.IntentKey;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.facebook.controller.utils.ToastUtil;

public class ItemActivity extends BaseActivity implements View.OnClickListener, RefreshApplication.OnItemClassNameListener {


    private FragmentManager fragmentManager;
    private AutoClearEditText autoClearEditText;
    /**
     * Tag given to the ItemFragment when it is put into the container.
     */
    private static final String ITEM_PAGE_TAG = "ITEM_PAGE_TAG";
    private LinearLayout llytItemMast;
    private RefreshApplication application;
    private ImageView imageItemBar;
    private TextView tvItemTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens, even though the search box is on it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_special_item);
        application = (RefreshApplication) getApplication();
        application.setOnItemClassNameListener(this);
        initView();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.llytItemMast:
                llytItemMast.setVisibility(View.GONE);
                // Records the dismissal on the application; showMastPromp reads it through
                // istemMaste on later openings.
                application.itemMast(true);
                break;
            case R.id.llytMe:
            case R.id.buttonMe:
                // Both views share this case, so either one logs event "003".
                MobclickAgent.onEvent(this, "003");
                startActivity(new Intent(this, HProductClassification.class));
                break;
            default:
                break;
        }
    }

    private void initView() {

        fragmentManager = getSupportFragmentManager();
        findViewById(R.id.buttonMe).setOnClickListener(this);
        findViewById(R.id.llytMe).setOnClickListener(this);
        imageItemBar = (ImageView) findViewById(R.id.imageItemBar);
        tvItemTitle = (TextView) findViewById(R.id.tvItemTitle);

        autoClearEditText = (AutoClearEditText) findViewById(R.id.atoSearchEditText);
        autoClearEditText.setText("");
        autoClearEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        autoClearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // IME_NULL covers the Enter key. Only the key down of a KeyEvent starts a
                // search; actions without a KeyEvent start it directly. Both are consumed, so no
                // fake Enter follows the keyboard's search button.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN)
                        return true;
                    String searchKey = autoClearEditText.getText().toString().trim();
                    // Only a non-empty trimmed key is stored on the application and opens the
                    // results screen.
                    if (!TextUtils.isEmpty(searchKey)) {
                        application.setSearchKey(searchKey);
                        Intent productDetailIntent = new Intent(ItemActivity.this, searchResultBaseActivity.class);
                        productDetailIntent.putExtra(IntentKey.INTENT_SEARCH_KEY, searchKey);
                        startActivity(productDetailIntent);
                    } else {
                        ToastUtil.showToast(ItemActivity.this, "请输入搜索词");
                    }
                    return true;
                }
                // Returning false leaves other actions to the editor's default handling.
                return false;
            }
        });

        llytItemMast = (LinearLayout) findViewById(R.id.llytItemMast);
        llytItemMast.setOnClickListener(this);
        // Runs after llytItemMast is assigned, which showMastPromp needs; the overlay is hidden at
        // start only when the application reports it dismissed.
        showMastPromp();
        show();
    }

    private void showMastPromp() {
       if(application.istemMaste()){
           llytItemMast.setVisibility(View.GONE);
       }

    }

    private void show() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // replace removes any fragment already in the container and adds a new ItemFragment each
        // call.
        ft.replace(R.id.specialContent, ItemFragment.newInstance(), ITEM_PAGE_TAG).commit();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registers again so name callbacks reach this screen after another screen may have set
        // itself as the listener.
        application.setOnItemClassNameListener(this);
        // Paired with MobclickAgent.onPause in onPause for the analytics session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onItemClassClick(String name) {

        // Null or empty names are ignored, leaving the bar image; once a name is shown, later
        // names only change the title text.
        if(!TextUtils.isEmpty(name)){

            imageItemBar.setVisibility(View.GONE);
            tvItemTitle.setVisibility(View.VISIBLE);
            tvItemTitle.setText(name);
        }
    }
}
