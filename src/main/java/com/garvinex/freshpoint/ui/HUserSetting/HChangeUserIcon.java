/*
 * Runs as a short screen with no layout of its own. onCreate opens the gallery picker, and
 * onActivityResult decodes the chosen picture into a square icon, stores and uploads it through
 * saveIcon, returns it as the result and finishes. The result is RESULT_OK only when decoding and
 * writing succeed; a cancelled pick, missing data or a failure leaves the default cancelled
 * result.
 */
package com.garvinex.freshpoint.ui.HUserSetting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;

import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.ui.HGetDataFromServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picks a picture from the gallery, saves it as the user's icon and hands it back to HUserInfo as
 * a Bitmap under HDefinition.USER_ICON.
 */
public class HChangeUserIcon extends Activity
{
    private static final int ICON_SIZE = 160;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Only on first creation, so a screen recreated while the picker is open waits for the
        // pending result instead of opening a second picker.
        if (savedInstanceState == null)
        {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, HDefinition.PICK_UP_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the picker or returning no uri skips straight to finish.
        if (resultCode == RESULT_OK && data != null && data.getData() != null)
        {
            try
            {
                Bitmap icon = decodeIcon(data.getData());
                if (icon != null)
                {
                    saveIcon(icon);
                    Intent intent = new Intent();
                    intent.putExtra(HDefinition.USER_ICON, icon);
                    setResult(RESULT_OK, intent);
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        // Finishes in every case, whatever the outcome above.
        finish();
    }

    /**
     * Decodes the picture at about twice the icon size, then cuts a centred square of ICON_SIZE.
     */
    private Bitmap decodeIcon(Uri uri) throws IOException
    {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, opts);
        in.close();
        opts.inSampleSize = 1;
        // Example: a 3000x2000 picture has a shorter side of 2000. 2000/2 and 2000/4 are at least
        // 320 but 2000/8 is not, so the sample size is 4 and the picture decodes at 750x500.
        while (Math.min(opts.outWidth, opts.outHeight) / (opts.inSampleSize * 2) >= ICON_SIZE * 2)
        {
            opts.inSampleSize *= 2;
        }
        opts.inJustDecodeBounds = false;
        in = getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
        in.close();
        if (bitmap == null)
        {
            return null;
        }
        // Crops the centre to 160x160 and recycles the larger decoded bitmap.
        return ThumbnailUtils.extractThumbnail(bitmap, ICON_SIZE, ICON_SIZE, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * Sends the icon to the server and keeps it in the "UserInfo" preferences, where HUserInfo
     * reads it as Base64 under "img".
     */
    private void saveIcon(Bitmap icon) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // One JPEG encoding feeds both the cache file and the Base64 preference string, so both
        // hold the same bytes.
        icon.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File file = new File(getCacheDir(), "user_icon.jpg");
        FileOutputStream out = new FileOutputStream(file);
        try
        {
            out.write(bytes.toByteArray());
        }
        finally
        {
            out.close();
        }

        getSharedPreferences("UserInfo", Activity.MODE_PRIVATE).edit()
                .putString("img", Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).commit();

        RefreshApplication application = (RefreshApplication) getApplication();
        // Uploads the cache file just written, with the stored access token.
        HGetDataFromServer.saveUserIcon(application.getLocalToken(), file, new HGetDataFromServer.SaveUserInfoCallBack()
        {
            @Override
            public void onSuccess(Object... data)
            {
            }

            @Override
            public void onError(Object... data)
            {
            }

            @Override
            public void onWrong(String str)
            {
            }
        });
    }
}
