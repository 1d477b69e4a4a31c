/*
 * A ListView that adds a pull-down-to-refresh header and a load-more footer, both measured in the
 * constructor and hidden behind negative top padding. onTouchEvent moves the header through the
 * DisplayMode states by drag distance and, on release past the threshold, calls
 * OnRefreshListener.onRefresh. onScroll records the first visible position, which gates the pull,
 * and flags reaching the end, which onScrollStateChanged turns into onLoadMoring. The caller must
 * call onRefreshFinish when either request completes, so the header or footer hides again and
 * another load-more can start. The same scroll callbacks also show or hide an optional go-to-top
 * button.
 */
package com.garvinex.freshpoint.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.utils.ScreenUtil;

/**
 * 支持下拉刷新和上拉加载更多的自定义listview
 *
 */
public class RefreshListViewBalconyDetail extends ListView implements
        AbsListView.OnScrollListener {

    /**
     * Header states: Pull_Down while hidden or partly pulled, Release_Refresh once pulled past the
     * loading area's full height, and Refreshing from release until onRefreshFinish sets Pull_Down
     * again.
     */
    public enum DisplayMode {
        Pull_Down, Release_Refresh, Refreshing
    }

    private DisplayMode currentState = DisplayMode.Pull_Down;

    private Context context;
    private View headerView;
    private View footerView;
    /**
     * Y of the current touch-down; -1 means none, and ACTION_MOVE then takes its own Y as the
     * start, so a move with no prior down produces no jump.
     */
    private int downY = -1;
    /**
     * Height of the loading background only, not of the whole header; negating it as top padding
     * hides just that part.
     */
    private int headerLoadingViewHeight;
    private int footerViewHeight;
    /**
     * Written by onScroll; the pull gesture is honoured only while this is 0, that is, while the
     * list shows its first row.
     */
    private int firstVisibleItemPosition;
    private boolean isScroll2Bottom = false;
    /**
     * Set when a load-more starts and cleared in onRefreshFinish; it blocks further load-more
     * calls and tells onRefreshFinish whether to reset the footer or the header.
     */
    private boolean isLoadMoving = false;
    private OnRefreshListener onRefreshListener;
    /**
     * True only while the scroll state is SCROLL_STATE_TOUCH_SCROLL, so the go-to-top tracking in
     * onScroll ignores flings.
     */
    private boolean scrollFlag = false;
    private int lastVisibleItemPosition = 0;
    private Button btnGotoTop;
    private boolean isShowGotoTop = false;
    /**
     * Compared with "0" when refreshing starts, to choose between the hint text and the progress
     * circle; a null value would make refreshHeaderViewState throw.
     */
    private String item = "";
    private boolean isLetfresh;
    private TextView tvItemSelect; // 刷新时显示的提示语
    private LinearLayout llytRecommendLoadingBg = null; // header头部显示底部的背景
    private GarviNexProgress loadingLifeProgress; // 头部的圆形动画进度条
    private RelativeLayout relativeLayout = null; // 头部视图背景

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

    public RefreshListViewBalconyDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initHeader();

        initFooter();

        // The list is its own scroll listener; an outside setOnScrollListener call would replace
        // it and stop load-more and the pull gate from updating.
        setOnScrollListener(this);
    }

    /**
     * 初始换listview的底布局
     *
     */
    private void initFooter() {
        footerView = LayoutInflater.from(getContext()).inflate(
                R.layout.listview_footer_loading, null);

        // The view is not laid out yet, so it is measured by hand to learn the height needed for
        // hiding it.
        this.measureView(footerView);

        footerViewHeight = footerView.getMeasuredHeight();

        // Top padding equal to minus the height pushes the footer out of sight; for an 80px footer
        // the padding is -80.
        footerView.setPadding(0, -footerViewHeight, 0, 0);

        addFooterView(footerView);
    }

    /**
     * 初始换listview的head view
     *
     */
    private void initHeader() {
        headerView = LayoutInflater.from(getContext()).inflate(
                R.layout.listview_header_balconydetail_loading, null);
        loadingLifeProgress = (GarviNexProgress) headerView.findViewById(R.id.loadingProgress);
        llytRecommendLoadingBg = (LinearLayout) headerView.findViewById(R.id.llytBalconyLoadingBg);
        relativeLayout = (RelativeLayout) headerView.findViewById(R.id.rllytBalconyHeader);
        tvItemSelect = (TextView) headerView.findViewById(R.id.tvItemSelect);
        // Measuring the whole header also measures llytRecommendLoadingBg, whose height is read
        // next.
        this.measureView(headerView);
        // 从llytRecommendLoadingBg中获取头部的高度
        headerLoadingViewHeight = llytRecommendLoadingBg.getMeasuredHeight();

        headerView.setPadding(0, -headerLoadingViewHeight, 0, 0);

        addHeaderView(headerView);
    }

    /**
     * 计算出view的宽高
     *
     */
    private void measureView(View child) {
        // A view inflated with a null root has no layout params, so MATCH_PARENT width and
        // WRAP_CONTENT height are assumed.
        android.view.ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A fixed positive height is measured exactly; otherwise UNSPECIFIED lets the content take
        // its full natural height.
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

                // While refreshing, moves fall through to normal list scrolling and the header
                // stays fully open.
                if (currentState == DisplayMode.Refreshing) {

                    break;
                }

                int moveY = (int) ev.getY();
                if (downY == -1) {
                    downY = moveY;
                }
                int diffY = moveY - downY;
                // The header follows half the finger travel. With a 120px loading area, a 300px
                // drag gives -120 + 150 = 30, above 0, so the state becomes Release_Refresh; a
                // 200px drag gives -20 and stays in, or returns to, Pull_Down.
                int paddingTop = -headerLoadingViewHeight + diffY / 2;

                // The header moves only at the top of the list and on a downward drag of at least
                // 2px, since 1px halves to 0; returning true then keeps the list itself from
                // scrolling.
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
            case MotionEvent.ACTION_UP:

                downY = -1;

                // Releasing short of the threshold snaps the header hidden; releasing while
                // Refreshing changes nothing.
                if (currentState == DisplayMode.Pull_Down) {

                    headerView.setPadding(0, -headerLoadingViewHeight, 0, 0);

                } else if (currentState == DisplayMode.Release_Refresh) {

                    // Padding 0 keeps the whole loading area visible until onRefreshFinish.
                    headerView.setPadding(0, 0, 0, 0);
                    currentState = DisplayMode.Refreshing;
                    refreshHeaderViewState();

                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
        }

        return super.onTouchEvent(ev);
    }

    /**
     * 下拉刷新和上拉加载完成后调用
     */
    public void onRefreshFinish() {
        tvItemSelect.setVisibility(View.GONE);

        // While a load-more is pending this resets only the footer, so a pull refresh finishing at
        // the same time leaves the header in Refreshing.
        if (isLoadMoving) {
            isLoadMoving = false;
            isScroll2Bottom = false;
            footerView.setPadding(0, -footerViewHeight, 0, 0);
            footerView.findViewById(R.id.rlytLetGoBg).setVisibility(View.VISIBLE);
        } else {
            headerView.setPadding(0, -headerLoadingViewHeight, 0, 0);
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
        // Only Refreshing changes the views; the other two states leave the header as it is.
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

        // Load-more starts when the end was reached and the list settles or flings, at most once
        // until onRefreshFinish clears isLoadMoving.
        if ((scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING)
                && isScroll2Bottom && !isLoadMoving) {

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

        // The end is reached when the visible range covers the last item; an empty list never
        // counts.
        if ((firstVisibleItem + visibleItemCount) >= totalItemCount
                && totalItemCount > 0) {
            isScroll2Bottom = true;
            // isLetfresh picks the footer child shown at the end: rlytLetGoBg when set,
            // listview_foot_more otherwise.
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

            // Runs only while dragging and when ScreenUtil reports the list's bottom at or past
            // the screen height. A larger first position than last time shows the button if
            // enabled, a smaller one hides it, and an equal one returns early.
            if (ScreenUtil.getScreenViewBottomHeight(RefreshListViewBalconyDetail.this) >= ScreenUtil.getScreenHeight(context)) {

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

                // Updated even when no button is set, so direction keeps being tracked.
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
        relativeLayout.setVisibility(View.VISIBLE); // 第一次数据加载成功后显示头部
    }
}
