/*
 * Shows the detail page of one recommended product, chosen by the "ReProductId" extra, and lets
 * the user comment on it. onCreate binds the views and then starts three server requests: the
 * product detail, the first page of fans and the first page of comments. Each request has its own
 * callback class, which stores the result in a field and builds its part of the screen, so the
 * sections fill in as responses arrive, in whatever order they come. Tapping a comment puts a
 * reply prefix in the input box, and a text watcher uses the mHasPrefix flag to strip the rest of
 * that prefix once its colon is deleted. A successful submit clears the box, hides the keyboard
 * and asks for the comment list again, which rebuilds the adapter and recomputes the list's fixed
 * height.
 */
package com.garvinex.freshpoint.ui.freshmore;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvinex.freshpoint.HDefinition.HCommentInfo;
import com.garvinex.freshpoint.HDefinition.HFansInfo;
import com.garvinex.freshpoint.HDefinition.HFreshMoreDetailInfo;
import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.customview.CircleImageView;
import com.garvinex.freshpoint.ui.HGetDataFromServer;
import com.garvinex.freshpoint.ui.HPictureInfo;
import com.garvinex.freshpoint.ui.myfavorite.HCommentAdapter;
import com.garvinex.freshpoint.utils.CommonTools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HFreshMoreDetail extends Activity
{
	private CircleImageView			mAuthorIcon				= null;
	private TextView				mAuthorNameTv			= null;
	private TextView				mAuthorRecommendTimeTv	= null;
	private ImageView				mFreshRecommendSymbol	= null;
	private ListView				mAuthorPicListView		= null;
	private TextView				mAuthorDescTv			= null;
	private TextView				mPriceTv				= null;
	private Button					mToBuyBtn				= null;
	private TextView				mFavoriteNumTv			= null;
	private TextView				mCommentNumTv			= null;
	private ListView				mCommentListView		= null;
	private EditText				mInputEt				= null;
	private ImageView				mDelInputIv				= null;
	private Button					mSubmitCommentBtn		= null;

	private LinearLayout			mFansUserIconContainer	= null;
	private	LinearLayout			mPictureContainer		= null;
	private HFreshMoreDetailInfo	hFreshMoreDetailInfo	= null;
	private List<HFansInfo>			mFansList				= null;
	private List<HCommentInfo>		mCommentList			= null;
	private String					mProductId				= null;
	private HCommentAdapter			mCommentAdapter			= null;
	private RecommendPicAdapter		mRecommendPicAdapter	= null;
	public RefreshApplication		mApplication			= null;
	/**
	 * True while the input box starts with a reply prefix set by tapping a comment; the text
	 * watcher clears it whenever the box becomes empty or the prefix is broken.
	 */
	private boolean					mHasPrefix				= false;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_fresh_more_detail);
		mApplication = (RefreshApplication) getApplication();
		View backBtn = findViewById(R.id.layoutFreshMoreDetailBack);
		backBtn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The views must be bound before the requests go out, because the callbacks write straight
		// into them.
		initView();

		// The launching intent must carry extras; with no extras bundle at all, getExtras()
		// returns null and this line throws.
		mProductId = this.getIntent().getExtras().getString("ReProductId");
		HGetDataFromServer server = new HGetDataFromServer();
		server.getFreshMoreDetail(mProductId, new GetFreshMoreDetail());

		server.getRecommendProductFansList(mProductId, "1", 0, new GetRecommendProductFansList());
		server.getRecommendProductCommentList(mProductId, "1", 0, new GetCommentList());
		mCommentListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clearing the box fires the text watcher, which resets mHasPrefix to false, so
				// the flag is set only after this line. The next setText with the prefix leaves
				// the flag true, because the prefix contains the colon the watcher checks for.
				mInputEt.setText("");
				mHasPrefix = true;
				HCommentInfo commentInfo = (HCommentInfo)mCommentAdapter.getItem(position);
				// The prefix ends in a full-width colon, the character the text watcher uses to
				// decide whether the prefix is still intact.
				String commentPrefix = "回复" + commentInfo.getName() + "：";
				mInputEt.setText(commentPrefix);
				// 设置光标位置，这里我让光标的位置处于文件的最后
				mInputEt.setSelection(commentPrefix.length());
				mInputEt.requestFocus();
				// 焦点移到输入框的同时，弹出键盘
				InputMethodManager inputManager = (InputMethodManager) mInputEt.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				// Shows the keyboard for the input, whether or not it was already open.
				inputManager.showSoftInput(mInputEt, InputMethodManager.SHOW_IMPLICIT);
			}
		});
		mDelInputIv.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				mInputEt.setText("");
			}
		});
		mSubmitCommentBtn.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				String content = mInputEt.getText().toString();
				// TextUtils.isEmpty rejects only null and zero-length text, so a message of
				// spaces, or a bare reply prefix, passes this check and is sent.
				if(!TextUtils.isEmpty(content))
				{
					final HGetDataFromServer server = new HGetDataFromServer();
					
					// The request carries the token held by the application object, the product id
					// and the raw text, reply prefix included.
					server.submitComment(mApplication.getLocalToken(), mProductId, content, new HGetDataFromServer.GeneralCallBack()
					{			
						@Override
						public void onWrong(String errorcode)
						{
							Toast.makeText(HFreshMoreDetail.this, "亲，评论失败了，请稍后再试", 0).show();
						}
						
						@Override
						public void onSuccess(Object... params)
						{
							Toast.makeText(HFreshMoreDetail.this, "亲，评论成功啦，请关注其他人对您的回复哦", 0).show();
							// Clearing the box also ends reply mode, because the text watcher sees
							// empty text.
							mInputEt.setText("");
							
							InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							inputMethodManager.hideSoftInputFromWindow(mInputEt.getWindowToken(), 0);	
							
							// Asks again for the first page of comments; GetCommentList then
							// replaces mCommentList and rebuilds the list with whatever the server
							// now returns.
							server.getRecommendProductCommentList(mProductId, "1", 0, new GetCommentList());
						}
						
						@Override
						public void onError(int errorCode, String msgtag)
						{
							Toast.makeText(HFreshMoreDetail.this, "亲，评论失败了，请稍后再试", 0).show();
						}
					});
					
				}
				else
				{
					Toast.makeText(HFreshMoreDetail.this, "亲，请先输入评论哦", 0).show();
				}
			}
		});
	}

	private void initView()
	{
		mAuthorIcon				= (CircleImageView) this.findViewById(R.id.freshmoreDetailUserIcon);
		mAuthorNameTv			= (TextView) this.findViewById(R.id.freshmoreDetailUserName);
		mAuthorRecommendTimeTv	= (TextView) this.findViewById(R.id.freshmoreDetailDateTime);
		mFreshRecommendSymbol	= (ImageView) this.findViewById(R.id.freshmoreDetailRecommendIcon);
		mPictureContainer		= (LinearLayout) this.findViewById(R.id.freshMoreDetailPicContainer);
		mAuthorDescTv			= (TextView) this.findViewById(R.id.freshMoreDetailDescripion);
		mPriceTv				= (TextView) this.findViewById(R.id.freshMoreDetailPrice);
		mToBuyBtn				= (Button) this.findViewById(R.id.freshMoreDetailToBuy);
		mFavoriteNumTv			= (TextView) this.findViewById(R.id.freshMoreDetailFavoriteNum);
		mCommentNumTv			= (TextView) this.findViewById(R.id.tvFreshMoreDetailCommentNum);
		mCommentListView		= (ListView) this.findViewById(R.id.xListViewFreshMoreDetailCommentList);
		mInputEt				= (EditText) this.findViewById(R.id.etFreshMoreDetailComment);
		mDelInputIv				= (ImageView) this.findViewById(R.id.ivFreshMoreDetailCommentDeleteIcon);
		mSubmitCommentBtn		= (Button) this.findViewById(R.id.btnSubmitComment);

		mFansUserIconContainer	= (LinearLayout) this.findViewById(R.id.layoutFreshMoreDetailFansIconContainer);
		
		mInputEt.addTextChangedListener(new TextWatcher()
		{
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				// Empty text hides the delete icon and ends any reply mode.
				if(s.length() == 0)
				{
					mDelInputIv.setVisibility(View.GONE);
					mHasPrefix = false;
				}
				else
				{
					mDelInputIv.setVisibility(View.VISIBLE);
					
					// 回复前缀被破坏时，删除光标之前的剩余前缀
					if(mHasPrefix && !(s.toString().contains("："))) {
						// Example: the box holds the reply word, a name, the colon, then "hi", and
						// the user deletes the colon. The cursor now sits just after the name, so
						// delete(0, index) removes the leftover reply word and name and leaves
						// "hi".
						int index = mInputEt.getSelectionStart();
						Editable editable = mInputEt.getText();
						editable.delete(0, index);
						mHasPrefix = false;
					}
				}
			}
		});
	}

	private void initViewData()
	{
		// Needs hFreshMoreDetailInfo and its member info to be set. It is called only from the
		// detail callback, which null-checks the detail object but not its member info.
		ImageLoader.getInstance().displayImage(hFreshMoreDetailInfo.getMemberInfo().getPicture(), mAuthorIcon);
		mAuthorNameTv.setText(hFreshMoreDetailInfo.getMemberInfo().getName());
		mAuthorRecommendTimeTv.setText(hFreshMoreDetailInfo.getMemberInfo().getAddDatetime());
		mAuthorDescTv.setText(hFreshMoreDetailInfo.getDetailContent());
		mPriceTv.setText(hFreshMoreDetailInfo.getPrice());
		mFavoriteNumTv.setText(hFreshMoreDetailInfo.getFavoriteNum());
		mCommentNumTv.setText(hFreshMoreDetailInfo.getCommentNum());
		// Only a flag value of 1 shows the badge; INVISIBLE rather than GONE keeps the badge's
		// space in the layout.
		if(hFreshMoreDetailInfo.getIsRecommended() == 1)
		{
			mFreshRecommendSymbol.setVisibility(View.VISIBLE);
		}
		else
		{
			mFreshRecommendSymbol.setVisibility(View.INVISIBLE);
		}
		showRcommendPic(hFreshMoreDetailInfo.getPicList());
	}

	private void showRcommendPic(List<HPictureInfo> list)
	{
		// Each picture becomes a full-width ImageView 680 pixels high, stretched with FIT_XY, with
		// a 20-pixel gap below, and is appended to the container; nothing already in the container
		// is removed first.
		for(int i=0; i<list.size(); i++)
		{
			ImageView pic = new ImageView(HFreshMoreDetail.this);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 680);
			param.bottomMargin = 20;
			pic.setLayoutParams(param);
			pic.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoader.getInstance().displayImage(list.get(i).getPic(), pic, CommonTools.HDefines.PRODUCT_IMAGE_OPTION);
			mPictureContainer.addView(pic);
		}
	}
	private void initFansList()
	{
		WindowManager wm = this.getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		LinearLayout layout = new LinearLayout(HFreshMoreDetail.this);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		// Each icon slot takes 76 pixels, the 60-pixel icon plus an 8-pixel margin on each side,
		// after 24 pixels of the width are set aside. For example, a 720-pixel screen gives
		// (720-24)/76 = 9 slots, and a 1080-pixel screen gives 13, capped to 10.
		int iconNum = (width-24)/76;
		if(iconNum >= 10) iconNum = 10;

		for(int i=0; i<iconNum; i++)
		{
			// Only the first min(slot count, fan count) fans are drawn; with fewer fans the loop
			// skips the remaining slots.
			if(i<mFansList.size())
			{
				CircleImageView userIcon = new CircleImageView(HFreshMoreDetail.this);
				userIcon.setMaxHeight(60);
				userIcon.setMinimumHeight(60);
				userIcon.setMaxWidth(60);
				userIcon.setMinimumWidth(60);
				ImageLoader.getInstance().displayImage(mFansList.get(i).getPicture(), userIcon);

				LinearLayout itemContainer = new LinearLayout(HFreshMoreDetail.this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(60, 60);
				params.leftMargin = 8;
				params.rightMargin = 8;
				params.gravity = Gravity.CENTER;

				itemContainer.addView(userIcon, params);

				layout.addView(itemContainer);
			}
		}

		// The whole row is appended as one child, once per successful fans response.
		mFansUserIconContainer.addView(layout);
	}

	private void addCommentList()
	{
		// A new adapter is built on every comment response rather than updating the old one. The
		// height must then be recomputed, because the list's height is set by hand.
		mCommentAdapter = new HCommentAdapter(HFreshMoreDetail.this, mCommentList);
		mCommentListView.setAdapter(mCommentAdapter);
		setListViewHeightBasedOnChildren();
	}
	
	/**
     * 动态设置listview的高度
     */
    public int setListViewHeightBasedOnChildren() {
        // 获取listview的adapter
        ListAdapter listAdapter = mCommentListView.getAdapter();
        // With no adapter there is nothing to measure, so 0 is returned and the layout height is
        // left unchanged.
        if (listAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            // Passing null makes the adapter create a fresh row view, and measure(0, 0) gives
            // UNSPECIFIED specs, so each row reports its natural height whatever the list's width.
            View listItem = listAdapter.getView(i, null, mCommentListView);
            // 计算子项View 的宽高
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
 
        ViewGroup.LayoutParams params = mCommentListView.getLayoutParams();
        // Example: three rows of 100 pixels with a 2-pixel divider give 300 + 2*2 + 10 = 314. With
        // zero rows the divider term is negative, giving 10 minus the divider height. The method
        // returns the height it set.
        params.height = totalHeight
                + (mCommentListView.getDividerHeight() * (listAdapter.getCount() - 1)) + 10;
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        mCommentListView.setLayoutParams(params);
        return params.height;
    }
	
	/**
	 * Only onSuccess acts; the update and failure callbacks leave the fans area untouched.
	 */
	private class GetRecommendProductFansList implements HGetDataFromServer.MyFavoriteCallBack
	{
		@Override
		public void onWrong(String errorcode)
		{
		}

		@Override
		public void onUpdate(Object... params)
		{
		}

		@Override
		public void onSuccess(Object... params)
		{
			// params[0] is cast to a fans list without a check; a null list leaves the fans row
			// empty.
			List<HFansInfo> pList = (List<HFansInfo>) params[0];
			mFansList = pList;
			if(mFansList != null)
				initFansList();
		}

		@Override
		public void onError(int errorCode, String msgtag)
		{
		}
		
	}
	/**
	 * Receives the product detail; a null object or any failure leaves the header and pictures
	 * unfilled.
	 */
	private class GetFreshMoreDetail implements HGetDataFromServer.GeneralCallBack
	{

		@Override
		public void onWrong(String errorcode)
		{
		}

		@Override
		public void onSuccess(Object... params)
		{
			HFreshMoreDetailInfo detailInfo = (HFreshMoreDetailInfo) params[0];
			hFreshMoreDetailInfo = detailInfo;
			if(hFreshMoreDetailInfo != null)
				initViewData();
		}

		@Override
		public void onError(int errorCode, String msgtag)
		{
		}

	}

	/**
	 * Serves both the first load and the refresh after a successful comment; each success replaces
	 * mCommentList and rebuilds the list.
	 */
	private class GetCommentList implements HGetDataFromServer.MyFavoriteCallBack
	{
		@Override
		public void onWrong(String errorcode)
		{
		}
		
		@Override
		public void onUpdate(Object... params)
		{
		}
		
		@Override
		public void onSuccess(Object... params)
		{			
			List<HCommentInfo> pList = (List<HCommentInfo>) params[0];
			mCommentList = pList;
			if(mCommentList != null)
				addCommentList();
		}
		
		@Override
		public void onError(int errorCode, String msgtag)
		{
		}
		
	}
	
	private void closeInputMethod()
	{
		InputMethodManager imm = ( InputMethodManager ) getSystemService( Context.INPUT_METHOD_SERVICE );
		// isActive() with no argument reports whether any view is the input method's current
		// target, not whether the keyboard is showing.
		boolean isOpen = imm.isActive();
		if ( isOpen )
		{
			//没有考虑到之前是否已经隐藏了的情况
		    imm.hideSoftInputFromWindow(mInputEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS );
		}
	}
	
	/**
	 * Shows one picture per row, inflated from the recommend-picture item layout, with a
	 * ViewHolder kept in each row's tag.
	 */
	private class RecommendPicAdapter extends BaseAdapter
	{
		private Context mContext = null;
		
		private List<HPictureInfo> mList = null;

		public RecommendPicAdapter(Context context, List<HPictureInfo> list)
		{
			mContext = context;
			mList = list;
		}

		@Override
		public int getCount()
		{
			return mList.size();
		}

		@Override
		public Object getItem(int position)
		{
			return mList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = null;
			// A recycled row already holds its ViewHolder in its tag, so inflation and the view
			// lookup happen only for new rows. The image is loaded on every call, because a reused
			// row may now show another position.
			if (convertView == null)
			{
				holder			= new ViewHolder();
				convertView	= LayoutInflater.from(mContext).inflate(R.layout.list_item_fresh_more_recommend_pic, null);
				holder.image		= (ImageView)convertView.findViewById(R.id.ivFreshMoreDetailRecommendPic);

				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			HPictureInfo pic = mList.get(position);
			ImageLoader.getInstance().displayImage(pic.getPic(), holder.image, CommonTools.HDefines.PRODUCT_IMAGE_OPTION);

			return convertView;
		}

		private class ViewHolder
		{
			ImageView		image				= null;
		}
	}
}
