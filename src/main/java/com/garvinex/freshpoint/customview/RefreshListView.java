/*
 * Implements a ListView with pull-to-refresh at the top and load-more at the bottom, and toggles
 * an external "go to top" button. Header and footer are measured first and hidden by a negative
 * top padding of their own height. onTouchEvent drags the header down and advances currentState;
 * on release in Release_Refresh it enters Refreshing and calls onRefresh. On entering Refreshing,
 * the header shows either a text view or a progress view, chosen by the item string. onScroll
 * tracks the first visible position and whether the end is visible; onScrollStateChanged uses that
 * to reveal the footer and call onLoadMoring. onRefreshFinish must follow either callback to hide
 * the views again and unlock the next action.
 */
package com.garvinex.freshpoint.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.utils.ScreenUtil;

/**
 * 刷新ListView
 * 
 * 
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {
	
	/**
	 * Header states: Pull_Down while hidden or partly pulled, Release_Refresh once fully exposed,
	 * and Refreshing from release until onRefreshFinish.
	 */
	public static  enum DisplayMode {
		Pull_Down, Release_Refresh, Refreshing
	}
	
	private DisplayMode currentState = DisplayMode.Pull_Down;//当前刷新模式

	private GarviNexProgress loadingLifeProgress;//Header 加载 自定义控件

	private Animation upAnim;// 箭头向上移动的动画
	private Animation downAnim;// 箭头向下移动的动画

	private int firstVisibleItemPosition;// 当前ListView第一个条目的位置
	/**
	 * -1 means no touch origin is held; onTouchEvent sets it back to -1 on up and cancel, and on a
	 * move while still -1 takes the current position as the origin.
	 */
	private int downY = -1;// 手指touch时候的y坐标
	private View headerView;// 头布局
	private View footerView;// 脚布局
	private int headerViewHeight;// 头布布局的高度
	private int footerViewHeight;// 脚布局的高度
	private boolean isScroll2Bottom = false;// 是否滑到了底部
	private boolean isLoadMoving = false;// 是否正在加载更多数据

	private OnRefreshListener mOnRefreshListener;// 自定义下拉刷新的监听
	private boolean scrollFlag = false;// 标记，是否点击过，用于处理，加载第一屏的时候不显示直接到头部还是标分按钮
	/**
	 * First visible position from the previous qualifying onScroll call, used to tell a downward
	 * scroll from an upward one.
	 */
	private int lastVisibleItemPosition = 0;
	private boolean isShowGotoTop = false;
	private Button btnGotoTop;
	/**
	 * When true, the end-of-list footer shows rlytLetGoBg instead of listview_foot_more.
	 */
	private boolean isLetfresh;
	private Context context;
	/**
	 * refreshHeaderViewState compares this with "0" on entering Refreshing; only that exact value
	 * selects tvItemSelect over the progress view.
	 */
	private String item = "";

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
	
	/**
	 * Header text view shown in place of the progress view during a refresh when item is "0";
	 * onRefreshFinish hides it on both paths.
	 */
	private TextView tvItemSelect;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initHeader();// 初始化头布局
		initFooter();// 初始化脚布局

		setOnScrollListener(this);
	}

	/**
	 * 初始化脚布局
	 */
	private void initFooter() {
		footerView = LayoutInflater.from(getContext()).inflate(
				R.layout.listview_footer_loading, null);
		measureView(footerView);
		footerViewHeight = footerView.getMeasuredHeight();
		// Padding of minus the footer's height keeps it out of sight until onScrollStateChanged
		// sets it to 0.
		footerView.setPadding(0, -footerViewHeight, 0, 0);
		addFooterView(footerView);
	}

	/**
	 * 初始化头布局,提前让系统计算头布局的高度
	 */
	private void initHeader() {
		headerView = LayoutInflater.from(getContext()).inflate(
				R.layout.listview_header_loading, null);
		loadingLifeProgress = (GarviNexProgress)headerView.findViewById(R.id.loadingProgress);
		tvItemSelect = (TextView) headerView.findViewById(R.id.tvItemSelect);

		// Measuring here gives the header's height before layout; every padding value in
		// onTouchEvent is derived from it.
		measureView(headerView);
		headerViewHeight = headerView.getMeasuredHeight();//加载布局时,已经花布局一次，为了提前显示，所以在头布局中的高度在提前进行一次
		headerView.setPadding(0, -headerViewHeight, 0, 0);
		addHeaderView(headerView);
	}

	/**
	 * 主动调用系统测量其子对象的宽和高
	 * 
	 * @param view
	 */
	private void measureView(View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
		}
		int width = getChildMeasureSpec(0, 0, lp.width);
		int height;
		int tempHeight = lp.height;
		// A positive layout height is measured exactly; anything else is UNSPECIFIED, so the view
		// reports the height its content needs.
		if (tempHeight > 0) {
			height = MeasureSpec.makeMeasureSpec(tempHeight,
					MeasureSpec.EXACTLY);
		} else {
			height = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		view.measure(width, height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = (int) ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			downY = -1;
			// A release short of full exposure hides the header again; a release in
			// Release_Refresh pins it open, enters Refreshing, which disables dragging until
			// onRefreshFinish, and calls onRefresh.
			if (currentState == DisplayMode.Pull_Down) {
				headerView.setPadding(0, -headerViewHeight, 0, 0);
			} else if (currentState == DisplayMode.Release_Refresh) {
				headerView.setPadding(0, 0, 0, 0);
				currentState = DisplayMode.Refreshing;
				refreshHeaderViewState();

				if (mOnRefreshListener != null) {
					mOnRefreshListener.onRefresh();
				}
			}

			break;

		case MotionEvent.ACTION_MOVE:
			if (currentState != DisplayMode.Refreshing) {
				int moveY =  (int) ev.getY();
				// A drag whose ACTION_DOWN never reached this view starts from its first move, so
				// the header opens from zero offset.
				if (downY == -1) {
					downY = moveY;
				}
				int diverY = moveY-downY;				

				// The header follows at half the finger travel. Example: headerViewHeight 80 and a
				// 100 px drag give -80 + 50 = -30, still Pull_Down; a 200 px drag gives 20, above
				// 0, which enters Release_Refresh; dragging back below 0 returns to Pull_Down.
				int paddingTop = (-headerViewHeight + diverY/2);

				// 这里限定：只有当滑动到listview的第一条目的时候才能拉动下拉刷新的动画
				if (firstVisibleItemPosition == 0 && paddingTop > -headerViewHeight) {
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
					// Consuming the move stops ListView from scrolling rows while the header is
					// pulled; other moves go to normal scrolling.
					return true;
				}
			}
			break;
		// Cancel clears the origin like up but leaves the header padding and state as they were.
		case MotionEvent.ACTION_CANCEL:
			downY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 完成刷新，恢复状态
	 */
	public void onRefreshFinish() {
		tvItemSelect.setVisibility(View.GONE);
		// isLoadMoving picks which action ends: a load-more rehides the footer and clears the
		// bottom flag, otherwise the header is hidden, the progress view cleared and the state
		// reset to Pull_Down.
		if (isLoadMoving) {
			isLoadMoving = false;
			isScroll2Bottom = false;
			footerView.setPadding(0, -footerViewHeight, 0, 0);
			footerView.findViewById(R.id.rlytLetGoBg).setVisibility(View.VISIBLE);
		} else {
			headerView.setPadding(0, -headerViewHeight, 0, 0);
			loadingLifeProgress.setVisibility(View.GONE);
			currentState = DisplayMode.Pull_Down;
		}
	}

	
	/**
	 * 展示到手松开行时状态
	 */
	public void onShowLetFresh() {
		loadingLifeProgress.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 刷新头布局状态
	 */
	private void refreshHeaderViewState() {
		// Only the Refreshing state changes views: with item "0" the header shows tvItemSelect and
		// hides the progress view, with any other value it does the reverse.
		if (currentState == DisplayMode.Pull_Down) {
			
		} else if (currentState == DisplayMode.Release_Refresh) {
			
		} else if (currentState == DisplayMode.Refreshing) {
			
			//居中现实首选项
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

		// Load-more fires when scrolling settles or flings while the end is visible; isLoadMoving
		// keeps it from firing again until onRefreshFinish.
		if ((scrollState == OnScrollListener.SCROLL_STATE_IDLE || scrollState == OnScrollListener.SCROLL_STATE_FLING)
				&& isScroll2Bottom && !isLoadMoving) {
			// 滚动到底部
			footerView.setPadding(0, 0, 0, 0);
			setSelection(getCount());// 跳到最后一条数据
			isLoadMoving = true;

			if (mOnRefreshListener != null) {
				mOnRefreshListener.onLoadMoring();
			}
		}
		
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			scrollFlag = false;
			// getCount counts header and footer, so this is true when the footer position is
			// visible; the top check runs after it and wins when both ends are on screen.
			if (getLastVisiblePosition() == getCount() - 1 && isShowGotoTop) {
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
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			scrollFlag = true;
			break;
		case OnScrollListener.SCROLL_STATE_FLING:// 快速滑动
			scrollFlag = false;
			break;

		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		firstVisibleItemPosition = firstVisibleItem;
		// totalItemCount includes header and footer; example: first 2, visible 8, total 10 gives
		// 10 >= 10, so the end is reached.
		if (firstVisibleItem + visibleItemCount >= totalItemCount
				&& totalItemCount > 0) {
			isScroll2Bottom = true;
			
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
		
		//这里进行判断是因为，若当前页面只加载第一页时，无法上下滑动，是将底部按钮显示出来
		if (scrollFlag && ScreenUtil.getScreenViewBottomHeight(this) >= ScreenUtil.getScreenHeight(context)) {
			// Applies only during a finger drag once the list's bottom reaches the screen height:
			// a larger first position shows the button, a smaller one hides it, and an equal one
			// returns without storing it.
			if (btnGotoTop != null) {
				if (firstVisibleItem > lastVisibleItemPosition && isShowGotoTop) {

					btnGotoTop.setVisibility(View.VISIBLE);

				} else if (firstVisibleItem < lastVisibleItemPosition) {

					btnGotoTop.setVisibility(View.GONE);
				} else {
					return;
				}
			}
			lastVisibleItemPosition = firstVisibleItem;
		}
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		mOnRefreshListener = onRefreshListener;
	}

	public interface OnRefreshListener {
		public void onRefresh();//顶部刷新数据

		public void onLoadMoring();//底部加载更多数据
	}
}
