/*
 * Pages a list of entities fetched off the calling thread and, on the first page, fills four fixed
 * tag slots (name, round picture, tap opens a detail screen) from the first four items.
 * onViewCreated binds the views, attaches the subclass adapter and starts a page 1 load. loadList
 * records the action and queues an AsyncDataHandler, whose pre step marks the fragment as loading,
 * whose execute step calls the subclass asyncLoadList, and whose post step normalizes the response
 * state, sets the footer state, then replaces or merges datas and notifies the adapter. The datas
 * list, currentPageCount, mState and mListViewAction are shared between these steps and the
 * lifecycle callbacks.
 */
package com.garvinex.freshpoint.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.Entity;
import com.garvinex.freshpoint.business.MessageData;
import com.garvinex.freshpoint.business.PageList;
import com.garvinex.freshpoint.business.SystemLableInfo;
import com.garvinex.freshpoint.business.TagInfo;
import com.garvinex.freshpoint.business.UserRecommentItem;
import com.garvinex.freshpoint.customview.RefreshListView;
import com.garvinex.freshpoint.customview.RoundedImageView;
import com.garvinex.freshpoint.data.DataRequestThreadHandler;
import com.garvinex.freshpoint.ui.balcony.HotTagActivity;
import com.garvinex.freshpoint.ui.labledetail.LableDetailAct;
import com.garvinex.freshpoint.utils.CommonTools;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for tag list screens: a subclass supplies the adapter and the per-page loader, and every
 * Data item must offer a non-null id, because merging compares ids with equalsIgnoreCase.
 */
