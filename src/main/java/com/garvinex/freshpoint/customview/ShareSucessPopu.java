/*
 * Shows a wrap-content popup that reports a share result, with text chosen from the login state
 * and the result string. Tapping the content dismisses it. The constructor configures the window,
 * then calls initView before showData, because showData writes to the TextView that initView looks
 * up.
 */
package com.garvinex.freshpoint.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;

public class ShareSucessPopu extends PopupWindow {

	private Activity activity;
	private TextView tvShareResult;
	/**
	 * Points string from the caller; "0" and "-1" count as no points granted.
	 */
	private String result;
	private RefreshApplication application = null;

	public ShareSucessPopu(Activity context, String result) {
		activity = context;
		this.result = result;
		application = (RefreshApplication) activity.getApplication();
		// 设置PopupWindow的View
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View conentView = inflater.inflate(R.layout.share_success_pop, null);
		// Any tap on the content closes the popup.
		conentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new BitmapDrawable());
		context.getWindowManager().getDefaultDisplay().getWidth();
		// 设置弹出窗体的宽
		this.setContentView(conentView);
		this.setWidth(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		initView(conentView);
		showData();
	}

	/**
	 * With no local token or no member id, the user is treated as logged out and sees a fixed
	 * success message. Otherwise a result of "0" or "-1" shows the share-limit string, and any
	 * other value is shown as points earned; for example, "5" gives a message containing +5.
	 */
	private void showData() {
		if (TextUtils.isEmpty(application.getLocalToken())
				|| TextUtils.isEmpty(application.getMemberId())) {
			tvShareResult.setText("分享成功\n登陆后分享还能赚积分哦");
		} else {
			if ("0".equals(result) || "-1".equals(result)) {
				tvShareResult.setText(activity
						.getResources()
						.getString(
								R.string.activity_specialdetail_share_limit));
			} else {
				tvShareResult.setText("分享成功 积分+" + result + "\n继续加油哦");
			}
		}

	}

	private void initView(View conentView) {
		tvShareResult = (TextView) conentView.findViewById(R.id.tvShareResult);
	}

}
