/*
 * Lists drafts saved on the device, each a UserInfo row read through the application's
 * DataAccessObject, showing its head image and text. The editor button switches every row to edit
 * mode, revealing a delete icon that removes the head image file, its MediaStore entry, its
 * ImageLoader disk cache entry, the database row and the list entry. For a logged-in user, each
 * row's re-upload button sends the head image, every linked ImageInfo image and the text through
 * the multi-file upload engine, and on success removes the draft from the database and the list.
 * The activity and its adapter share one list, so removals show straight away.
 */
package com.garvinex.freshpoint.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.ForeignCollection;
import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.ImageInfo;
import com.garvinex.freshpoint.business.UserInfo;
import com.garvinex.freshpoint.dao.daointerface.DataAccessObject;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.engin.multiFileupload.IMultiFileUploadCallBack;
import com.garvinex.freshpoint.utils.CommonTools;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.sql.SQLException;
import java.util.List;

public class DraftActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{


    private LinearLayout llytDraftBg = null;
    private RefreshApplication application = null;
    private Button btnImageDraftEditor = null;
    private ImageView imageDraftDelete = null;
    private ListView draftListview = null;

    /**
     * Obtained per entity class from the application in onCreate; the UserInfo one backs listing,
     * deleting and removal after upload.
     */
    private DataAccessObject<UserInfo> userInfoDataAccessObject = null;
    private DataAccessObject<ImageInfo> imageInfoDataAccessObject = null;
    /**
     * Stays null when no drafts were found, which the editor button checks.
     */
    private DraftAdapter draftAdapter = null;

    /**
     * True until edit mode is first switched on; nothing sets it back.
     */
    private boolean isButton = true;

