/*
 * Hosts two tabs in a TabHost: tag "DaRen" runs HDaRen and tag "Tag" runs HotTagFollowActivity,
 * each as an activity started from an Intent. Two custom LinearLayouts switch between the tabs
 * through onClick, and the back layout finishes this activity. The iv_tag image is visible only
 * while the Tag tab is selected.
 */
package com.garvinex.freshpoint.ui.myfavorite;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.garvinex.freshpoint.R;

public class HMyFollow extends TabActivity  implements View.OnClickListener{
    
    private RelativeLayout llBack;
    private TabHost tabHost;
    private LinearLayout iv_daren;
    private LinearLayout llDaren;
    private ImageView iv_tag;
    private LinearLayout llTag;
    
    private RelativeLayout layoutSettingBack;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_myfllow);
        // This must come after setContentView, because the TabHost comes from the layout just
        // inflated.
        this.tabHost = this.getTabHost();   
        
        this.iv_daren = (LinearLayout) findViewById(R.id.daren);
        this.iv_tag = (ImageView) findViewById(R.id.iv_tag);
    
        this.addTab("DaRen", "达人", HDaRen.class);
        this.addTab("Tag", "标签", HotTagFollowActivity.class);
        
        this.llDaren = (LinearLayout) findViewById(R.id.ll_daren);
        this.llTag = (LinearLayout) findViewById(R.id.ll_tag);
        this.llBack = (RelativeLayout)findViewById(R.id.layoutSettingBack);
        
        this.llBack.setOnClickListener(this);
        this.llDaren.setOnClickListener(this);
        this.llTag.setOnClickListener(this);
        // iv_tag starts hidden because DaRen, the first tab added, is the current tab at start.
        this.iv_tag.setVisibility(View.INVISIBLE);
    
    }

    /**
     * Builds a spec with the given tag and indicator text and an Intent for the activity class as
     * its content. The tag strings passed here must match the ones onClick compares against.
     */
    public void addTab(String labelId, CharSequence label, Class<?>activityclass){          
        TabHost.TabSpec spec = this.tabHost.newTabSpec(labelId); 
        spec.setIndicator(label);
        Intent intent = new  Intent(this, activityclass);   
        spec.setContent(intent);    
        this.tabHost.addTab(spec);  
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.layoutSettingBack:
            finish();
            break;
        case R.id.ll_daren:
            // Switching is skipped when the tab is already current, so repeated taps leave the tab
            // and iv_tag as they are.
            if(!this.tabHost.getCurrentTabTag().equals("DaRen")){
            this.tabHost.setCurrentTabByTag("DaRen");
            this.iv_tag.setVisibility(View.INVISIBLE);
            }
            break;
        case R.id.ll_tag:
            if(!this.tabHost.getCurrentTabTag().equals("Tag")){
            this.tabHost.setCurrentTabByTag("Tag");
            this.iv_tag.setVisibility(View.VISIBLE);
            }
            break;

        default:
            break;
        }
        
    }

}
