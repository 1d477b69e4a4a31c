/*
 * Shows one web page full screen: the title and address come from Intent extras, JavaScript is on,
 * and the back control just finishes the activity.
 */
package com.garvinex.freshpoint.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garvinex.freshpoint.HDefinition.HCommonDefinition;
import com.garvinex.freshpoint.R;

/**
 * Plain web page (launch advert, campaign): shows COMMON_WEBVIEW_URL under COMMON_WEBVIEW_TITLE.
 */
public class HCommonWebView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_webview);
		((TextView) findViewById(R.id.tvCommonWebViewTitle))
				.setText(getIntent().getStringExtra(HCommonDefinition.COMMON_WEBVIEW_TITLE));
		findViewById(R.id.llytCommonWebViewBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.wvCommonWebView);
		webView.getSettings().setJavaScriptEnabled(true);
		// A WebViewClient keeps link navigation inside this WebView instead of handing it to an
		// outside browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra(HCommonDefinition.COMMON_WEBVIEW_URL));
	}
}
