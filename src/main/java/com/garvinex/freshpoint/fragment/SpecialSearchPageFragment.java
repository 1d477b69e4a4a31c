/*
 * Fills the tab strip of the special-goods search page with SpecialSearchContentFragment tabs.
 * When stored SpecialType rows exist, it adds them in reverse order, each Bundle holding that
 * row's list position. Otherwise it adds six fallback tabs in the order two, one, three, four,
 * five, six. The fallback tabs all share one default title. The content fragment selects its
 * category from application.getCurrentpage(), not from the value stored here.
 */
package com.garvinex.freshpoint.fragment;

import android.os.Bundle;

import com.garvinex.freshpoint.adapter.SpecialSearchFragmentAdapter;
import com.garvinex.freshpoint.business.SpecialType;
import com.garvinex.freshpoint.dao.daointerface.DataAccessObject;

import java.util.List;

public class SpecialSearchPageFragment extends AbsSearchPageFragment {
	public static SpecialSearchPageFragment newInstance() {
		return new SpecialSearchPageFragment();
	}

	/**
	 * Called with the adapter that should receive the tabs; the method only adds tabs and keeps no
	 * state.
	 */
	@Override
	protected void onSetupTabAdapter(SpecialSearchFragmentAdapter adapter) {
		//默认标签标题
		String[] title2 = { ""};
		DataAccessObject<SpecialType> specialTypeDao = application.getDataAccessObject(SpecialType.class);		
		 List<SpecialType> lisetSpecialType=specialTypeDao.getAll();
		 //检查有没有返回名品汇类别
		 if(lisetSpecialType!=null&&lisetSpecialType.size()>0){
			 // The loop runs from the last row down, so three stored types add tabs type_2, type_1
			 // and type_0 in that order, with SPECIAL_TYPE values 2, 1 and 0.
			 for (int i = lisetSpecialType.size()-1; i >=0; i--) {
					Bundle bundle = new Bundle();
					bundle.putInt(SpecialSearchContentFragment.SPECIAL_TYPE, i);
					adapter.addTab(lisetSpecialType.get(i).getName(), "type_" + i, SpecialSearchContentFragment.class,
							bundle);
				}
		 }else{
			// Fallback tabs use distinct tags but the same title2[0] title; TYPE_TWO is added
			// before TYPE_ONE.
			Bundle two = new Bundle();
			two.putInt(SpecialSearchContentFragment.SPECIAL_TYPE,SpecialSearchContentFragment.TYPE_TWO);
			adapter.addTab(title2[0], "two", SpecialSearchContentFragment.class, two);
			
			Bundle one = new Bundle();
			one.putInt(SpecialSearchContentFragment.SPECIAL_TYPE,SpecialSearchContentFragment.TYPE_ONE);
			adapter.addTab(title2[0], "one", SpecialSearchContentFragment.class, one);
			
			Bundle three = new Bundle();
			three.putInt(SpecialSearchContentFragment.SPECIAL_TYPE,SpecialSearchContentFragment.TYPE_THREE);
			adapter.addTab(title2[0], "three", SpecialSearchContentFragment.class, three);
			
			Bundle four = new Bundle();
			four.putInt(SpecialSearchContentFragment.SPECIAL_TYPE,SpecialSearchContentFragment.TYPE_FOUR);
			adapter.addTab(title2[0], "four", SpecialSearchContentFragment.class, four);
			
			Bundle five = new Bundle();
			five.putInt(SpecialSearchContentFragment.SPECIAL_TYPE,SpecialSearchContentFragment.TYPE_FIVE);
			adapter.addTab(title2[0], "five", SpecialSearchContentFragment.class, five);
			Bundle six = new Bundle();
			six.putInt(SpecialSearchContentFragment.SPECIAL_TYPE,SpecialSearchContentFragment.TYPE_SIX);
			adapter.addTab(title2[0], "six", SpecialSearchContentFragment.class, six);
		 }
	}
	
}
