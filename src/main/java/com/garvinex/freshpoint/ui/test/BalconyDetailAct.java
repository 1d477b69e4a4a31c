/*
 * Hosts a RecommendCommendContentFragment in fragmentContainer and closes when the back area is
 * tapped. onCreate must call inintViews before fragmentAttach, because inintViews sets both the
 * fragment manager and the fragment instance. A short toast with the class name appears on each
 * creation.
 */
package com.garvinex.freshpoint.ui.test;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.fragment.RecommendCommendContentFragment;
import com.garvinex.freshpoint.ui.BaseActivity;
import com.garvinex.freshpoint.utils.CommonTools;

public class BalconyDetailAct extends BaseActivity implements View.OnClickListener {
	
	private FragmentManager fragmentManager =null;
	private RecommendCommendContentFragment recommendCommendContentFragment=null;
	public static final String FRAGMENT_ID= "fragment_";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balconydetail);
		inintViews();
		CommonTools.showShortToast(this, "BalconyDetailAct");
		
		// The tag is FRAGMENT_ID followed by a fixed numeric suffix. Replacing under the same tag
		// keeps a single fragment in the container.
		fragmentAttach(recommendCommendContentFragment,FRAGMENT_ID + "2131427660");

	}
	

	private void fragmentAttach(Fragment fragment, String fragmenttag){

		// replace removes any fragment already in the container before adding this one.
		fragmentManager
		        .beginTransaction()
		        .replace(R.id.fragmentContainer, fragment, fragmenttag).commit();
	}
	
	private void inintViews() {
		findViewById(R.id.llytBalconyDetailBackBg).setOnClickListener(this);
		fragmentManager =getSupportFragmentManager();
		recommendCommendContentFragment = RecommendCommendContentFragment.newInstance();
		
	}

	@Override
	public void onClick(View view) {
		finish();
	}

}
