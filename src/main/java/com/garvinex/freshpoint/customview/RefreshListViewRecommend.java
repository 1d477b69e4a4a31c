/*
 * A ListView with a pull-down-to-refresh header and a load-more footer, both measured in the
 * constructor and hidden behind negative top padding. onTouchEvent moves the header through the
 * DisplayMode states by drag distance; releasing past the threshold calls
 * OnRefreshListener.onRefresh, while a cancelled gesture hides the header. onScroll records the
 * first visible position that gates the pull and flags reaching the end, which
 * onScrollStateChanged turns into onLoadMoring. Callers must call onRefreshFinish when either
 * request completes so the list can hide the header or footer and load again. Tapping the talent
 * image or the recommendPersonBg5 area in the header opens TalentListAct.
 */
package com.garvinex.freshpoint.customview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.ui.test.TalentListAct;
import com.garvinex.freshpoint.utils.ScreenUtil;

/**
 * 支持下拉刷新和上拉加载更多的自定义listview，头部可点击进入达人列表
 *
 */
public class RefreshListViewRecommend extends ListView implements
        AbsListView.OnScrollListener ,View.OnClickListener{

    /**
     * Header states: Pull_Down while hidden or partly pulled, Release_Refresh once pulled past the
     * loading area's full height, Refreshing from release until onRefreshFinish.
     */
    public enum DisplayMode {
        Pull_Down, Release_Refresh, Refreshing
    }

    private DisplayMode currentState = DisplayMode.Pull_Down;

    private Context context;
    private View headerView;
    private View footerView;
    /**
     * Set on ACTION_DOWN and measured from on every move; it starts at 0 and is set to -1 on up or
     * cancel, so moves are only meaningful after a down.
     */
    private int downY;
    /**
     * Height of llytRecommendLoadingBg alone; its negative as top padding hides only the loading
     * area of the header.
     */
    private int headerLoadingViewHeight;
    private int footerViewHeight;
    /**
     * Written by onScroll; pulling the header works only while this is 0.
     */
    private int firstVisibleItemPosition;
    private boolean isScroll2Bottom = false;
    /**
     * True from the start of a load-more until onRefreshFinish; it prevents repeated onLoadMoring
     * calls and selects the footer branch in onRefreshFinish.
     */
    private boolean isLoadMoving = false;
    private OnRefreshListener onRefreshListener;
    /**
     * True only during SCROLL_STATE_TOUCH_SCROLL, limiting go-to-top tracking in onScroll to
     * finger drags.
     */
    private boolean scrollFlag = false;
    private int lastVisibleItemPosition = 0;
    private Button btnGotoTop;
    private boolean isShowGotoTop = false;
    /**
     * Checked against "0" when refreshing starts to choose the hint text over the progress circle;
     * it must not be null.
     */
    private String item = "";
    private boolean isLetfresh;
    private TextView tvItemSelect; // 刷新时显示的提示语
    private LinearLayout llytRecommendLoadingBg = null; // header头部显示底部的背景
    private GarviNexProgress loadingLifeProgress; // 头部的圆形动画进度条
    private RelativeLayout rllytRecommendFoundHeader = null; // 头部视图背景
    private LinearLayout recommendPersonBg5 = null ;
    private ImageView imageRecommendHeaderTalent = null ;

    public boolean isLetfresh() {
        return isLetfresh;
    }

    public void setIsLetfresh(boolean isLetfresh) {
        this.isLetfresh = isLetfresh;
    }

    public void setIsShowGotoTop(boolean isShowGotoTop) {
        this.isShowGotoTop = isShowGotoTop;
    }

    public void setBtnGotoTop(Button btnGotoTop) {
        this.btnGotoTop = btnGotoTop;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public RefreshListViewRecommend(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initHeader();

        initFooter();

        // Only one scroll listener can be set on a ListView, so setting another from outside would
        // disable load-more detection and the pull gate.
        setOnScrollListener(this);
    }

    /**
     * 初始换listview的底布局
     *
     */
    private void initFooter() {
        footerView = LayoutInflater.from(getContext()).inflate(
                R.layout.listview_footer_loading, null);

        // Measured by hand because it is not yet laid out, yet its height is needed now.
        this.measureView(footerView);

        footerViewHeight = footerView.getMeasuredHeight();

        // Minus the measured height as top padding hides the footer; a 60px footer gets -60.
        footerView.setPadding(0, -footerViewHeight, 0, 0);

        addFooterView(footerView);
    }

    /**
     * 初始换listview的head view
     *
     */
    private void initHeader() {
        headerView = LayoutInflater.from(getContext()).inflate(
                R.layout.listview_header_recommend_loading, null);
        loadingLifeProgress = (GarviNexProgress) headerView.findViewById(R.id.loadingProgress);
        llytRecommendLoadingBg = (LinearLayout) headerView.findViewById(R.id.llytRecommendLoadingBg);
        imageRecommendHeaderTalent = (ImageView) headerView.findViewById(R.id.imageRecommendHeaderTalent);
        // Both this image and recommendPersonBg5 share onClick, which does not check which view
        // was tapped.
        imageRecommendHeaderTalent.setOnClickListener(this);
        recommendPersonBg5 = (LinearLayout) headerView.findViewById(R.id.recommendPersonBg5);
        recommendPersonBg5.setOnClickListener(this);
        rllytRecommendFoundHeader = (RelativeLayout) headerView.findViewById(R.id.rllytRecommendFoundHeader);
        tvItemSelect = (TextView) headerView.findViewById(R.id.tvItemSelect);
        this.measureView(headerView);
        // 从llytRecommendLoadingBg中获取头部的高度
        headerLoadingViewHeight = llytRecommendLoadingBg.getMeasuredHeight();

        // Only the loading area is shifted out of view; the rest of the header is positioned below
        // it.
        headerView.setPadding(0, -headerLoadingViewHeight, 0, 0);

        addHeaderView(headerView);
    }

    /**
     * 计算出view的宽高
     *
     */
    private void measureView(View child) {
        // Views inflated with a null root carry no layout params, so MATCH_PARENT by WRAP_CONTENT
        // is used instead.
        android.view.ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A positive fixed height is kept exactly; WRAP_CONTENT or MATCH_PARENT heights are
        // measured UNSPECIFIED so the content sets the height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }

        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:

                downY = (int) ev.getY();

                break;
            case MotionEvent.ACTION_MOVE:

                // During a refresh, moves go straight to normal list scrolling and the open header
                // is left alone.
                if (currentState == DisplayMode.Refreshing) {

                    break;
                }

                int moveY = (int) ev.getY();
                int diffY = moveY - downY;
                // Half of the finger travel is applied. With a 100px loading area, dragging 260px
                // gives -100 + 130 = 30 and switches to Release_Refresh; dragging back to 160px
                // gives -20 and switches back to Pull_Down.
                int paddingTop = -headerLoadingViewHeight + diffY / 2;

                // Only at the top of the list and on a downward drag of 2px or more does the
                // header move; exactly 0 padding leaves the state unchanged. Returning true
                // consumes the move so the list does not scroll.
                if (firstVisibleItemPosition == 0
                        && paddingTop > -headerLoadingViewHeight) {
                    if (paddingTop > 0
                            && currentState == DisplayMode.Pull_Down) {
                        currentState = DisplayMode.Release_Refresh;
                        refreshHeaderViewState();
                    } else if (paddingTop < 0
                            && currentState == DisplayMode.Release_Refresh) {
                        currentState = DisplayMode.Pull_Down;
                        refreshHeaderViewState();
                    }
                    headerView.setPadding(0, paddingTop, 0, 0);
                    return true;
                }

                break;
            case MotionEvent.ACTION_CANCEL:

                downY = -1;

                // A cancelled gesture hides the header again without starting a refresh.
                if (currentState != DisplayMode.Refreshing) {
                    headerView.setPadding(0, -headerLoadingViewHeight, 0, 0);
                    currentState = DisplayMode.Pull_Down;
                }

                break;
            case MotionEvent.ACTION_UP:

                downY = -1;

                // Released before the threshold: the header hides again. Released while
                // Refreshing: nothing changes.
                if (currentState == DisplayMode.Pull_Down) {

                    headerView.setPadding(0, -headerLoadingViewHeight, 0, 0);

                } else if (currentState == DisplayMode.Release_Refresh) {

                    // Opening fully to padding 0 keeps the loading area in view until
                    // onRefreshFinish.
                    headerView.setPadding(0, 0, 0, 0);
                    currentState = DisplayMode.Refreshing;
                    refreshHeaderViewState();

                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                }

                break;
        }

        return super.onTouchEvent(ev);
    }

    /**
     * 下拉刷新和上拉加载完成后调用
     */
    public void onRefreshFinish() {
        tvItemSelect.setVisibility(View.GONE);

        // A pending load-more takes priority: only the footer is reset, and a pull refresh in
        // progress stays in Refreshing.
        if (isLoadMoving) {
            isLoadMoving = false;
            isScroll2Bottom = false;
            footerView.setPadding(0, -footerViewHeight, 0, 0);
            footerView.findViewById(R.id.rlytLetGoBg).setVisibility(View.VISIBLE);
        } else {
            headerView.setPadding(0, -headerLoadingViewHeight, 0, 0);
            // Hiding the progress circle here is needed because refreshHeaderViewState never hides
            // it on its own outside Refreshing.
            loadingLifeProgress.setVisibility(View.GONE);
            currentState = DisplayMode.Pull_Down;
        }

    }

    /**
     * 显示头部的加载进度条
     */
    public void onShowLetFresh() {
        loadingLifeProgress.setVisibility(View.VISIBLE);
    }

    /**
     * 根据当前状态刷新header view视图
     *
     */
    private void refreshHeaderViewState() {
        // The first two states need no view change; only Refreshing swaps between hint text and
        // progress circle.
        if (currentState == DisplayMode.Pull_Down) {

        } else if (currentState == DisplayMode.Release_Refresh) {

        } else if (currentState == DisplayMode.Refreshing) {
            if (getItem().equals("0")) {
                tvItemSelect.setVisibility(View.VISIBLE);
                loadingLifeProgress.setVisibility(View.GONE);
            } else {
                tvItemSelect.setVisibility(View.GONE);
                loadingLifeProgress.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Reaching the end and then settling or flinging starts one load-more; isLoadMoving blocks
        // more until onRefreshFinish.
        if ((scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING)
                && isScroll2Bottom && !isLoadMoving) {

            // Padding 0 reveals the footer before the list moves to the end.
            footerView.setPadding(0, 0, 0, 0);

            setSelection(getCount());

            isLoadMoving = true;

            if (onRefreshListener != null) {
                onRefreshListener.onLoadMoring();
            }
        }

        switch (scrollState) {
            case SCROLL_STATE_FLING:
                // 当listview为Fling（滚动）状态
                scrollFlag = false;
                break;
            case SCROLL_STATE_IDLE:
                scrollFlag = false;
                // 当listview为停止滚动状态
                if (getLastVisiblePosition() == (getCount() - 1)
                        && isShowGotoTop) {
                    if (btnGotoTop != null) {
                        btnGotoTop.setVisibility(View.VISIBLE);
                    }
                }

                if (getFirstVisiblePosition() == 0) {
                    if (btnGotoTop != null) {
                        btnGotoTop.setVisibility(View.GONE);
                    }
                }
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                // 当listview为拖动（滑动状态）
                scrollFlag = true;
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        firstVisibleItemPosition = firstVisibleItem;

        // Counts as the end when the visible range reaches the last item; a list with no items
        // never does.
        if ((firstVisibleItem + visibleItemCount) >= totalItemCount
                && totalItemCount > 0) {
            isScroll2Bottom = true;
            // With isLetfresh set the footer shows rlytLetGoBg, otherwise listview_foot_more.
            if (isLetfresh) {
                footerView.findViewById(R.id.listview_foot_more).setVisibility(View.GONE);
                footerView.findViewById(R.id.rlytLetGoBg).setVisibility(View.VISIBLE);
            } else {
                footerView.findViewById(R.id.listview_foot_more).setVisibility(View.VISIBLE);
                footerView.findViewById(R.id.rlytLetGoBg).setVisibility(View.GONE);
            }
        } else {
            isScroll2Bottom = false;
        }

        if (scrollFlag) {

            // While dragging and when ScreenUtil reports the list's bottom at or past the screen
            // height, moving to a higher first position shows the button if enabled, a lower one
            // hides it, and an unchanged one returns early.
            if (ScreenUtil.getScreenViewBottomHeight(RefreshListViewRecommend.this) >= ScreenUtil.getScreenHeight(context)) {

                if (btnGotoTop != null) {
                    if (firstVisibleItem > lastVisibleItemPosition
                            && isShowGotoTop) {

                        btnGotoTop.setVisibility(View.VISIBLE);
                    } else if (firstVisibleItem < lastVisibleItemPosition) {
                        btnGotoTop.setVisibility(View.GONE);
                    } else {
                        return;
                    }
                }

                // Stored even when btnGotoTop is null, so direction tracking continues.
                lastVisibleItemPosition = firstVisibleItem;
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMoring();
    }

    public void firstRequestSucess(){
        rllytRecommendFoundHeader.setVisibility(View.VISIBLE); // 第一次数据加载成功后显示头部
    }

    @Override
    public void onClick(View v) {
        // v is not checked, so every view registered in initHeader opens the same screen.
        Intent talentIntent = new Intent(getContext(),TalentListAct.class);
        getContext().startActivity(talentIntent);
    }
}
