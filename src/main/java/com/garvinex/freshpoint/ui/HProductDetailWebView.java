package com.garvinex.freshpoint.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.customview.SharePopuwindow;
import com.garvinex.freshpoint.utils.CommonTools;

/**
 * Web page of a product, topic or campaign: shows the page at PRODUCT_URL under WEBVIEW_TITLE and
 * shares it with the picture and text the caller gave.
 */
public class HProductDetailWebView extends Activity implements View.OnClickListener {
	private WebView webView;
	private String url;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail_webview);
		url = getIntent().getStringExtra(CommonTools.HDefines.PRODUCT_URL);
		title = getIntent().getStringExtra(CommonTools.HDefines.WEBVIEW_TITLE);
		((TextView) findViewById(R.id.tvWebViewTitle)).setText(title);
		findViewById(R.id.llytWebViewBack).setOnClickListener(this);
		findViewById(R.id.btnWebViewShare).setOnClickListener(this);
		webView = (WebView) findViewById(R.id.wvProductDetail);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open inside this page instead of in a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnWebViewShare) {
			SharePopuwindow sharePopuwindow = new SharePopuwindow(this, url, title,
					getIntent().getStringExtra(CommonTools.HDefines.WEBVIEW_ShARE_PICTURE_CONTENT),
					getIntent().getStringExtra(CommonTools.HDefines.WEBVIEW_ShARE_PICTURE_URL));
			sharePopuwindow.showAtLocation(webView, Gravity.BOTTOM, 0, 0);
		} else {
			finish();
		}
	}
}
