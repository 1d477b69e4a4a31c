package com.garvinex.freshpoint.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;

import com.baidu.kirin.PostChoiceListener;

/**
 * Offers a newer version of the app; "update" opens its download address. The choice is not
 * reported back, so the listener is not called.
 */
public class UpdateDialog {

	private final Context context;
	private final String appName;

	public UpdateDialog(Context context, String appName, PostChoiceListener listener) {
		this.context = context;
		this.appName = appName;
	}

	public void doUpdate(final String appUrl, String note) {
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(appName + " 有新版本")
				.setMessage(note)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				})
				.setNegativeButton("以后再说", null)
				.create();
		// The context is the application, so the dialog needs a window of its own.
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}
}
