/*
 * Shows the signed-in member's fans as a list. onCreate reads the member id from the "UserInfo"
 * preferences, and fillData asks the server for one page of fans; on success a new adapter is
 * built over the returned list. Each row shows a fan's picture, name, description and counts, plus
 * a follow toggle, and tapping a row opens that fan's detail screen. The toggle flips the fan's
 * entry in followStates, swaps the image at once, then sends an add or cancel follow request; on
 * error the entry is flipped back and the list is redrawn.
 */
package com.garvinex.freshpoint.ui.myfavorite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvinex.freshpoint.HDefinition.HFansInfo;
import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.ui.HGetDataFromServer;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.MyBitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * @description 我的粉丝
 * @ClassName: HMyFans
 * 
 */
public class HMyFans extends Activity implements View.OnClickListener {

	private ListView ll_fllows;
	private RelativeLayout layoutSetNameBack;
	private SharedPreferences sp;
	/**
	 * Offset and PageRows go unchanged into getMyFansList, and Offset stays 1 in this class, so
	 * each fillData call asks for the same page of 10 entries.
	 */
	private int Offset = 1;// 页面偏移
	private int PageRows = 10;// 每页的个数
	/**
	 * Stays null until fillData succeeds; the adapter and the row click listener index into it,
	 * and the adapter is only created once it is non-null.
	 */
	private ArrayList<HFansInfo> fansList;
	private String MemberId;
	private Context context;
	private MyBitmapUtils bitmapUtils;
	private TextView fans_num;