public abstract class AbsLableFragment<Data extends Entity, Result extends PageList<Data>> extends
        Fragment implements RefreshListView.OnRefreshListener, AdapterView.OnItemClickListener {

    /**
     * Items per page, used both to turn currentPageCount into the next page index and, on view
     * re-creation, to decide that a short list has no further pages.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * Load states: NONE until the first request starts, LOADING from beforeLoading, LOADED once a
     * response is handled, whether it succeeded or not.
     */
    static final int STATE_NONE = -1;
    static final int STATE_LOADING = 0;
    static final int STATE_LOADED = 1;

    /**
     * The action behind a request decides the indicator calls and merge rules; only INIT makes
     * asyncLoadList receive isRefresh false.
     */
    public static final int LISTVIEW_ACTION_NONE = -1;
    public static final int LISTVIEW_ACTION_UPDATE = 0;
    public static final int LISTVIEW_ACTION_INIT = 1;
    public static final int LISTVIEW_ACTION_REFRESH = 2;
    public static final int LISTVIEW_ACTION_SCROLL = 3;

    protected RefreshListView refreshListView;
    private BaseAdapter adapter;
    private LinearLayout linearLayoutNotComment;

    /**
     * The same list instance is handed to getAdapter and is only cleared and refilled, never
     * reassigned, so an adapter that keeps the reference sees each change after
     * notifyDataSetChanged.
     */
    private List<Data> datas = new ArrayList<Data>();

    protected RefreshApplication application;
    /**
     * Running total of getPageSize over the loaded pages, reset by every page 1 response;
     * onLoadNextPage derives the next page index from it.
     */
    private int currentPageCount;

    private View empty;

    /**
     * Read by isLoadding and by onViewCreated to restore footer state when the view is rebuilt
     * after data has arrived.
     */
    private int mState = STATE_NONE;

    /**
     * Most recent action passed to loadList; a response clears it only if no newer action replaced
     * it in the meantime.
     */
    private int mListViewAction = LISTVIEW_ACTION_NONE;

    /**
     * Holds the normalized state of the most recent response.
     */
    private int mMessageState = 1;

    /**
     * Starts true and is false only between onResume and onPause; the refresh branch of the
     * response handler checks it together with the new item count.
     */
    private boolean isPauseLife = true;

    // 线程请求
    private DataRequestThreadHandler dataRequestThreadHandler = new DataRequestThreadHandler();

    /**
     * Called once per onCreateView with the shared datas list; the returned adapter is the one
     * attached to the list view.
     */
    public abstract BaseAdapter getAdapter(List<Data> datas);

    protected abstract String show();

    /**
     * 异步线程获取数据
     */
    protected abstract MessageData<Result> asyncLoadList(int page, boolean isRefresh);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the app's Application class to be RefreshApplication, otherwise this cast
        // throws ClassCastException; the reference supplies the image loader and the success
        // notification used later.
        application = (RefreshApplication) getActivity().getApplication();

        // width and height are set by their field initializers before onCreate runs, so this
        // target size is 200 by 200 unless a subclass changes them first.
        imageSize = new ImageSize(width, height);

    }

    @Override
    public void onPause() {
        super.onPause();
        isPauseLife = true;
        // The analytics pause and resume calls are paired with the isPauseLife flag so both follow
        // the same visible period.
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        isPauseLife = false;
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The request handler is created only in its field initializer, so nothing in this class
        // makes a new one after this point.
        dataRequestThreadHandler.quit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter has to exist before onViewCreated, because setupListView attaches it and the
        // restore checks below call isEmpty and getCount on it.
        adapter = getAdapter(datas);
        
        // Inflated with a null parent, so the root's layout parameters are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.fragment_base_lable_recommend_found, null);
       
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: initView finds refreshListView, which setupListView needs, and
        // initLableView must bind the slot views before any response tries to fill them.
        initView(view);
        setupListView();
        initLableView(view);
        // Restores footer state when the view is rebuilt after a load: an empty adapter gets the
        // no-more state, and fewer than PAGE_SIZE rows (for example 6) gets the full state.
        if (mState == STATE_LOADED && adapter.isEmpty()) {
            setFooterNoMoreState();
        } else if (mState == STATE_LOADED && adapter.getCount() < PAGE_SIZE)
            setFooterFullState();
       
        // A refresh that was still outstanding when the view was destroyed gets its loading
        // indicator back.
        if (mListViewAction == LISTVIEW_ACTION_REFRESH) {
            setSwipeRefreshLoadingState();
        }
        // Every view creation starts a fresh page 1 load as INIT, even when data is already held;
        // its response replaces datas.
        loadList(1, LISTVIEW_ACTION_INIT);
    }

    private LinearLayout llytFirstLoading;

    /**
     * Binds the four name and picture slots plus a fifth background that opens the hot tag screen;
     * subclasses may override to bind other layouts, but the response handler writes to these
     * fields directly.
     */
    protected void initLableView(View view) {
        recommendPersonName1 = (TextView) view.findViewById(R.id.recommendPersonName1);
        recommendPersonName2 = (TextView) view.findViewById(R.id.recommendPersonName2);
        recommendPersonName3 = (TextView) view.findViewById(R.id.recommendPersonName3);
        recommendPersonName4 = (TextView) view.findViewById(R.id.recommendPersonName4);
        recommendPersonBg5 = (RelativeLayout) view.findViewById(R.id.recommendPersonBg5);
        roundedImageView1 = (RoundedImageView) view.findViewById(R.id.cirRecommnedHead01);
        roundedImageView2 = (RoundedImageView) view.findViewById(R.id.cirRecommnedHead02);
        roundedImageView3 = (RoundedImageView) view.findViewById(R.id.cirRecommnedHead03);
        roundedImageView4 = (RoundedImageView) view.findViewById(R.id.cirRecommnedHead04);
        recommendPersonBg5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent hotTagLable = new Intent(getActivity(), HotTagActivity.class);
                getActivity().startActivity(hotTagLable);
            }
        });
    }

    private void initView(View view) {
        // This first-loading overlay is hidden only by the response to an INIT request.
        llytFirstLoading = (LinearLayout) view.findViewById(R.id.llytUserRecommendFirstLoading);
        refreshListView = (RefreshListView) view.findViewById(R.id.lvRecommengFundResult);
        // The fragment itself receives both pull-to-refresh (onRefresh) and load-more
        // (onLoadMoring) callbacks.
        refreshListView.setOnRefreshListener(this);

        // Prompt shown by setFooterNoMoreState when nothing is loaded, and hidden again at the
        // start of every response.
        linearLayoutNotComment = (LinearLayout) view.findViewById(R.id.homePageInvalidNetPrompt);
        empty = view.findViewById(R.id.fragment_swiperefresh_empty);
    }

    protected void setupListView() {
        // Relies on initView having set refreshListView and on onCreateView having built the
        // adapter.
        refreshListView.setOnItemClickListener(this);
        refreshListView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1; the response replaces datas and first counts how many
        // items have ids not yet shown.
        loadList(1, LISTVIEW_ACTION_REFRESH);
    }

    public void update() {
        // Same page 1 reload as a refresh, but beforeLoading and the response handler make no
        // swipe-indicator calls for this action.
        loadList(1, LISTVIEW_ACTION_UPDATE);
    }

    public boolean isLoadding() {
        // True from beforeLoading until the matching response is handled; loadList does not check
        // it, so overlapping requests are possible.
        return mState == STATE_LOADING;
    }

    @Override
    public void onLoadMoring() {
        onLoadNextPage();
    }

    protected void onLoadNextPage() {
        // Integer division: after pages totalling 10 items this asks for page 10 / 10 + 1 = 2,
        // after 20 items page 3; a total below PAGE_SIZE yields page 1.
        int pageIndex = (currentPageCount / PAGE_SIZE) + 1;
        loadList(pageIndex, LISTVIEW_ACTION_SCROLL);
    }

    void loadList(final int page, final int action) {
        // Recorded before queuing so that onViewCreated and the response handler can compare
        // against it; each call overwrites the previous action.
        mListViewAction = action;

        // Each request gets its own handler that captures page and action, so a late response
        // still applies the rules of the action that started it.
        dataRequestThreadHandler.request(page, new AsyncDataHandler(page, action));

    }

    /**
     * Carries one request's page and action through the pre step, the background load and the
     * handling of its result.
     */
    private class AsyncDataHandler implements
            DataRequestThreadHandler.AsyncDataHandler<MessageData<Result>> {
        private int mAction;
        private int mPage;

        AsyncDataHandler(int page, int action) {
            mAction = action;
            mPage = page;
        }

        /**
         * Marks the fragment as loading and starts the indicator that matches the action.
         */
        public void onPreExecute() {
            beforeLoading(mAction);
        }

        public MessageData<Result> execute() {
            // Only the initial load passes isRefresh false; UPDATE, REFRESH and SCROLL all pass
            // true.
            boolean isRefresh = true;
            if (mAction == LISTVIEW_ACTION_INIT) {
                isRefresh = false;
            }

            return asyncLoadList(mPage, isRefresh);
        }

        public void onPostExecute(MessageData<Result> msgResult) {

            // Hidden first so that every outcome starts without the prompt; setFooterNoMoreState
            // shows it again if the list is still empty.
            linearLayoutNotComment.setVisibility(View.GONE);

            // Set before the state is inspected, so errors and empty pages also end the loading
            // state.
            mState = STATE_LOADED;
            if (mAction == LISTVIEW_ACTION_INIT) {
                llytFirstLoading.setVisibility(View.GONE);
            }
            if (mAction == LISTVIEW_ACTION_REFRESH) {
                setSwipeRefreshLoadedState();
            }
            // Clears the pending action only when no later loadList call has replaced it, so a
            // refresh started during this request keeps its marker.
            if (mListViewAction == mAction) {
                mListViewAction = LISTVIEW_ACTION_NONE;
            }
            // An empty page while items are already shown means the end of the list rather than an
            // empty list, so it is reported as FULL.
            if (msgResult.state == MessageData.MESSAGE_STATE_EMPTY && datas.size() != 0) {
                msgResult.state = MessageData.MESSAGE_STATE_FULL;
            }
            // Runs after the check above, so a non-null result with an empty list always ends as
            // EMPTY, even when datas already holds items; the FULL rewrite above only remains when
            // result is null.
            if (msgResult.result != null && msgResult.result.getPecialList().size() == 0) {
                msgResult.state = MessageData.MESSAGE_STATE_EMPTY;// 空数据反馈
            }

            mMessageState = msgResult.state;
            // EMPTY and ERROR both stop the refresh animation and leave datas unchanged; only the
            // remaining states touch the list contents.
            if (msgResult.state == MessageData.MESSAGE_STATE_EMPTY) {
                setFooterNoMoreState();
                refreshListView.onRefreshFinish();
            } else if (msgResult.state == MessageData.MESSAGE_STATE_ERROR) {
                setFooterErrorState();
                refreshListView.onRefreshFinish();
            } else {
                // FULL means this is the last page; MORE means further pages exist and load-more
                // stays active.
                if (msgResult.state == MessageData.MESSAGE_STATE_FULL) {
                    setFooterFullState();
                } else if (msgResult.state == MessageData.MESSAGE_STATE_MORE) {
                    setFooterHasMoreState();
                }
               
                
                Result result = msgResult.result;
                // Page 1 replaces the list and refreshes the four tag slots; any other page is
                // merged onto the end.
                if (mPage == 1) {
                    // Raised on every successful page 1 response, whatever the action.
                    application.balconyLableSucessNotify();// 成功获取到列表之后通知其他人
                    int newdata = 0;
                    // Resets the running total so that onLoadNextPage asks for page 2 next when
                    // the page size is 10.
                    currentPageCount = result.getPageSize();
                    // Counts items whose id matches no shown item, ignoring case: shown ids a and
                    // b with new ids A and c give newdata 1.
                    if (mAction == LISTVIEW_ACTION_REFRESH || mAction == LISTVIEW_ACTION_UPDATE) {
                        if (datas.size() > 0) {
                            for (Data data_l : result.getPecialList()) {
                                boolean b = false;
                                for (Data data_r : datas) {
                                    if (data_l.getId().equalsIgnoreCase(data_r.getId())) {
                                        b = true;
                                        break;
                                    }
                                }
                                if (!b) {
                                    newdata++;
                                }
                            }
                        } else {
                            // With nothing shown yet, every item is new, and the reported page
                            // size is taken as the count.
                            newdata = result.getPageSize();
                        }
                        if (mAction == LISTVIEW_ACTION_REFRESH) {
                            if (!isPauseLife && newdata > 0) {
                                
                            }
                        }
                    }
                    // Items are read as TagInfo through an unchecked raw cast, so a subclass using
                    // this base must deliver TagInfo entries; any other type fails with
                    // ClassCastException when an element is assigned below.
                    List<TagInfo> tagInfoList = (List) result.getPecialList();

                    // Positions 0 to 3 fill slots 1 to 4; with only two items, slots 3 and 4 keep
                    // whatever they showed before.
                    if (tagInfoList != null && tagInfoList.size() > 0) {
                        final TagInfo firstTagInfo1 = tagInfoList.get(0);
                        if (firstTagInfo1 != null) {
                            // With a picture, the slot gets a click listener and an image load;
                            // without one, only the name colour changes and slot 1 gets no click
                            // listener.
                            String url = firstTagInfo1.getPicture();
                            if (!TextUtils.isEmpty(url)) {
                                // The tag's id and name travel to the detail screen inside a
                                // SystemLableInfo under the key LABLE_INFO_KEY.
                                roundedImageView1.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        SystemLableInfo systemLableInfo = new SystemLableInfo();
                                        systemLableInfo.id = firstTagInfo1.getId();
                                        systemLableInfo.name = firstTagInfo1.getName();
                                        Intent dalenIntent = new Intent(getActivity(),
                                                LableDetailAct.class);
                                        Bundle mBundle = new Bundle();
                                        mBundle.putSerializable("LABLE_INFO_KEY",
                                                systemLableInfo);
                                        dalenIntent.putExtras(mBundle);
                                        getActivity().startActivity(dalenIntent);
                                    }
                                });
                                // Loads the picture at imageSize with the header display options;
                                // the bitmap is applied in the callback, so a null bitmap leaves
                                // the slot's current image in place.
                                application.getImageLoader().loadImage(url, imageSize,
                                        CommonTools.HDefines.TOPIC_IMAGE_HEADER,
                                        new ImageLoadingListener() {

                                            @Override
                                            public void onLoadingStarted(String imageUri, View view) {

                                            }

                                            @Override
                                            public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {

                                            }

                                            @Override
                                            public void onLoadingComplete(String imageUri, View view,
                                                    Bitmap bitmap) {
                                                if (bitmap != null) {
                                                    roundedImageView1.setImageBitmap(bitmap);
                                                    // The slot tints its picture with this parsed colour
                                                    // and switches the name text to white whenever a
                                                    // bitmap arrives.
                                                    roundedImageView1.setColorFilter(Color
                                                            .parseColor("#66000000"));
                                                    recommendPersonName1
                                                            .setTextColor(getActivity().getResources()
                                                                    .getColor(
                                                                            R.color.global_white));
                                                }

                                            }

                                            @Override
                                            public void onLoadingCancelled(String imageUri, View view) {

                                            }
                                        });

                            } else {
                                // Without a picture the name still turns white, matching the
                                // colour used after a successful image load.
                                recommendPersonName1.setTextColor(getActivity().getResources()
                                        .getColor(R.color.global_white));
                            }
                            // The name text and visibility are set even when the picture is
                            // missing, as long as the view was bound.
                            if (recommendPersonName1 != null) {
                                recommendPersonName1.setText(firstTagInfo1.getName());
                                recommendPersonName1.setVisibility(View.VISIBLE);
                            }

                        }
                        if (tagInfoList.size() > 1) {
                            final TagInfo firstTagInfo2 = tagInfoList.get(1);
                            // Unlike slot 1, slot 2 gets its click listener before the picture
                            // check, so it opens the detail screen with or without a picture; when
                            // a picture exists, the listener set below replaces this one with the
                            // same behaviour.
                            roundedImageView2.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    SystemLableInfo systemLableInfo = new SystemLableInfo();
                                    systemLableInfo.name = firstTagInfo2.getName();
                                    systemLableInfo.id = firstTagInfo2.getId();
                                    Intent dalenIntent = new Intent(getActivity(),
                                            LableDetailAct.class);
                                    Bundle mBundle = new Bundle();
                                    mBundle.putSerializable("LABLE_INFO_KEY",
                                            systemLableInfo);
                                    dalenIntent.putExtras(mBundle);
                                    getActivity().startActivity(dalenIntent);

                                }
                            });
                            if (firstTagInfo2 != null) {
                                recommendPersonName2.setText(firstTagInfo2.getName());
                                recommendPersonName2.setVisibility(View.VISIBLE);

                                String url = firstTagInfo2.getPicture();
                                if (!TextUtils.isEmpty(url)) {
                                    roundedImageView2.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            SystemLableInfo systemLableInfo = new SystemLableInfo();
                                            systemLableInfo.id = firstTagInfo2.getId();
                                            systemLableInfo.name = firstTagInfo2.getName();
                                            Intent dalenIntent = new Intent(getActivity(),
                                                    LableDetailAct.class);
                                            Bundle mBundle = new Bundle();
                                            mBundle.putSerializable(
                                                    "LABLE_INFO_KEY",
                                                    systemLableInfo);
                                            dalenIntent.putExtras(mBundle);
                                            getActivity().startActivity(dalenIntent);
                                        }
                                    });
                                    application.getImageLoader().loadImage(url, imageSize,
                                            CommonTools.HDefines.TOPIC_IMAGE_HEADER,
                                            new ImageLoadingListener() {

                                                @Override
                                                public void onLoadingStarted(String imageUri, View view) {

                                                }

                                                @Override
                                                public void onLoadingFailed(String imageUri, View view,
                                                        FailReason failReason) {

                                                }

                                                @Override
                                                public void onLoadingComplete(String imageUri,
                                                        View view, Bitmap bitmap) {
                                                    if (bitmap != null) {
                                                        roundedImageView2.setImageBitmap(bitmap);
                                                        roundedImageView2
                                                                .setColorFilter(Color
                                                                        .parseColor("#66000000"));
                                                        recommendPersonName2
                                                                .setTextColor(getActivity()
                                                                        .getResources()
                                                                        .getColor(
                                                                                R.color.global_white));
                                                    }

                                                }

                                                @Override
                                                public void onLoadingCancelled(String imageUri,
                                                        View view) {

                                                }
                                            });
                                } else {
                                    recommendPersonName2.setTextColor(getActivity().getResources()
                                            .getColor(R.color.global_white));
                                }

                            }

                        }
                        // Slot 3 follows slot 1's rule of a listener only when a picture exists,
                        // and uses SimpleImageLoadingListener, overriding just the completion
                        // callback.
                        if (tagInfoList.size() > 2) {
                            final TagInfo firstTagInfo3 = tagInfoList.get(2);
                            if (firstTagInfo3 != null) {
                                recommendPersonName3.setText(firstTagInfo3.getName());
                                recommendPersonName3.setVisibility(View.VISIBLE);
                                String url = firstTagInfo3.getPicture();
                                if (!TextUtils.isEmpty(url)) {
                                    roundedImageView3.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            SystemLableInfo systemLableInfo = new SystemLableInfo();
                                            systemLableInfo.name = firstTagInfo3.getName();
                                            systemLableInfo.id = firstTagInfo3.getId();
                                            Intent dalenIntent = new Intent(getActivity(),
                                                    LableDetailAct.class);
                                            Bundle mBundle = new Bundle();
                                            mBundle.putSerializable(
                                                    "LABLE_INFO_KEY",
                                                    systemLableInfo);
                                            dalenIntent.putExtras(mBundle);
                                            getActivity().startActivity(dalenIntent);
                                        }
                                    });
                                    application.getImageLoader().loadImage(url, imageSize,
                                            CommonTools.HDefines.TOPIC_IMAGE_HEADER,
                                            new SimpleImageLoadingListener() {
                                                @Override
                                                public void onLoadingComplete(String imageUri,
                                                        View view, Bitmap loadedImage) {
                                                    super.onLoadingComplete(imageUri, view,
                                                            loadedImage);
                                                    if (loadedImage != null) {
                                                        roundedImageView3
                                                                .setImageBitmap(loadedImage);
                                                        roundedImageView3
                                                                .setColorFilter(Color
                                                                        .parseColor("#66000000"));
                                                        recommendPersonName3
                                                                .setTextColor(getActivity()
                                                                        .getResources()
                                                                        .getColor(
                                                                                R.color.global_white));
                                                    }
                                                }
                                            });
                                } else {
                                    recommendPersonName3.setTextColor(getActivity().getResources()
                                            .getColor(R.color.global_white));
                                }
                            }

                        }
                        // Slot 4 sets its click listener only when a picture exists, like slots 1
                        // and 3.
                        if (tagInfoList.size() > 3) {
                            final TagInfo firstTagInfo4 = tagInfoList.get(3);
                            if (firstTagInfo4 != null) {
                                recommendPersonName4.setText(firstTagInfo4.getName());
                                recommendPersonName4.setVisibility(View.VISIBLE);
                                String url = firstTagInfo4.getPicture();
                                if (!TextUtils.isEmpty(url)) {
                                    roundedImageView4.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            SystemLableInfo systemLableInfo = new SystemLableInfo();
                                            systemLableInfo.name = firstTagInfo4.getName();
                                            systemLableInfo.id = firstTagInfo4.getId();
                                            Intent dalenIntent = new Intent(getActivity(),
                                                    LableDetailAct.class);
                                            Bundle mBundle = new Bundle();
                                            mBundle.putSerializable(
                                                    "LABLE_INFO_KEY",
                                                    systemLableInfo);
                                            dalenIntent.putExtras(mBundle);
                                            getActivity().startActivity(dalenIntent);
                                        }
                                    });
                                    application.getImageLoader().loadImage(url, imageSize,
                                            CommonTools.HDefines.TOPIC_IMAGE_HEADER,
                                            new ImageLoadingListener() {

                                                @Override
                                                public void onLoadingStarted(String imageUri, View view) {

                                                }

                                                @Override
                                                public void onLoadingFailed(String imageUri, View view,
                                                        FailReason failReason) {

                                                }

                                                @Override
                                                public void onLoadingComplete(String imageUri,
                                                        View view, Bitmap bitmap) {
                                                    if (bitmap != null) {
                                                        // Here the colour is applied after the text colour
                                                        // change; the result matches the other slots.
                                                        roundedImageView4.setImageBitmap(bitmap);
                                                        
                                                        recommendPersonName4
                                                                .setTextColor(getActivity()
                                                                        .getResources()
                                                                        .getColor(
                                                                                R.color.global_white));
                                                        roundedImageView4
                                                                .setColorFilter(Color
                                                                        .parseColor("#66000000"));
                                                    }

                                                }

                                                @Override
                                                public void onLoadingCancelled(String imageUri,
                                                        View view) {

                                                }
                                            });
                                } else {
                                    recommendPersonName4.setTextColor(getActivity().getResources()
                                            .getColor(R.color.global_white));
                                }
                            }

                        }
                    }

                    // The list is swapped after the slots are filled, so the first four items
                    // appear both in the slots and in the adapter.
                    datas.clear();
                    datas.addAll(result.getPecialList());

                } else {
                    // Later pages add their size to the total, so the next load-more request moves
                    // one page further.
                    currentPageCount += result.getPageSize();

                    // New items are appended only if their id (compared ignoring case) is not
                    // already present; because datas grows inside the loop, a repeated id within
                    // the same page is dropped as well.
                    if (datas.size() > 0) {
                        for (Data data_l : result.getPecialList()) {
                            boolean b = false;
                            for (Data data_r : datas) {
                                if (data_l.getId().equalsIgnoreCase(data_r.getId())) {
                                    b = true;
                                    break;
                                }
                            }
                            if (!b) {
                                datas.add(data_l);
                            }
                        }
                    } else {
                        // With nothing shown, the whole page is appended without any id check.
                        datas.addAll(result.getPecialList());
                    }
                }
                // The adapter is null only if a response arrives before onCreateView has run.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                // Reached only on success states. The 0 and -1 paths call this in their own branches.
                refreshListView.onRefreshFinish();
            }
        }
    }

    /**
     * Delegates to the public hook so that subclasses can show their own indicator.
     */
    void setSwipeRefreshLoadingState() {
        onRefreshLoadingStatus();
    }

    void setSwipeRefreshLoadedState() {
        onRefreshLoadedStatus();
    }

    void setFooterErrorState() {
       
    }

    void setFooterHasMoreState() {
        // Gets false when further pages exist; setFooterNoMoreState passes true when there are
        // none.
        refreshListView.setIsLetfresh(false);
    }

    void setFooterFullState() {
        
    }

    void setFooterNoMoreState() {
       
        refreshListView.setIsLetfresh(true);
        // The no-content prompt appears only when nothing at all is loaded, not when the last page
        // simply ran out.
        if (datas.size() < 1) {
            linearLayoutNotComment.setVisibility(View.VISIBLE);
        }
    }

    void setFooterLoadingState() {
        
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Null rows are ignored; any other tap only records an analytics event, and this method
        // does no navigation.
        if (parent.getItemAtPosition(position) == null) {
            return;
        } else {
            MobclickAgent.onEvent(getActivity(), "005002002");
        }
    }

    public void absOnItemClick(int pos, UserRecommentItem data) {
    }

    public void onRefreshLoadingStatus() {

    }

    public void onRefreshLoadedStatus() {

    }

    public Data getData(int pos) {
        // Indexes datas directly, so a position outside 0 to size - 1 throws
        // IndexOutOfBoundsException.
        return datas.get(pos);
    }

    public void beforeLoading(int mAction) {
        // INIT and UPDATE change only the state; REFRESH starts the swipe indicator and SCROLL the
        // footer hook.
        mState = STATE_LOADING;
        if (mAction == LISTVIEW_ACTION_REFRESH) {
            setSwipeRefreshLoadingState();
        } else if (mAction == LISTVIEW_ACTION_SCROLL) {
            setFooterLoadingState();
        }
    }

    public void afterLoading() {

    }

    /**
     * Built in onCreate from width and height, then reused as the target size for every slot
     * picture load.
     */
    ImageSize imageSize;
    int width = 200;
    int height = 200;
    /**
     * These slot views are null until initLableView binds them; the response handler uses them
     * without checks, except for the slot 1 name.
     */
    private TextView recommendPersonName1 = null;
    private TextView recommendPersonName2 = null;
    private TextView recommendPersonName3 = null;
    private TextView recommendPersonName4 = null;
    private RelativeLayout recommendPersonBg5 = null;
    private RoundedImageView roundedImageView1, roundedImageView2, roundedImageView3,
            roundedImageView4;

}