    /**
     * The same list object the adapter holds, so its removals also change this list.
     */
    private List<UserInfo> savedUserInfo = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draft);

        application = (RefreshApplication) this.getApplication();

        userInfoDataAccessObject = application.getDataAccessObject(UserInfo.class);
        imageInfoDataAccessObject = application.getDataAccessObject(ImageInfo.class);

        // Views are found before bindData so the list view exists when the adapter is attached.
        initViews();
        bindData();

    }

    // 数据绑定
    private void bindData() {

        // With a null or empty result no adapter is set, leaving the list view empty and
        // draftAdapter null.
        savedUserInfo = userInfoDataAccessObject.getAll();

        if(null != savedUserInfo && savedUserInfo.size() > 0)
        {
            draftAdapter = new DraftAdapter(this,savedUserInfo);
            draftListview.setAdapter(draftAdapter);
        }
    }

    //初始化views
    private void initViews() {

        findViewById(R.id.llytDraftBackBg).setOnClickListener(this);

        btnImageDraftEditor = (Button) findViewById(R.id.btnImageDraftEditor);

        btnImageDraftEditor.setOnClickListener(this);

        draftListview = (ListView) this.findViewById(R.id.lvDraftResult);

        draftListview.setOnItemClickListener(this);
    }



    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            case R.id.llytDraftBackBg:
                this.finish();
                break;
            case R.id.btnImageDraftEditor:


                // Edit mode turns on only on the first press with drafts loaded; any other press,
                // including a later one when drafts exist, shows the no-drafts toast.
                if( isButton && null != draftAdapter)
                {
                    isButton = false;

                    draftAdapter.editor(true);
                }else {
                    Toast.makeText(this, "还没有草稿哦！", Toast.LENGTH_SHORT).show();
                }

                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition returns DraftAdapter.getItem, the UserInfo at that position.
        UserInfo userInfo = (UserInfo) parent.getItemAtPosition(position);

        if(null != userInfo)
        {
            // getImageInfos gives the draft's linked ImageInfo rows, and a null collection skips
            // the walk.
            ForeignCollection<ImageInfo> foreignCollection = userInfo.getImageInfos();

            if(null != foreignCollection) {
                // ORMLite's closeable iterator holds a database cursor open until close is called,
                // hence the close after the loop.
                CloseableIterator<ImageInfo> imageInfoCloseableIterable = foreignCollection.closeableIterator();

                if(null != imageInfoCloseableIterable)
                {
                    while (imageInfoCloseableIterable.hasNext()){

                        ImageInfo imageInfo = imageInfoCloseableIterable.next();
                    }

                    try {
                        imageInfoCloseableIterable.close();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * Backed directly by the activity's draft list, with row ids that are just positions.
     */
    private final class DraftAdapter extends BaseAdapter{

        private Context context;
        private List<UserInfo> draftUserInfo;

        protected DraftAdapter(Context context, List<UserInfo> savedUserInfo) {
            this.context = context;
            this.draftUserInfo = savedUserInfo;
        }

        @Override
        public int getCount() {
            return draftUserInfo.size();
        }

        @Override
        public Object getItem(int position) {
            return draftUserInfo.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DraftViewHolder draftViewHolder = null;

            final UserInfo itemUserInfo = draftUserInfo.get(position);

            // Path and text are read before binding and made final so the click listeners below
            // can capture them.
            final String itemUserInfoHeadpath = itemUserInfo.getHeadpath();
            final String content = itemUserInfo.getContent();

            final String loadUrl = "file://" + itemUserInfoHeadpath;

            // A new row view is inflated only when none is recycled, and its holder rides in the
            // view's tag, so the lookups run once per view.
            if (convertView == null) {

                draftViewHolder = new DraftViewHolder();

                convertView = LayoutInflater.from(context).inflate(R.layout.activity_draft_item, null);

                draftViewHolder.imageViewDraft = (ImageView) convertView.findViewById(R.id.imageraftItem);
                draftViewHolder.imageDraftDelete = (ImageView) convertView.findViewById(R.id.imageDraftDelete);
                draftViewHolder.tvDraftItemDesc = (TextView) convertView.findViewById(R.id.tvDraftItemDesc);
                draftViewHolder.btnDraftReUp = (Button) convertView.findViewById(R.id.btnDraftReUp);

                convertView.setTag(draftViewHolder);

            } else {
                draftViewHolder = (DraftViewHolder) convertView.getTag();
            }


            //处理编辑事件
            if(itemUserInfo.isEditor())
            {
                // Rows flagged by editor(true) show the delete icon.
                draftViewHolder.imageDraftDelete.setVisibility(View.VISIBLE);
            }


            // The image loads unless this ImageView is already tagged with this row's URL, so
            // rebinding the same draft skips the load.
            String tag = (String) draftViewHolder.imageViewDraft.getTag();

            if(!loadUrl.equals(tag)){
                draftViewHolder.imageViewDraft.setTag(loadUrl);
                application.getImageLoader().displayImage(loadUrl, draftViewHolder.imageViewDraft,
                        CommonTools.HDefines.LOCAL_IMAGE_OPTION);
            }

            draftViewHolder.tvDraftItemDesc.setText(content);
            //删除图片
            draftViewHolder.imageDraftDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                       // itemUserInfo is captured at bind time, and listeners are rebuilt on every
                       // bind, so a recycled view acts on the draft bound to it last.
                       deleteImage(itemUserInfo);
                }

                // Steps run in this order: file on disk, MediaStore row, disk cache entry,
                // database row, list entry, then a redraw; errors while deleting the file are
                // ignored so the later steps still run.
                private void deleteImage(UserInfo userinfo) {
                    String localHeadPath = userinfo.getHeadpath();

                    try{
                        File deleteFile = new File(localHeadPath);

                        if( deleteFile.exists() )
                        {
                            deleteFile.delete();
                        }else {
                            if(deleteFile.isDirectory())
                            {
                            }
                        }

                    }catch (Exception e){

                    }

                    //同时删除图片库中的图片
                    Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    ContentResolver imageResolver = getContentResolver();
                    String[] deleteUrl = {localHeadPath};

                    // Matches MediaStore rows whose _data column, the file path, equals the
                    // draft's head path.
                    imageResolver.delete(imageUri, "_data = ?", deleteUrl);

                    //清理本地图片缓存
                    application.getImageLoader().getDiskCache().remove(loadUrl);

                    //删除数据库中的记录
                    userInfoDataAccessObject.delete(userinfo);
                    // Removing from the shared list before notifyDataSetChanged keeps getCount and
                    // getItem in step with the database.
                    draftUserInfo.remove(userinfo);
                    notifyDataSetChanged();
                }
            });

            //重新上传图片
            draftViewHolder.btnDraftReUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Needs a non-empty token and member id; otherwise LoginActivity opens through
                    // the adapter's context.
                    if(!(TextUtils.isEmpty(application.getLocalToken())
                            || TextUtils.isEmpty(application.getMemberId()))){

                        // RequestParams.put with a File throws FileNotFoundException when the file
                        // is missing, and catching it here means nothing is sent for that draft.
                        try {
                            reupIamge();
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }else {

                        context.startActivity(new Intent(context,LoginActivity.class));
                    }

                }

                //重新上传图片
                private void reupIamge() throws Exception {

                    if(null != itemUserInfo){

                        RequestParams params =  new RequestParams();

                        params.put("AccessToken",application.getLocalToken());

                        // The head image goes in as Picture_0 and PictureName_0, both as File.
                        params.put("Picture_0",
                                new File(itemUserInfo.getHeadpath()));

                        params.put("PictureName_0",
                                new File(itemUserInfo.getHeadpath()));

                        params.put("Name", "s");
                        params.put("DetailContent", itemUserInfo.getContent());

                        ForeignCollection<ImageInfo> foreignCollection = itemUserInfo.getImageInfos();

                        if(null != foreignCollection) {
                            CloseableIterator<ImageInfo> imageInfoCloseableIterable =  foreignCollection.closeableIterator();

                            if(null != imageInfoCloseableIterable)
                            {
                                // Linked images are numbered from 1 after the head image's 0, so a
                                // head plus two images gives Picture_0 to Picture_2, each with a
                                // matching PictureName_n.
                                int i = 1;

                                try {
                                    while (imageInfoCloseableIterable.hasNext()){

                                        ImageInfo imageInfo = imageInfoCloseableIterable.next();

                                        // A null entry is skipped without using up a number, so
                                        // the indices stay contiguous.
                                        if(null != imageInfo)
                                        {
                                            String imagePath = imageInfo.getPath();
                                            params.put("Picture_" + i,
                                                    new File(imagePath));


                                            params.put("PictureName_" + i,
                                                    new File(imagePath));

                                            i++;
                                        }
                                    }
                                } finally {
                                    // Closed in finally so the cursor is released even when a put
                                    // throws.
                                    try {
                                        imageInfoCloseableIterable.close();
                                    }catch (SQLException e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }


                        // 开始上传服务器
                        EnginFactory.getMutiFileUploadRequest().request(context, params,
                                new IMultiFileUploadCallBack() {
                                    @Override
                                    public void onSuccess(Object... o) {

                                        // A successful upload drops only the database row and the
                                        // list entry; the image files, MediaStore rows and cache
                                        // stay.
                                        userInfoDataAccessObject.delete(itemUserInfo);

                                        draftUserInfo.remove(itemUserInfo);

                                        notifyDataSetChanged();

                                    }

                                    // On failure the draft stays in the database and the list,
                                    // ready for another try.
                                    @Override
                                    public void onFailure(int statu, String cause) {

                                    }
                                });
                    }
                }
            });

            //返回ConverView;
            return convertView;
        }


        //标记编辑事件
        public void editor(boolean iseditor)
        {
            // Sets the flag on every draft and redraws once; with a null or empty list nothing
            // changes and no redraw happens.
            if(null != draftUserInfo && draftUserInfo.size() > 0){
                for (int i = 0; i < draftUserInfo.size(); i++){

                    final UserInfo userinfo = draftUserInfo.get(i);

                    userinfo.setEditor(iseditor);


                    draftUserInfo.set(i,userinfo);
                }
                //刷新数据
                notifyDataSetChanged();
            }
        }

        /**
         * Row views are kept in each row's tag so getView skips findViewById on reuse.
         */
        public final class DraftViewHolder {
            public ImageView imageViewDraft = null;
            public ImageView imageDraftDelete = null;
            public TextView tvDraftItemDesc;
            public Button btnDraftReUp;
        }
    }
}
