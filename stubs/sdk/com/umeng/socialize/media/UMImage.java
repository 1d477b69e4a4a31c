// Stand-in for the Umeng social SDK's share image: keeps its source for the logged post.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	private final String source;

	public UMImage(Context context, String url) {
		source = url;
	}

	public UMImage(Context context, int resId) {
		source = "res:" + resId;
	}

	@Override
	public String toString() {
		return source;
	}
}
