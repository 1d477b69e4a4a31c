/*
 * Hosts a TalentPageFragment in specialContent and closes when the back area is tapped.
 */
package com.garvinex.freshpoint.ui.test;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.fragment.TalentPageFragment;
import com.garvinex.freshpoint.ui.BaseActivity;

public class TalentListAct extends BaseActivity implements
		View.OnClickListener {
	private FragmentManager fragmentManager =null;
	private static final String  TALENT_PAGE_TAG="TALENT_PAGE_TAG";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_talent);
		inintViews();
		

	}

	
	private void inintViews() {
		findViewById(R.id.llytTalentBackBg).setOnClickListener(this);
		fragmentManager =getSupportFragmentManager();
		// show() needs fragmentManager, so it runs after that is set.
		show();
	}
	
	private void show() {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.specialContent, TalentPageFragment.newInstance(),TALENT_PAGE_TAG).commit();

	}

	@Override
	public void onClick(View view) {
		// The back area is the only view registered, so any click closes the screen.
		finish();
	}


}
