/*
 * Shows one member's profile header, built from a DaRen passed as a Parcelable extra under
 * "MemberItem" in the starting Intent. onCreate reads that extra and then initView binds the name,
 * the counts and the description; fillData does nothing.
 */
package com.garvinex.freshpoint.ui.myfavorite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.garvinex.freshpoint.HDefinition.DaRen;
import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.customview.CircleImageView;
import com.garvinex.freshpoint.utils.MyBitmapUtils;

/**
 * 会员信息展开页
 *
 */

public class HMemberActivity extends Activity {
	private TextView jianjie;
	private DaRen daren;
	private CircleImageView userIcon;
	private TextView username;
	private TextView fansNum;
	private TextView fllowNum;
	private ListView listview;
	public static final String FRAGMENT_ID = "fragment_";
	private Context context;
	private MyBitmapUtils myBitmapUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_memberdetail);
		Intent mendetailIntent= getIntent();
		// If the extra is absent this is null, and initView then fails at its first use of daren,
		// so callers must put the member under "MemberItem".
		daren=(DaRen) mendetailIntent.getParcelableExtra("MemberItem");
		myBitmapUtils = new MyBitmapUtils(context);

		// Must run after daren is read, because initView binds its fields straight away.
		initView();
		fillData();
	}

	public void fillData() {
	}

	public void initView() {
		userIcon = (CircleImageView) findViewById(R.id.ivMyFavoriteUser);
		username = (TextView) findViewById(R.id.tv_username);
		fansNum = (TextView) findViewById(R.id.tv_fansNum);
		jianjie = (TextView) findViewById(R.id.tv_jianjie);
		fllowNum = (TextView) findViewById(R.id.tv_fllowNum);
		// Counts go through String.valueOf so setText receives text rather than a resource id.
		username.setText(daren.getName());
		fansNum.setText(String.valueOf(daren.getFollowNum()));
		fllowNum.setText(String.valueOf(daren.getFollowNum()));
		jianjie.setText(daren.getDetailContent());
	}
}
