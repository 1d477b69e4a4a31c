/*
 * Fills the talent page tab strip with one TalentContentFragment tab per stored MemberTagList row.
 * Each tab is titled with the tag name and gets its list position under TALENT_TYPE. The content
 * fragment later uses that position to pick the same row again. When no rows are stored, no tabs
 * are added.
 */
package com.garvinex.freshpoint.fragment;

import android.os.Bundle;

import com.garvinex.freshpoint.adapter.TalentFragmentAdapter;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.MemberTagList;
import com.garvinex.freshpoint.dao.daointerface.DataAccessObject;

import java.util.List;

/**
 * @ClassName: TalentPageFragment 
 * @Description: 达人馆页面
 *
 */

public class TalentPageFragment extends AbsTalentPageFragment {
	
	public static TalentPageFragment newInstance() {
		return new TalentPageFragment();
	}
	
	/*
	 * 显示达人馆的列表
	 * adapter             
	 */
	@Override
	protected void onSetupTabAdapter(TalentFragmentAdapter adapter) {
		
		// The application object is reached through the activity's application context and cast to
		// RefreshApplication.
		RefreshApplication application = (RefreshApplication) getActivity().getApplicationContext();
		DataAccessObject dataAccessManager = application.getDataAccessObject(MemberTagList.class);
		List<MemberTagList> memberTagListList =(List<MemberTagList>) dataAccessManager.getAll();
		
		// A null or empty list leaves the adapter without tabs; there is no fallback set.
		if(memberTagListList!=null&&memberTagListList.size()>0){
			// Tab i gets position i and tag "type_"+i, matching the index TalentContentFragment
			// reads back from the same list.
			for(int i=0;i<memberTagListList.size();i++){
				Bundle bundle = new Bundle();
				bundle.putInt(TalentContentFragment.TALENT_TYPE,i);
				adapter.addTab(memberTagListList.get(i).getName(), "type_"+i, TalentContentFragment.class, bundle);					
			}
		}
	}
}
