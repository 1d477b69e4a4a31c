/*
 * Label detail screen: a TabActivity whose three tabs each host a separate activity (topic, bask,
 * product), switched by a radio group and starting on the bask tab. The label passed in the intent
 * supplies the title and a static id. The activity registers itself with the application as the
 * receiver of label-detail results. Each result is stored in a field, and a message to a Handler
 * then fills in the follow button, follower count and header image.
 */
package com.garvinex.freshpoint.ui.labledetail;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.LableDetailHead;
import com.garvinex.freshpoint.business.SystemLableInfo;
import com.garvinex.freshpoint.customview.RoundedImageView;
import com.garvinex.freshpoint.fragment.LableFragment;
import com.garvinex.freshpoint.fragment.LableTagFragment;
import com.garvinex.freshpoint.utils.CommonTools;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class LableDetailAct extends TabActivity implements View.OnClickListener,
		RefreshApplication.RecommendLabledetailRequest {

	public static final String LABLE_INFO_KEY = "LABLE_INFO_KEY";
	public static final String FRAGMENT_ID = "fragment_";

	public static final String TAB_LABDETAIL_TOPIC = "TAB_LABDETAIL_TOPIC";
	public static final String TAB_LABDETAIL_MASK = "TAB_LABDETAIL_MASK";
	public static final String TAB_LABDETAIL_PRODUCT = "TAB_LABDETAIL_PRODUCT";
	private TabHost bottomTabHost;

	private FragmentManager fragmentManager = null;

	private SystemLableInfo systemLableInfo = null;

	private TextView tvLableDetailTitle = null;

	private RadioGroup lableDetailGroup = null;
	/**
	 * Static, so it keeps the last label id across instances; when the intent carries no label
	 * info it is not reset.
	 */
	public static String id = "";

	private RefreshApplication application = null;

	private TextView lableDetailFocus = null; // 人关注数
	private LableDetailHead lableDetailHead = null;// 封装一类Lable的请求后返回的结果
	private ImageButton imbtnLableDetailFocus; // 是否关注按钮

	private RoundedImageView imageLableDtailHeader = null; // 标签详情里边的 换肤 背景图
	private LableFragment lableFragment;
	private LableTagFragment lableTagFragment;
	private TextView recommendLableName = null; // 显示标签名称

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_labledetail);
		getLableInfo();
		inintViews();
	}

	private void getLableInfo() {
		// May be null when the extra is absent; each later use of systemLableInfo is guarded
		// against that.
		systemLableInfo = (SystemLableInfo) getIntent().getSerializableExtra(LABLE_INFO_KEY);
		if (systemLableInfo != null) {
			id = systemLableInfo.id;
		}
	}

	private void inintViews() {

		bottomTabHost = this.getTabHost();

		application = (RefreshApplication) getApplication();
		// Registers this instance with the application, which then delivers results through
		// requestSucess.
		application.setRecommendLabledetailRequest(this);

		lableDetailFocus = (TextView) findViewById(R.id.lableDetailFocus);
		imbtnLableDetailFocus = (ImageButton) findViewById(R.id.imbtnLableDetailFocus);
		recommendLableName = (TextView) findViewById(R.id.recommendLableName);
		Intent lableDetail = new Intent(this, LableDetailTopicActivity.class);
		Intent lableBask = new Intent(this, LableDetailBaskActivity.class);
		Intent lableProduct = new Intent(this, LableDetailProductActivity.class);
		// Tags double as indicator labels; the radio group below addresses tabs by these same
		// tags.
		bottomTabHost.addTab(bottomTabHost.newTabSpec(LableDetailAct.TAB_LABDETAIL_TOPIC)
				.setIndicator(LableDetailAct.TAB_LABDETAIL_TOPIC).setContent(lableDetail));
		bottomTabHost.addTab(bottomTabHost.newTabSpec(LableDetailAct.TAB_LABDETAIL_MASK)
				.setIndicator(LableDetailAct.TAB_LABDETAIL_MASK).setContent(lableBask));
		bottomTabHost.addTab(bottomTabHost.newTabSpec(LableDetailAct.TAB_LABDETAIL_PRODUCT)
				.setIndicator(LableDetailAct.TAB_LABDETAIL_PRODUCT).setContent(lableProduct));

		bottomTabHost.setCurrentTabByTag(LableDetailAct.TAB_LABDETAIL_MASK);
		lableDetailGroup = (RadioGroup) findViewById(R.id.rgplableDetaiRecomment);
		lableDetailGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Radio ids map to tabs: rgblableDetaiFocus to bask, rgbRecommendFound to topic,
				// rfglableDetaiTheLast to product; any other id leaves the tab unchanged.
				switch (checkedId) {
				case R.id.rgblableDetaiFocus:
					bottomTabHost.setCurrentTabByTag(LableDetailAct.TAB_LABDETAIL_MASK);
					break;
				case R.id.rgbRecommendFound:
					bottomTabHost.setCurrentTabByTag(LableDetailAct.TAB_LABDETAIL_TOPIC);
					break;
				case R.id.rfglableDetaiTheLast:
					bottomTabHost.setCurrentTabByTag(LableDetailAct.TAB_LABDETAIL_PRODUCT);
					break;
				default:
					break;
				}
			}
		});

		tvLableDetailTitle = (TextView) findViewById(R.id.tvLableDetailTitle);

		imageLableDtailHeader = (RoundedImageView) findViewById(R.id.imageLableDtailHeader);

		// This is the only view registered with the activity's listener, so onClick finishes the
		// screen without checking the id.
		findViewById(R.id.llytLableDetailBackBg).setOnClickListener(this);
		if (systemLableInfo != null) {
			tvLableDetailTitle.setText(systemLableInfo.name);

		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void requestSucess(LableDetailHead lableDetailHead) {
		this.lableDetailHead = lableDetailHead;
		showHandler.sendEmptyMessage(1);// 显示更新数据
	}

	/**
	 * Created as a field while the activity is constructed, so it is bound to the main looper; the
	 * message's what value 1 is never checked.
	 */
	private Handler showHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (systemLableInfo != null) {
				recommendLableName.setText(systemLableInfo.name);
			}
			if (lableDetailHead != null) {

				// 关注按钮状态
				talentimageButtonFocusState(imbtnLableDetailFocus, lableDetailHead.getMember().getFollowState());

				// Shows the favorite count followed by the suffix, e.g. 12 gives "12人关注".
				lableDetailFocus.setText(lableDetailHead.getFavoFavoriteNum() + "人关注");

				String url = lableDetailHead.getPicture();
				// A null or empty URL skips loading and leaves the header as it was.
				if (!TextUtils.isEmpty(url)) {
					application.getImageLoader().displayImage(url, imageLableDtailHeader,
							CommonTools.HDefines.TOPIC_IMAGE_OPTION, new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String imageUri, View view) {
								}

								@Override
								public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								}

								@Override
								public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
									// Only a loaded bitmap turns the label name white and darkens
									// the header with the translucent black filter; failure or
									// cancel changes nothing.
									if (bitmap != null) {
										recommendLableName.setTextColor(getResources().getColor(R.color.global_white));
										imageLableDtailHeader.setColorFilter(Color.parseColor("#66000000"));// 40%不透明度的黑色
									}
								}

								@Override
								public void onLoadingCancelled(String imageUri, View view) {
								}
							});
				}
			}
		};
	};

	// 设置状态
	private void talentimageButtonFocusState(ImageButton imagebutton, int followstate) {
		// Maps follow state to tag and icon: 0 gives tag 0 and the add icon, 1 gives tag 1 and the
		// followed icon, 2 or 3 give tag 1 and the mutual icon; any other value leaves the button
		// as it was.
		if (followstate == 0) { // 未关注
			imagebutton.setTag(0);
			imagebutton.setBackground(getResources().getDrawable(R.mipmap.talent_focused_add));
		} else if (1 == followstate) { // 我已关注人
			imagebutton.setTag(1);
			imagebutton.setBackground(getResources().getDrawable(R.mipmap.talent_focused));
		} else if (2 == followstate || 3 == followstate) { // 互相关注
			imagebutton.setTag(1);
			imagebutton.setBackground(getResources().getDrawable(R.mipmap.talent_focused_two));
		}
	}
}
