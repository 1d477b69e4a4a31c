/*
 * Groups small callback interfaces as nested types, so callers implement one method to hear about
 * a cancelled login, an unread-count refresh, extra Bundle data, or a favorite animation.
 */
package com.garvinex.freshpoint.app;

import android.os.Bundle;

public class HInterface
{
    /**
     * 取消登录的回调
     */
    public interface CancelLoginCallback
    {
        void cancelLogin();
    }

    /**
     * 刷新我的界面未读消息数量
     */
	public interface IRefreshMyMsgNumCallBack
	{
		void refreshMyMsgNum();
	}

    /**
     * 向 Bundle 中放入额外数据的回调
     */
	public interface PutMyExtraCallBack
	{
		void putMyExtra(Bundle data);
	}

	/**
	 * 启动收藏动画的回调
	 */
	public interface FirstFavoriteAnimation
	{
		void startAnimation(int startX, int startY, int status);
	}
}
