/*
 * Renders a string that mixes plain text with <<type&&params>> markup as a vertical stack of child
 * views. setText splits the string into segments, and parseRichText turns image markup into
 * entries. showContent then adds a TextView per text segment and an ImageView per image, in input
 * order. Text color and size and the image size come from XML attributes. The margin setters only
 * take effect for views built by a later setText call.
 */
package com.garvinex.freshpoint.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.utils.CommonTools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MixtureText extends LinearLayout {

	private List<MixtrueTextInfo> mDataList = null;
	private Context mContext = null;
	private int mTextColor = Color.BLACK;
	/**
	 * Text size in sp, passed to TextView.setTextSize; the attribute constructors replace it with
	 * the converted pixel value.
	 */
	private float mTextSize = 16;
	/**
	 * Image size in pixels; 0 makes showContent use MATCH_PARENT width or WRAP_CONTENT height.
	 */
	private int mImageWidth = 0;
	private int mImageHeight = 0;

	/**
	 * Margins are read only while showContent builds views, so set them before setText.
	 */
	private int mTextTopMargin = 0;
	private int mTextLeftMargin = 0;
	private int mTextRightMargin = 0;
	private int mTextBottomMargin = 0;
	private int mImageTopMargin = 0;
	private int mImageLeftMargin = 0;
	private int mImageRightMargin = 0;
	private int mImageBottomMargin = 0;

	public MixtureText(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
	}

	enum TextType {
		PLAINTEXT, IMAGE, VEDIO;
	}

	public MixtureText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);

		// Attributes are read by index 0 to 3 as color, text size, image width and image height,
		// so the MixtureText declare-styleable must list them in that order.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.MixtureText);
		mTextColor = typedArray.getColor(0, Color.BLACK);
		// The size arrives in pixels and is converted to sp: with scaledDensity 3.0, 48 px gives
		// 16, while the 16 px default gives 5.
		int textSize = typedArray.getDimensionPixelSize(1, 16);
		mTextSize = px2sp(context, textSize);
		mImageWidth = typedArray.getDimensionPixelSize(2, 0);
		mImageHeight = typedArray.getDimensionPixelSize(3, 0);
		typedArray.recycle();
	}

	public MixtureText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(LinearLayout.VERTICAL);

		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.MixtureText);
		mTextColor = typedArray.getColor(0, Color.BLACK);
		int textSize = typedArray.getDimensionPixelSize(1, 16);
		mTextSize = px2sp(context, textSize);
		mImageWidth = typedArray.getDimensionPixelSize(2, 0);
		mImageHeight = typedArray.getDimensionPixelSize(3, 0);
		typedArray.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	/**
	 * 设置显示的内容
	 * 
	 * @param context
	 *            上下文
	 * @param text
	 *            总的内容
	 */
	public void setText(Context context, String text) {
		mContext = context;
		// Null or empty text returns before views are cleared, so views from an earlier call stay
		// in place.
		if (text == null || text.length() <= 0) {
			return;
		}

		String residueText = text;
		// Each call builds a fresh list and replaces the child views of an earlier call.
		mDataList = new ArrayList<MixtureText.MixtrueTextInfo>();
		removeAllViews();

		// Each pass takes the text before the next marker and the markup inside it. For
		// ab<<image&&p.png,3,2>>cd the first pass adds ab and the image, and the second finds no
		// marker, adds cd and builds the views.
		while (true) {
			int pos = residueText.indexOf("<<");
			String plainText;
			if (pos == -1) {
				// text 中不存在特殊的字符串
				plainText = residueText;

				if (plainText != null && plainText.length() > 0) {
					MixtrueTextInfo item = new MixtrueTextInfo();
					item.setType(TextType.PLAINTEXT);
					item.setText(plainText);
					mDataList.add(item);
				}
				showContent();
				break;
			}

			// Text before a marker is added even when empty, so a string that starts with <<
			// yields an empty TextView first.
			plainText = residueText.substring(0, pos);
			MixtrueTextInfo item = new MixtrueTextInfo();
			item.setType(TextType.PLAINTEXT);
			item.setText(plainText);
			mDataList.add(item);

			// Every << needs a later >>; otherwise endPos is -1 and substring throws
			// StringIndexOutOfBoundsException.
			int endPos = residueText.indexOf(">>", pos);
			String richText = residueText.substring(pos + 2, endPos);
			residueText = residueText.substring(endPos + 2);

			parseRichText(richText);
		}
	}

	/**
	 * <<类型&&[参数]>>
	 * 
	 * @param text
	 */
	private void parseRichText(String text) {
		// The markup needs && after the type, or substring throws. For image&&pic.png,300,200 the
		// url is pic.png, the width 300 and the height 200; the height takes everything after the
		// second comma. Types other than image add nothing.
		int pos = text.indexOf("&&");
		String type = text.substring(0, pos);

		if (type.equals("image")) {
			int urlPos = text.indexOf(",", pos + 2);
			String url = text.substring(pos + 2, urlPos);
			int widthPos = text.indexOf(",", urlPos + 1);
			String width = text.substring(urlPos + 1, widthPos);
			String height = text.substring(widthPos + 1);

			MixtrueTextInfo item = new MixtrueTextInfo();
			item.setType(TextType.IMAGE);
			item.setText(url);
			item.setImageWidth(width);
			item.setImageHeight(height);
			mDataList.add(item);
		} else if (type.equals("vedio")) {
		}
	}

	/**
	 * Adds one child per segment in list order. ImageLoader fills each ImageView from the URL held
	 * in the entry's text, using the shared topic image options.
	 */
	private void showContent() {
		for (int i = 0; i < mDataList.size(); i++) {
			MixtrueTextInfo item = mDataList.get(i);
			if (item.getType() == TextType.PLAINTEXT) {
				TextView textTv = new TextView(mContext);
				textTv.setText(item.getText());
				textTv.setTextColor(mTextColor);
				textTv.setTextSize(mTextSize);
				// Extra line spacing is the sp number used as pixels, e.g. size 16 adds 16 px
				// between lines.
				textTv.setLineSpacing(mTextSize, 1.0f);
				LayoutParams layoutParams = new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				layoutParams.topMargin = mTextTopMargin;
				layoutParams.leftMargin = mTextLeftMargin;
				layoutParams.rightMargin = mTextRightMargin;
				layoutParams.bottomMargin = mTextBottomMargin;
				addView(textTv, layoutParams);
			} else if (item.getType() == TextType.IMAGE) {
				ImageView imageIv = new ImageView(mContext);
				int width = (mImageWidth == 0) ? LayoutParams.MATCH_PARENT
						: mImageWidth;
				int height = (mImageHeight == 0) ? LayoutParams.WRAP_CONTENT
						: mImageHeight;
				LayoutParams layoutParams = new LayoutParams(width, height);
				layoutParams.topMargin = mImageTopMargin;
				layoutParams.leftMargin = mImageLeftMargin;
				layoutParams.rightMargin = mImageRightMargin;
				layoutParams.bottomMargin = mImageBottomMargin;
				addView(imageIv, layoutParams);
				ImageLoader.getInstance().displayImage(item.getText(), imageIv,
						CommonTools.HDefines.TOPIC_IMAGE_OPTION);

			}
		}
	}

	/**
	 * 设置文本所在的LinearLayout的MarginParam
	 * 
	 * @param top
	 * @param left
	 * @param right
	 * @param bottom
	 */
	public void setTextLayoutMarginParam(int top, int left, int right,
			int bottom) {
		mTextTopMargin = top;
		mTextLeftMargin = left;
		mTextRightMargin = right;
		mTextBottomMargin = bottom;
	}

	/**
	 * 设置图片所在的LinearLayout的MarginParam
	 * 
	 * @param top
	 * @param left
	 * @param right
	 * @param bottom
	 */
	public void setImageLayoutMarginParam(int top, int left, int right,
			int bottom) {
		mImageTopMargin = top;
		mImageLeftMargin = left;
		mImageRightMargin = right;
		mImageBottomMargin = bottom;
	}

	/**
	 * @Title: px2sp
	 * @Description: 像素转字号
	 * @param pxValue
	 * @return
	 */
	public static int px2sp(Context context, float pxValue) {
		// Dividing by scaledDensity and adding 0.5 before the int cast rounds to the nearest
		// value: 45 px at 2.0 gives 22.5 + 0.5, which becomes 23.
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / fontScale + 0.5f);
	}

	/**
	 * @ClassName: MixtrueText
	 * @Description: MixtrueText内容
	 * 
	 */
	private class MixtrueTextInfo {
		/**
		 * type decides how showContent renders the entry; text holds the plain text, or the image
		 * URL for IMAGE.
		 */
		private TextType type;
		private String text;
		private String param1;
		private String param2;
		private String imageWidth;
		private String imageHeight;

		public void setText(String text) {
			this.text = text;
		}

		public String getText() {
			return text;
		}

		public void setType(TextType type) {
			this.type = type;
		}

		public TextType getType() {
			return type;
		}

		public void setParam1(String param) {
			this.param1 = param;
		}

		public String getParam1() {
			return param1;
		}

		public void setParam2(String param) {
			this.param2 = param;
		}

		public String getParam2() {
			return param2;
		}

		public void setImageWidth(String width) {
			imageWidth = width;
		}

		public String getImageWidth() {
			return imageWidth;
		}

		public void setImageHeight(String height) {
			imageHeight = height;
		}

		public String getImageHeight() {
			return imageHeight;
		}
	}
}
