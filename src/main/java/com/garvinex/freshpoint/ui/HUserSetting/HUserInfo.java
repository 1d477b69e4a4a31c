/*
 * Shows and edits the signed-in user's profile. onCreate fills the icon, name, sex and signature
 * from the "UserInfo" preferences, and each row opens an editor activity for a result.
 * onActivityResult shows whatever the editor returned and keeps the non-null values in the mNew*
 * fields, setting bChanged. On back, saveUserInfo sends the edits stored in preferences to the
 * server with the app's local token. flushData then returns the new values to the caller before
 * finish. memberInfo is shared between the server callbacks and the view-refresh code.
 */
package com.garvinex.freshpoint.ui.HUserSetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvinex.freshpoint.HDefinition.HDefinition;
import com.garvinex.freshpoint.HDefinition.HMemberInfo;
import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.customview.CircleImageView;
import com.garvinex.freshpoint.ui.HGetDataFromServer;
import com.garvinex.freshpoint.utils.BitmapHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;

public class HUserInfo extends Activity {

	private static final String DIR_CACHE = "cache";
	private CircleImageView userIcon = null;
	private TextView userName = null;
	private TextView userSex = null;
	private TextView userSign = null;

	/**
	 * Latest accepted edits. They stay null for any field the user did not change in this session,
	 * so flushData may put null extras.
	 */
	private String mNewName;
	private String mNewSex;
	private String mNewSign;
	private Bitmap mNewIcon;
	/**
	 * Set only by onActivityResult. It is never cleared, so one accepted edit keeps it true until
	 * the activity ends.
	 */
	private boolean bChanged = false;