	/** 是否已经关注 */
	private Boolean isDefault = false;
	/** 每个粉丝当前的关注状态，以用户id为键 */
	private HashMap<String, Boolean> followStates = new HashMap<String, Boolean>();
	/** 应用程序的实例 */
	private RefreshApplication mApplication = null;
	private MyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fans);
		context = this;
		bitmapUtils = new MyBitmapUtils(this);
		mApplication = (RefreshApplication) getApplication();
		sp = this.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		MemberId = sp.getString("MemberId", "");
		fans_num=(TextView)findViewById(R.id.tv_num);

		layoutSetNameBack = (RelativeLayout) findViewById(R.id.layoutSetNameBack);
		ll_fllows = (ListView) findViewById(R.id.ll_fllows);
		layoutSetNameBack.setOnClickListener(this);
		// 跳转到粉丝详情
		ll_fllows.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String mallId = fansList.get(position).getId();
				Intent intent = new Intent(HMyFans.this,
						HmermberOtherFansActivity.class);
				Bundle bundle = new Bundle();
				// The fan item goes in as a Serializable under "DaRenItem", inside a bundle stored
				// under "DaRenItemBundle"; the opened screen has to read both keys.
				bundle.putSerializable("DaRenItem", fansList.get(position));
				intent.putExtra("DaRenItemBundle", bundle);
				startActivity(intent);
			}
		});
		fillData();
		
		// The count comes from the launching intent's "fansNum" extra, not from the fetched list
		// size, and shows 0 when the extra is absent.
		fans_num.setText(getIntent().getIntExtra("fansNum", 0) + "");

	}

	private void fillData() {
		// onWrong and onError both show the same failure toast and leave any current list and
		// adapter in place.
		HGetDataFromServer.getMyFansList(MemberId, Offset, PageRows,
				new HGetDataFromServer.GeneralCallBack() {

					@Override
					public void onWrong(String message) {
						Toast.makeText(context, "获取粉丝列表失败，请稍后重试", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(Object... params) {
						// Unchecked cast of the first callback value; if it is null, no adapter is
						// set and the list stays empty.
						fansList = (ArrayList<HFansInfo>) params[0];
						if (fansList != null) {
							Log.d("byw:fanslist:", fansList.size() + "");
							adapter = new MyAdapter(context);
							ll_fllows.setAdapter(adapter);
						}

					}

					@Override
					public void onError(int e, String info) {
						Toast.makeText(context, "获取粉丝列表失败，请稍后重试", Toast.LENGTH_SHORT).show();
					}
				});

	}

	public class MyAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context;

		public MyAdapter(Context context) {

			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Safe to call without a null check because the adapter is only built after fansList
			// is confirmed non-null.
			return fansList.size();
		}

		@Override
		public Object getItem(int position) {
			return fansList.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			final ViewHolder vh;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = inflater.inflate(R.layout.fans_item, null);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			// The child views are looked up again on every call, even when a recycled row already
			// holds them in its ViewHolder.
			vh.icon = (ImageView) convertView
					.findViewById(R.id.favoriteAuthorIcon);
			vh.name = (TextView) convertView
					.findViewById(R.id.favoriteAuthorName);
			vh.body = (TextView) convertView
					.findViewById(R.id.favoriteAuthorDescription);
			vh.saiNum = (TextView) convertView.findViewById(R.id.tv_shaiNum);
			vh.fansNum = (TextView) convertView.findViewById(R.id.fansNum);
			vh.sign = (TextView) convertView.findViewById(R.id.tv_jianjie);
			vh.followState = (ImageView) convertView
					.findViewById(R.id.image_followState);
			final ImageView fllowStateImage = vh.followState;
			// A new listener is set on every getView call, so a recycled row's toggle always acts
			// on the current position.
			vh.followState.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Boolean followed = followStates.get(fansList.get(position).getId());
					// A local entry wins over the server value. Example: server state 3 with no
					// local entry gives true, so the tap stores false, shows the follow image and
					// cancels the follow.
					isDefault = followed != null ? followed : fansList.get(position).getFollowState() == 3;
					// 如果已关注该用户
					if (isDefault) {
						// 点击后，已经取消关注，所以要置为未关注状态
						isDefault = isDefault ? false : true;
						followStates.put(fansList.get(position).getId(), isDefault);
						Drawable drawable = getResources().getDrawable(
								R.mipmap.followstate_follow);
						fllowStateImage.setBackground(drawable);
						// 跳转取消关注的接口
						CancelFollow(fansList.get(position).getId());
					}
					// 当前未关注该用户
					else {
						// 点击后，已经添加关注，所以要置为已关注状态
						isDefault = isDefault ? false : true;
						followStates.put(fansList.get(position).getId(), isDefault);
						Drawable drawable = getResources().getDrawable(
								R.mipmap.followstate_each);
						fllowStateImage.setBackground(drawable);
						// 跳转到添加关注的接口
						Log.d("byw", "要添加关注的id" + fansList.get(position).getId());
						addfollow(fansList.get(position).getId());

					}
				}
			});
			vh.followState.setEnabled(true);
			// The picture is requested through ImageLoader with a listener that does nothing, then
			// again through bitmapUtils into the same ImageView.
			ImageLoader.getInstance().displayImage(
					fansList.get(position).getPicture(), vh.icon,
					CommonTools.HDefines.PRODUCT_IMAGE_OPTION, new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {

						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {

						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {

						}
					});
			bitmapUtils.display(vh.icon, fansList.get(position).getPicture(),
					position);

			vh.name.setText(fansList.get(position).getName());
			vh.body.setText(fansList.get(position).getDetailContent());
			vh.saiNum.setText(fansList.get(position).getReProductNum() + "");
			vh.fansNum.setText(fansList.get(position).getFollowNum() + "");

			// 状态
			int state = fansList.get(position).getFollowState();
			// A local entry overrides the server state: true maps to 3 and false to 1. Any other
			// state matches no case and leaves the row's current background unchanged.
			Boolean followed = followStates.get(fansList.get(position).getId());
			if (followed != null) {
				state = followed ? 3 : 1;
			}

			switch (state) {
			// 单方关注
			case 1:
				Drawable drawable = getResources().getDrawable(
						R.mipmap.followstate_follow);
				vh.followState.setBackground(drawable);
				break;
			// 相互关注
			case 3:
				drawable = getResources().getDrawable(
						R.mipmap.followstate_each);
				vh.followState.setBackground(drawable);
				break;

			}

			convertView.setTag(vh);
			return convertView;
		}

		public void MakeToast(String text) {
			Toast.makeText(HMyFans.this, text,
					Toast.LENGTH_SHORT).show();
		}

		/**
		 * 
		 * @param id
		 *            要取消关注的用户id
		 */
		private void CancelFollow(final String id) {
			// onWrong does nothing. onError puts true back for this id and redraws the list, so
			// the row shows the mutual image again.
			HGetDataFromServer.CancelFollow(
					mApplication.getLocalToken(), id,
					new HGetDataFromServer.GeneralCallBack() {

						@Override
						public void onWrong(String message) {

						}

						@Override
						public void onSuccess(Object... params) {

							Toast.makeText(context, "已取消关注", 0).show();

						}

						@Override
						public void onError(int errorFrom, String error) {
							followStates.put(id, true);
							MyAdapter.this.notifyDataSetChanged();
							Toast.makeText(context, "取消关注失败", 0).show();
						}
					});

		}

		public void addfollow(final String id) {

			// Mirrors CancelFollow: onWrong does nothing, and onError stores false and redraws, so
			// the row goes back to the one-way image.
			HGetDataFromServer.addFollow(
					mApplication.getLocalToken(), id,
					new HGetDataFromServer.GeneralCallBack() {

						@Override
						public void onWrong(String message) {

						}

						@Override
						public void onSuccess(Object... params) {
							Toast.makeText(HMyFans.this, "添加关注成功", 0)
									.show();
						}

						@Override
						public void onError(int errorFrom, String error) {
							followStates.put(id, false);
							MyAdapter.this.notifyDataSetChanged();
							Toast.makeText(HMyFans.this, "添加关注失败", 0)
									.show();
						}
					});
		}

		class ViewHolder {
			String id;
			ImageView followState;
			ImageView icon;
			TextView name;
			TextView body;
			TextView saiNum;
			TextView fansNum;
			TextView sign;

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the back layout closes this screen.
		case R.id.layoutSetNameBack:
			finish();
			break;

		default:
			break;
		}
	}

}
