/*
 * Fills the tab strip of the special-goods page. When stored SpecialType rows exist, it adds one
 * SpecialContentFragment tab per row, titled with the row name. Otherwise it adds six fixed tabs
 * titled from the category_page_array resource. Each tab gets a Bundle whose SPECIAL_TYPE value
 * tells the content fragment which category it shows.
 */
package com.garvinex.freshpoint.fragment;

import android.os.Bundle;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.adapter.SpecialFragmentAdapter;
import com.garvinex.freshpoint.business.SpecialType;
import com.garvinex.freshpoint.dao.daointerface.DataAccessObject;

import java.util.List;

/**
 * @ClassName: SpecialPageFragment 
 * @Description: 名品汇页面 
 *
 */

public class SpecialPageFragment extends AbsPageFragment{
	
	/**
	 * The instance has no arguments; this fragment reads none itself.
	 */
	public static SpecialPageFragment newInstance() {
		return new SpecialPageFragment();
	}

	/*
	 * 显示背景的每个名品汇item
	 * adapter              名品汇面板
	 */
	@Override
	protected void onSetupTabAdapter(SpecialFragmentAdapter adapter) {
		// The titles are loaded even when stored types are used; the fallback reads indexes 0 to
		// 5, so the array needs at least six entries.
		String[] title = getResources().getStringArray(R.array.category_page_array);
		DataAccessObject<SpecialType> specialTypeDao = application.getDataAccessObject(SpecialType.class);
		 // The list is read from the local data store each time the tabs are set up.
		 List<SpecialType> lisetSpecialType=specialTypeDao.getAll();
		
		if(lisetSpecialType!=null&&lisetSpecialType.size()>0){//名品汇大类表不为空，即随登录动态更新大类参数
			// Tab i gets list position i as its SPECIAL_TYPE and the tag "type_"+i; for example,
			// three stored types give tags type_0, type_1 and type_2 with values 0, 1 and 2.
			for(int i=0;i<lisetSpecialType.size();i++){
				Bundle bundle = new Bundle();
				bundle.putInt(SpecialContentFragment.SPECIAL_TYPE,i);
				adapter.addTab(lisetSpecialType.get(i).getName(), "type_"+i, SpecialContentFragment.class, bundle);
				
			}
		}else{//否则取默认值
			// Every fallback tab gets its own new Bundle, so no two tabs share one arguments
			// object.
			Bundle bundle = new Bundle();
			bundle.putInt(SpecialContentFragment.SPECIAL_TYPE,SpecialContentFragment.TYPE_ONE);
			adapter.addTab(title[0], "one", SpecialContentFragment.class, bundle);
			
			bundle = new Bundle();
			bundle.putInt(SpecialContentFragment.SPECIAL_TYPE,SpecialContentFragment.TYPE_TWO);
			adapter.addTab(title[1], "two", SpecialContentFragment.class, bundle);
			
			bundle = new Bundle();
			bundle.putInt(SpecialContentFragment.SPECIAL_TYPE,SpecialContentFragment.TYPE_THREE);
			adapter.addTab(title[2], "three", SpecialContentFragment.class, bundle);
			
			bundle = new Bundle();
			bundle.putInt(SpecialContentFragment.SPECIAL_TYPE,SpecialContentFragment.TYPE_FOUR);
			adapter.addTab(title[3], "four", SpecialContentFragment.class, bundle);
			
			bundle = new Bundle();
			bundle.putInt(SpecialContentFragment.SPECIAL_TYPE,SpecialContentFragment.TYPE_FIVE);
			adapter.addTab(title[4], "five", SpecialContentFragment.class, bundle);
			
			bundle = new Bundle();
			bundle.putInt(SpecialContentFragment.SPECIAL_TYPE,SpecialContentFragment.TYPE_SIX);
			adapter.addTab(title[5], "six", SpecialContentFragment.class, bundle);
		} 
	}
	
}
