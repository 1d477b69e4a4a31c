/*
 * Shows one product category: the title text comes from the "name" intent extra, and a
 * ClassItemFragment fills the content area with the "id" extra as its CATEGORY_ID argument. For
 * its lifetime the screen replaces the application's item-class-name listener, keeping the old one
 * to hand back in onDestroy. Back controls finish, the two "me" controls log event 003 and open
 * HProductClassification, and tapping the overlay mask hides it and reports that to the
 * application. Umeng page statistics are tied to onResume and onPause.
 */
package com.garvinex.freshpoint.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.fragment.ClassItemFragment;
import com.garvinex.freshpoint.ui.HClassification.HProductClassification;
import com.umeng.analytics.MobclickAgent;

/**
 *  作用页面
 */
public class ClassItemActivity extends BaseActivity implements  View.OnClickListener,
    RefreshApplication.OnItemClassNameListener{

    private static final String ITEM_PAGE_TAG = "ITEM_PAGE_TAG";

    private FragmentManager fragmentManager;
    private RefreshApplication application;
    private LinearLayout llytItemMast;
    private TextView tvItemTitle;
    private ImageView imageItemBar;

    private RefreshApplication.OnItemClassNameListener previousNameListener;

    /**
     * Both are replaced in getIntentValues by the intent extras; getStringExtra gives null for a
     * missing key, so these empty defaults do not survive onCreate.
     */
    private String name = "";
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_item);
        application = (RefreshApplication) getApplication();
        // Class names go back to the screen below once this one is gone (onDestroy).
        previousNameListener = application.getOnItemClassNameListener();
        application.setOnItemClassNameListener(this);

        getIntentValues();
        initView();
    }


    private void getIntentValues() {
        name = getIntent().getStringExtra("name");
        id = getIntent().getStringExtra("id");
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Dismissing the mask hides it now and calls itemMast(true) on the application, while
            // showMastPromp checks istemMaste() at start-up to decide whether to hide it right
            // away.
            case R.id.llytItemMast:
                llytItemMast.setVisibility(View.GONE);
                application.itemMast(true);
                break;
            case R.id.llytClassItemBackBg:
            case R.id.imClassItemImageBack:
                finish();
                break;
            // Both controls log Umeng event 003 before opening HProductClassification on top of
            // this screen.
            case R.id.buttonMe:
            case R.id.llytMe:
                MobclickAgent.onEvent(this, "003");

                Intent intent = new Intent(this, HProductClassification.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("deprecation")
    private void initView() {

        //获取碎片管理者
        fragmentManager = getSupportFragmentManager();

        findViewById(R.id.buttonMe).setOnClickListener(this);
        findViewById(R.id.llytMe).setOnClickListener(this);
        findViewById(R.id.llytSpecialDetailBar).setOnClickListener(this);
        findViewById(R.id.llytClassItemBackBg).setOnClickListener(this);
        findViewById(R.id.imClassItemImageBack).setOnClickListener(this);

        imageItemBar = (ImageView) findViewById(R.id.imageItemBar);

        tvItemTitle = (TextView) findViewById(R.id.tvItemTitle);

        llytItemMast = (LinearLayout) findViewById(R.id.llytItemMast);

        llytItemMast.setOnClickListener(this);


        // The bar image gives way to a text title showing the category name from the intent.
        imageItemBar.setVisibility(View.GONE);
        tvItemTitle.setVisibility(View.VISIBLE);

        tvItemTitle.setText(name);

        showMastPromp();

        show();
    }

    private void showMastPromp() {
        // The mask keeps the layout's visibility unless the application reports istemMaste() true,
        // in which case it starts hidden.
        if(application.istemMaste()){
            llytItemMast.setVisibility(View.GONE);
        }
    }

    private void show() {


        FragmentTransaction ft = fragmentManager.beginTransaction();

        // The category id goes in as the CATEGORY_ID argument, and replace with ITEM_PAGE_TAG
        // swaps out whatever fragment the specialContent container held.
        ClassItemFragment classItemFragment = ClassItemFragment.newInstance();

        Bundle bundle = new Bundle();
        bundle.putString("CATEGORY_ID",id);

        classItemFragment.setArguments(bundle);

        ft.replace(R.id.specialContent, classItemFragment, ITEM_PAGE_TAG).
                commit();

    }

    /**
     * 页面获得焦点
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//友盟统计
    }

    /**
     * 页面失去焦点
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);//友盟统计
    }

    /**
     * Required by the listener interface; names delivered while this screen is registered are
     * ignored.
     */
    @Override
    public void onItemClassClick(String name) {

    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restores the listener captured in onCreate, whatever it was, rather than clearing it.
        application.setOnItemClassNameListener(previousNameListener);
    }
}
