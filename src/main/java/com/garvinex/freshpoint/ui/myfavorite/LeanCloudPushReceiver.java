/*
 * Turns a LeanCloud push broadcast into a system notification that opens ActBalconyDetail. It acts
 * only when the intent's installationId extra equals this device's current installation id and the
 * action is "com.pushdemo.action". The JSON in the "com.avos.avoscloud.Data" extra supplies the
 * alert text, and the "ReProductId" extra is forwarded to the detail screen. A JSONException is
 * caught and only printed, so no notification appears in that case.
 */
package com.garvinex.freshpoint.ui.myfavorite;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVOSCloud;
import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.ui.balcony.ActBalconyDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class LeanCloudPushReceiver  extends BroadcastReceiver {

    RefreshApplication mApplication = new RefreshApplication();

    @Override
    public void onReceive(Context context, Intent intent)
    {
        try {
            // getStringExtra returns null when the extra is absent, so pushes without an
            // installationId are ignored.
            if (intent.getStringExtra("installationId") != null)
            {
                if (intent.getStringExtra("installationId").equals(AVInstallation.getCurrentInstallation().getInstallationId()))
                {
                    if (intent.getAction().equals("com.pushdemo.action")) {
                        JSONObject json = new JSONObject(intent.getExtras().getString("com.avos.avoscloud.Data"));
                        // JSONObject.getString throws JSONException when "alert" is missing, which
                        // lands in the catch below.
                        String message = json.getString("alert");


                        Intent resultIntent = new Intent(AVOSCloud.applicationContext, ActBalconyDetail.class);

                        String ProductedId = intent.getStringExtra("ReProductId");

                        /* 数据传输 */
                        resultIntent.putExtra("ReProductId", ProductedId);

                        // Every push uses request code 0 and an Intent for the same class, so they
                        // share one PendingIntent. FLAG_UPDATE_CURRENT replaces its extras with
                        // this push's product id.
                        PendingIntent pendingIntent = PendingIntent.getActivity(AVOSCloud.applicationContext, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                        NotificationCompat.Builder mBuilder =
                                new NotificationCompat.Builder(AVOSCloud.applicationContext)
                                        .setSmallIcon(R.drawable.notification)
                                        .setContentTitle(AVOSCloud.applicationContext.getResources().getString(R.string.app_name))
                                        .setContentText(message)
                                        .setTicker(message);

                        mBuilder.setContentIntent(pendingIntent);
                        // Auto-cancel removes the notification once the user taps it.
                        mBuilder.setAutoCancel(true);
                        // The id is the same for every push to this device, so each new
                        // notification replaces the previous one. The id is derived from the
                        // installationId string.
                        int mNotificationId = intent.getStringExtra("installationId").hashCode();


                        NotificationManager mNotifyMgr =
                                (NotificationManager) AVOSCloud.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);

                        mNotifyMgr.notify(mNotificationId, mBuilder.build());

                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