	private String mUserName = null;
	private String mUserSex = null;
	private String mUSerSign = null;
	private Bitmap mIconBitmap = null;
	/**
	 * Static, so the object built by flushData outlives this activity and is replaced on every
	 * back press.
	 */
	public static HMemberInfo hMemberInfo;
	private RefreshApplication mApplication = null;
	/**
	 * Assigned only inside the server callbacks, so it is null until one of saveUserInfo or
	 * getdataFromServer reports success.
	 */
	private HMemberInfo memberInfo;
	private File mCacheFileDir;
	private SharedPreferences sp;
	private LinearLayout ll_bindPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);

		mApplication = (RefreshApplication) getApplication();

		userIcon = (CircleImageView) findViewById(R.id.myFavoriteUserIcon);
		userName = (TextView) findViewById(R.id.tv_username);
		userSex = (TextView) findViewById(R.id.tv_usersex);
		userSign = (TextView) findViewById(R.id.tv_usersign);
		sp = getSharedPreferences("UserInfo", MODE_PRIVATE);

		// The icon is stored in preferences as a Base64 string under "img". It is decoded back to
		// bytes and then to a Bitmap.
		byte[] base64Data = Base64.decode(sp.getString("img", ""), Base64.DEFAULT);
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(base64Data);
		final Bitmap bitmap = BitmapFactory.decodeStream(byteArrayInputStream);
		// Scales the decoded icon to 60 by 60 before showing it in the round image view.
		Bitmap bmp = BitmapHelper.compressBitmap(bitmap, 60, 60, true);
		
		// Each default text is shown only when its key has never been written to these
		// preferences.
		String sex = sp.getString("UserSex", "未知");
		String username = sp.getString("UserName", "未设置");
		String usersign=sp.getString("UserSign", "还没有自己的签名哦！");
		
		userIcon.setImageBitmap(bmp);
		userName.setText(username);
		userSign.setText(usersign);
		userSex.setText(sex);

		// 返回按钮
		ViewGroup backBtn = (ViewGroup) findViewById(R.id.layoutUserInfoBack);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The values sent come from preferences under the mNew* keys, not from the mNew*
				// fields that onActivityResult fills.
				saveUserInfo(mApplication.getLocalToken(),
						sp.getString("mNewUserName", null),
						sp.getString("mNewIconPath", null),
						sp.getString("mNewUserSex", null),
						sp.getString("mNewUserSign", null));
				// bChanged is set only when an editor returned a non-null extra.
				if (bChanged && memberInfo != null) {
					// The guard matters because memberInfo may still be null if no server reply
					// has arrived yet, and initView dereferences it.
					mCacheFileDir = createFileDir(HUserInfo.this, DIR_CACHE);
					initView();
				}
				// Must run before finish so the result intent is set while the activity is still
				// finishing.
				flushData();
				finish();
			}
		});

		// 修改用户头像
		ViewGroup modifyIcon = (ViewGroup) findViewById(R.id.layoutModifyUserIcon);
		modifyIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// startActivityForResult returns at once. The picked icon arrives later in
				// onActivityResult under code 101.
				startActivityForResult(new Intent(HUserInfo.this,
						HChangeUserIcon.class), HDefinition.MODIFY_USER_ICON);
			}
		});

		// 修改昵称
		ViewGroup modifyName = (ViewGroup) findViewById(R.id.layoutModifyUserName);
		modifyName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The new name arrives later in onActivityResult under code 102.
				startActivityForResult(new Intent(HUserInfo.this,
						HChangeUserName.class), HDefinition.MODIFY_USER_NAME);
			}
		});

		// 修改性别
		ViewGroup modifySex = (ViewGroup) findViewById(R.id.layoutModifyUserSex);
		modifySex.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The chosen sex comes back through onActivityResult under MODIFY_USER_SEX.
				startActivityForResult(new Intent(HUserInfo.this,
						HChangeUserSex.class), HDefinition.MODIFY_USER_SEX);
			}
		});// 修改签名

		ViewGroup modifySign = (ViewGroup) findViewById(R.id.layoutModifyUserSign);
		modifySign.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(HUserInfo.this,
						HChangeUserSign.class), HDefinition.MODIFY_USER_SIGN);
			}
		});
	}

	private void showToast(String info) {
		Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
	}

	private void flushData() {
		// Reuses the intent that started this activity as the result intent, so the caller
		// receives its own extras plus the four profile values.
		Intent intent = getIntent();
		intent.putExtra(HDefinition.USER_SEX, mNewSex);
		intent.putExtra(HDefinition.USER_NAME, mNewName);
		intent.putExtra(HDefinition.USER_SIGN, mNewSign);

		intent.putExtra(HDefinition.USER_ICON, mNewIcon);
		hMemberInfo = new HMemberInfo();
		hMemberInfo.setName(mNewName);
		hMemberInfo.setPicture(HDefinition.USER_ICON);
		hMemberInfo.setDetailContent(mNewSign);
		// RESULT_OK is reported even when nothing was edited; the extras are then null.
		setResult(Activity.RESULT_OK, intent);
	}

	private void initView() {

		// Copies the server's view of the profile onto the screen, replacing what onActivityResult
		// showed.
		userName.setText(memberInfo.getName());
		userSign.setText(memberInfo.getDetailContent());
		userSex.setText(memberInfo.getSex());

	}

	public void getdataFromServer() {
		HGetDataFromServer.getMemberInfo(mApplication.getLocalToken(),
				new HGetDataFromServer.GeneralCallBack() {

					@Override
					public void onWrong(String response) {

					}

					@Override
					public void onSuccess(Object... object) {
						// Only the first callback argument is used, and it is expected to be an
						// HMemberInfo.
						memberInfo = (HMemberInfo) object[0];
						/**
						 * This method can only be called from within the looper
						 * thread to which the containing Activity or View
						 * belongs.
						 */
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								userName.setText(memberInfo.getName());
								userSign.setText(memberInfo.getDetailContent());
								userSex.setText(memberInfo.getSex());
							}
						});
					}

					@Override
					public void onError(int errorcode, String responseInfo) {

					}
				});
	}

	/**
	 * 判断sd卡是否存在
	 */
	public static boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		// Any state other than mounted counts as no card, so read-only or removed media fall back
		// to the app cache.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 创建指定名称的目录，有sd卡时放在sd卡上，否则放在缓存目录下
	 */
	public static File createFileDir(Context context, String dirName) {
		String dir;
		// For example, with a mounted card and dirName "cache" the path is the external storage
		// root plus "/cache". Otherwise it is the app cache directory plus "/cache".
		if (hasSdcard()) {
			dir = Environment.getExternalStorageDirectory() + File.separator
					+ dirName;
		} else {
			dir = context.getCacheDir().getPath() + File.separator + dirName;
		}
		File fileDir = new File(dir);
		// Creates missing parent directories too. An existing directory is returned unchanged.
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		return fileDir;
	}

	public void saveUserInfo(String key, String name, String bitmap, String sex,String sign) {

		try {
			// The call passes null for the icon, so the bitmap argument of this method is not
			// sent.
			HGetDataFromServer.saveUserInfo(key, name, null,
					sex, sign, new HGetDataFromServer.SaveUserInfoCallBack() {

						@Override
						public void onWrong(String response) {
							Log.d("byw",response);
						}

						@Override
						public void onSuccess(Object... object) {
							// A successful save replaces memberInfo, which the back handler then
							// uses to refresh the views.
							memberInfo = (HMemberInfo) object[0];
						}

						@Override
						public void onError(Object... object) {
							Log.d("byw",object[0]+"");
						}
					});
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case HDefinition.MODIFY_USER_ICON:
			if (resultCode == RESULT_OK) {
				// The editor is expected to return the icon as a Parcelable Bitmap under
				// USER_ICON.
				mIconBitmap = data.getParcelableExtra(HDefinition.USER_ICON);
				// The view is updated even when the extra is null. Only a non-null value marks the
				// profile as changed and is kept for flushData.
				userIcon.setImageBitmap(mIconBitmap);
				if (mIconBitmap != null) {
					bChanged = true;
					mNewIcon = mIconBitmap;
				}
			}
			break;
		case HDefinition.MODIFY_USER_NAME:
			if (resultCode == RESULT_OK) {
				// The same pattern follows for name, sex and signature: show the returned text,
				// and keep it only if it is non-null.
				mUserName = data.getStringExtra(HDefinition.USER_NAME);
				userName.setText(mUserName);
				if (null != mUserName) {
					bChanged = true;
					mNewName = mUserName;
				}
				
			}
			break;
		case HDefinition.MODIFY_USER_SEX:
			if (resultCode == RESULT_OK) {
				mUserSex = data.getStringExtra(HDefinition.USER_SEX);
				userSex.setText(mUserSex);
				if (null != mUserSex) {
					bChanged = true;
					mNewSex = mUserSex;
				}
			}
			break;
		case HDefinition.MODIFY_USER_SIGN:
			if (resultCode == RESULT_OK) {
				mUSerSign = data.getStringExtra(HDefinition.USER_SIGN);
				userSign.setText(mUSerSign);
				if (null != mUSerSign) {
					bChanged = true;
					mNewSign = mUSerSign;
				}
			}
			break;

		// Request codes this activity did not start, and results other than RESULT_OK, leave the
		// state untouched.
		default:
			break;
		}

	}

}
