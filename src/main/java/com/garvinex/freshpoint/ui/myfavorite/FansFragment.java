/*
 * Fragment whose view is the fans_item layout, inflated without a parent, so the root's layout
 * parameters from a container are not applied.
 */
package com.garvinex.freshpoint.ui.myfavorite;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvinex.freshpoint.R;

public class FansFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fans_item, null);
	}

}
