/*
 * Gathers callback interfaces as nested types, so a screen implements only the one it needs. The
 * advert callback's onSuccess is declared to throw Exception, so the code that invokes it must
 * handle that.
 */
package com.garvinex.freshpoint.ui.myfavorite;

/**
 * 接口集合
 *
 */
public class HInterface  {
	/**
	 * 动态计算mViewPager的高度
	 *
	 */
	public interface IResetViewPagerCallBack {
		public void resetViewPagerHeight();
	}

	/**
	 * 点击PageStip中的各项，让customViewPage中的Viewpager进行相应的切换
	 *
	 */
	public interface ITabStripCallBack {
		void syncClicked(int index);
	}

	public interface PutMyExtraCallBack {

	}

	/**
	 * 获取服务器上的广告数据
	 */
	public  interface IGetAdvPicDateCallBack{
		void onSuccess(String responsePicString) throws Exception;
		void onWrong(String message);
	}

}
