/*
 * Binds each row of a topic list and handles its favorite button and picture taps. Binding picks
 * the badge text, shows or hides the favorite bar, title and subtitle by content type and flags,
 * splits the subtitle into a head and tail, and loads the picture at the item's stated size.
 * Tapping the favorite bar either parks the list and item in the application and opens login, or
 * sends a delete or add favorite request chosen by the heart icon's tag. It then plays the
 * application's favorite animation and restores the icon 800 ms later. The application holds the
 * item id, position, list and login callback that the tap, both requests and the login callback
 * share, so the tap must set them before a request reads them.
 */
package com.garvinex.freshpoint.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.ILoginSuccessSpecialActivity;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.engin.addspecialfavorite.IAddSpecialFavoriteCallBack;
import com.garvinex.freshpoint.engin.deletepecialfavorite.addspecialfavorite.IDeleteSpecialFavoriteCallBack;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.ui.HProductDetailWebView;
import com.garvinex.freshpoint.ui.LoginActivity;
import com.garvinex.freshpoint.ui.SpecialDetailActivity;
import com.garvinex.freshpoint.ui.SpecialDetailRecommendActivity;
import com.garvinex.freshpoint.ui.SpecialGroupActivity;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.freshpoint.utils.IntentKey;
import com.garvinex.freshpoint.utils.SpecialHeadUtils;
import com.garvinex.listgrid.SpecialItemGrid;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class Specialadapter extends AbsListAdapter<SpecialItemGrid> implements ILoginSuccessSpecialActivity{
	
	/**
	 * Flag value of getIsMyFavorite for a favorited item, also used as the heart icon's tag so the
	 * tap handler can read the state from the view.
	 */
	private String COLLECTIONED="1";
	
    /**
     * Item of the last favorite tap, or the item restored from the application after login; the
     * add request's callback reads it when it is created.
     */
    private SpecialItemGrid specialGoodsCollection=null;
    
    /**
     * Separator between the subtitle head and tail; the tail substring skips its two characters
     * with a fixed +2.
     */
    public static final String SUB_LINE="||";
    
    /**
     * Flag value compared against getIsHot and getIsNew.
     */
    public static final String OTHER="0";

    /**
     * Heart icons for the unfavorited and favorited state, loaded once here and shared by every
     * row.
     */
    private Drawable favoriteCollection = null;
    
    private Drawable favoriteCollectioned = null;
    
    private Activity activity;
    
	public SpecialItemGrid getSpecialGoodsCollection() {
		return specialGoodsCollection;
	}

	public void setSpecialGoodsCollection(SpecialItemGrid specialGoodsCollection) {
		this.specialGoodsCollection = specialGoodsCollection;
	}

	private RefreshApplication application = null;
    
	/**
	 * Holds the row holder of the last favorite tap. Only the tap handler reads it; the delayed
	 * restore and the delete callback use the holder captured at bind time.
	 */
	private ListItemView finalListItemView;
	/**
	 * Registers this adapter as the application's login callback, so the adapter built last holds
	 * it until a tap on another adapter registers that one.
	 */
	public Specialadapter(Activity activity,List<SpecialItemGrid> data,int resource){
		super(activity, data, resource);
		this.activity = activity;
	    application = (RefreshApplication) activity.getApplication();
	    favoriteCollection = activity.getResources().getDrawable(R.mipmap.activity_special_notclollection_lemon_default);
	    favoriteCollectioned = activity.getResources().getDrawable(R.mipmap.activity_special_notclollection_lemon_solid);
	    application.setiLoginSuccess(this);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView=null;
		if (convertView == null) {
			convertView = listContainer.inflate(this.itemViewResource, null);
			listItemView = new ListItemView();
			listItemView.imageView = (ImageView) convertView.findViewById(R.id.ivGoodsImageSpecial);
			listItemView.maintitle = (TextView) convertView.findViewById(R.id.tvMainTitle);
			listItemView.tvSubTitleHead = (TextView) convertView.findViewById(R.id.tvSubTitleHead);
			listItemView.subTitleTail = (TextView) convertView.findViewById(R.id.tvSubTitleTail);
			listItemView.llytSpecial = (LinearLayout) convertView.findViewById(R.id.llytSpecial);
			listItemView.imageCollectionRed=(ImageView) convertView.findViewById(R.id.imageCollection);
			listItemView.tvanim = (TextView) convertView.findViewById(R.id.tvanim);
			listItemView.tvSpecialS = (TextView) convertView.findViewById(R.id.tvSpecialS);
			listItemView.tvSpecialItemFavouriteNum = (TextView) convertView.findViewById(R.id.tvSpecialItemFavouriteNum);
            listItemView.rrlytSubtitlebg=(RelativeLayout) convertView.findViewById(R.id.rrlytSubtitlebg);
            convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// Holder of the row as bound in this call; the tap handler, the delayed restore and the
		// delete callback close over it so they act on this row and not on whichever tap came
		// last.
		final ListItemView finalListItemView1 = listItemView;
		
		final SpecialItemGrid specialGoods = listData.get(position);
		// Badge rules: isHot "0" shows the new badge unless isNew is also "0"; a null isNew fails
		// the check and still shows it. Any other isHot, null included, hides the badge for
		// content type "1" or "3" and shows the hot badge otherwise.
		String isHot =  specialGoods.getIsHot();
		String sSpecialS="";
		if(isHot != null && isHot.equals(OTHER)){
			listItemView.tvSpecialS.setVisibility(View.INVISIBLE);
			String isNew =  specialGoods.getIsNew();
			if(isNew != null &&  isNew.equals(OTHER)){
				listItemView.tvSpecialS.setVisibility(View.INVISIBLE);
			}else{
				listItemView.tvSpecialS.setVisibility(View.VISIBLE);
				sSpecialS = context.getResources().getString(R.string.activity_special_is_new);
				listItemView.tvSpecialS.setText(sSpecialS);
			}
		}
		else if("1".equals(specialGoods.getContentType()) || "3".equals(specialGoods.getContentType())){
			listItemView.tvSpecialS.setVisibility(View.GONE);
		}
		else{
			listItemView.tvSpecialS.setVisibility(View.VISIBLE);
			sSpecialS = context.getResources().getString(R.string.activity_special_is_hot);
			listItemView.tvSpecialS.setText(sSpecialS);
		}
		
		String contentType = specialGoods.getContentType();
		// Content type "2" or "3", or isHot "1", hides the favorite bar, subtitle background and
		// main title; the title can still be hidden below when it is empty.
		if("2".equals(contentType) || "1".equals(specialGoods.getIsHot()) || "3".equals(contentType)){
			listItemView.llytSpecial.setVisibility(View.GONE);
			listItemView.rrlytSubtitlebg.setVisibility(View.GONE);
			listItemView.maintitle.setVisibility(View.GONE);
		}
		else{
			listItemView.llytSpecial.setVisibility(View.VISIBLE);
			listItemView.rrlytSubtitlebg.setVisibility(View.VISIBLE);
			listItemView.maintitle.setVisibility(View.VISIBLE);
		}
		String IsMyFavorite = specialGoods.getIsMyFavorite();
		// The icon's tag mirrors the favorite state, COLLECTIONED or an empty string, and the tap
		// handler reads it instead of the item.
		if(IsMyFavorite != null && IsMyFavorite.equals(COLLECTIONED)){

            listItemView.imageCollectionRed.setImageDrawable(favoriteCollectioned);
			listItemView.imageCollectionRed.setTag(COLLECTIONED);
		}else{
            listItemView.imageCollectionRed.setImageDrawable(favoriteCollection);
			listItemView.imageCollectionRed.setTag("");
		}
		String FavoriteNum = specialGoods.getFavoriteNum();

        listItemView.tvSpecialItemFavouriteNum.setText(FavoriteNum);

		String mainTitle = specialGoods.getMainTitle();
		if(!TextUtils.isEmpty(mainTitle)){
			listItemView.maintitle.setText(mainTitle);
		}else{
			listItemView.maintitle.setVisibility(View.GONE);
		}
		
		// The view's plain tag holds the URL last drawn, and the keyed tag holds the URL wanted
		// now. imgGoods is used with equals, so it must not be null, and the width and height must
		// parse as integers or parseInt throws NumberFormatException.
		final String imgGoods = specialGoods.getPicture();
        String imageTag = (String) listItemView.imageView.getTag();
        listItemView.imageView.setTag(R.id.ivGoodsImageSpecial, imgGoods);
		if(!imgGoods.equals(imageTag) && !TextUtils.isEmpty(specialGoods.getPictureWidth()) && !TextUtils.isEmpty(specialGoods.getPictureHeight())){
			ImageSize mImageSize = new ImageSize(Integer.parseInt(specialGoods.getPictureWidth()), Integer.parseInt(specialGoods.getPictureHeight())); 
	        ListItemView finalListItemView2 = listItemView;
            application.getImageLoader().loadImage(imgGoods, mImageSize, CommonTools.HDefines.TOPIC_IMAGE_OPTION,
					new SimpleImageLoadingListener(){
		        @Override
		        public void onLoadingComplete(String imageUri,View view, Bitmap loadedImage){
		            super.onLoadingComplete(imageUri, view, loadedImage);
		            // A recycled row may have been rebound to another URL while this load ran; the
		            // keyed tag then differs and the bitmap is dropped.
		            if(!imgGoods.equals(finalListItemView2.imageView.getTag(R.id.ivGoodsImageSpecial))){
		                return;
		            }
                    // Records the drawn URL so rebinding the same item skips the load.
                    finalListItemView2.imageView.setTag(imgGoods);
		            finalListItemView2.imageView.setImageBitmap(loadedImage);
		        }
			});
		}
		String subTitle = specialGoods.getSubTitle();
		// Example: "Fresh || Daily picks" gives the head "Fresh" from the text before the first
		// "||" and the tail "Daily picks" from the text two characters after it, both trimmed.
		if(!TextUtils.isEmpty(subTitle) && subTitle.contains(SUB_LINE)){
			String subtitleHead = subTitle.substring(0, subTitle.indexOf(SUB_LINE)).trim();
			// The first SpecialHeadUtils constant found in the head picks the background; when
			// none is found, no background is set here.
			if(subtitleHead.contains(SpecialHeadUtils.fuhu)){
				listItemView.tvSubTitleHead.setBackgroundResource(R.drawable.special_subtitle_head_meitibg);
			}else if(subtitleHead.contains(SpecialHeadUtils.xinxian)){
				listItemView.tvSubTitleHead.setBackgroundResource(R.drawable.special_subtitle_head_yinshibg);
			}else if(subtitleHead.contains(SpecialHeadUtils.jujia)){
				listItemView.tvSubTitleHead.setBackgroundResource(R.drawable.special_subtitle_head_jujiabg);
			}else if(subtitleHead.contains(SpecialHeadUtils.yudong)){
				listItemView.tvSubTitleHead.setBackgroundResource(R.drawable.special_subtitle_head_yundongbg);
			}else if(subtitleHead.contains(SpecialHeadUtils.chuanda)){
				listItemView.tvSubTitleHead.setBackgroundResource(R.drawable.special_subtitle_head_chuanda);
			}
			listItemView.tvSubTitleHead.setVisibility(View.VISIBLE);
			listItemView.tvSubTitleHead.setText(subtitleHead);
			String subTetail = subTitle.substring(subTitle.indexOf(SUB_LINE)+2, subTitle.length()).trim();
			listItemView.subTitleTail.setText(subTetail);
		}else{
			// Without a separator, or with an empty subtitle, the head is hidden and the whole
			// subtitle goes in the tail.
			listItemView.tvSubTitleHead.setVisibility(View.GONE);
			listItemView.subTitleTail.setText(subTitle);
		}

        // Stores the tapped holder and item in fields, and the id and position in the application,
        // because the requests and the login path read the item, id and position from there.
        listItemView.llytSpecial.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Specialadapter.this.finalListItemView = finalListItemView1;
                Specialadapter.this.specialGoodsCollection = specialGoods;
                application.setSpecialId(specialGoods.getId());
                application.setPossition(position);
                
                // Read before any request runs, so the animation below gets the state from before
                // the tap.
                String collectionTag = (String) Specialadapter.this.finalListItemView.imageCollectionRed.getTag();
                // After login, the application calls onSuccess, which adds the favorite using the
                // list, item, id and position set just above.
                if(application.notLogin()){
                    // Each tab's list has its own adapter, so the one tapped takes the login callback.
                    application.setiLoginSuccess(Specialadapter.this);
                    application.setData(Specialadapter.this.listData);
                    application.setSpecialItemGrid(specialGoodsCollection);
                    Specialadapter.this.activity.startActivity(new Intent(Specialadapter.this.activity, LoginActivity.class));
				}
                else{
                	// When logged in, a favorited item is deleted and any other is added.
                	if(collectionTag.equals(COLLECTIONED)){
						deleteFavoride();
					}else{
						addFavorite();
					}

                    application.setSpecialId(specialGoods.getId());
                    
                }
                
                // The heart is hidden while the application's animation runs from the bar's
                // top-left screen point, with status 1 for an item that was favorited before the
                // tap and 0 otherwise.
                Specialadapter.this.finalListItemView.imageCollectionRed.setVisibility(View.INVISIBLE);
                LinearLayout favorite = Specialadapter.this.finalListItemView.llytSpecial;
                int[] location = new int[2];
                favorite.getLocationOnScreen(location);
                int currentStatus;
                if(collectionTag.equals(COLLECTIONED)){
					currentStatus=1;
				}else{
					currentStatus=0;
                }
                application.mFirstFavoriteAnimationCallback.startAnimation(location[0], location[1], currentStatus);
                
                // Restores the heart on the row captured at bind time, 800 ms after the tap.
                new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						finalListItemView1.imageCollectionRed.setVisibility(View.VISIBLE);
					}
				}, 800);
            }
            
            // Sends the delete request with the item id and token held in the application. On
            // success, objects[0] is the new count string, which is written to the row, the item
            // and the list with the flag set to "0" and the plain heart. onFailure does nothing,
            // so the row keeps its count and icon.
            private void deleteFavoride(){
                RequestParams params = new RequestParams();
                params.add("SpecialId",application.getSpecialId());
                params.add("AccessToken", application.getLocalToken());
                EnginFactory.getDeleteSpecialFavoriteRequest().request(activity, params, new IDeleteSpecialFavoriteCallBack() {
                    
                    @Override
                    public void onSuccess(Object... objects) {
                        final String result = (String) objects[0];
                        new Handler().postDelayed(new Runnable() {
							
							@Override
							public void run() {
								finalListItemView1.tvSpecialItemFavouriteNum.setText(result);
                                specialGoods.setFavoriteNum(result);
                                specialGoods.setIsMyFavorite("0");
                                // Writes back at this row's position.
                                listData.set(position, specialGoods);
                                finalListItemView1.imageCollectionRed.setImageDrawable(favoriteCollection);
								Specialadapter.this.notifyDataSetChanged();
							}
						}, 0);
                        
                    }
                    
                    @Override
                    public void onFailure(int status, String cause) {
                        return;
                    }
                });
            }
        });
        
        // Picture taps route by content type. "1" opens the recommend screen when isReProduct is
        // "1" and the detail screen otherwise. "2" opens the group screen. Any other value, null
        // included, opens the web view with the item's URL, name, picture and detail text.
        listItemView.imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                if("1".equals(specialGoods.getContentType())){
                	if("1".equals(specialGoods.getIsReProduct())){
                		Intent specialIntent =new Intent(activity,SpecialDetailRecommendActivity.class);
                        specialIntent.putExtra(IntentKey.SPECIAL_ID_KEY, specialGoods.getId());
                        activity.startActivity(specialIntent);
                        
                	}
                	else{
                		
                        Intent specialIntent =new Intent(activity,SpecialDetailActivity.class);
                        specialIntent.putExtra(IntentKey.SPECIAL_ID_KEY, specialGoods.getId());
                        activity.startActivity(specialIntent);
                	}
		        	
                }
                else if("2".equals(specialGoods.getContentType())){
                    Intent specialIntent =new Intent(activity,SpecialGroupActivity.class);
                    specialIntent.putExtra(IntentKey.SPECIAL_ID_KEY, specialGoods.getId());
                    activity.startActivity(specialIntent);
                }
                else{
                	
    				Intent intent = new Intent();
					intent.setClass(activity, HProductDetailWebView.class);
					intent.putExtra(CommonTools.HDefines.PRODUCT_URL,
							specialGoods.getUrl());
					intent.putExtra(CommonTools.HDefines.WEBVIEW_TITLE,
							specialGoods.getName());
					intent.putExtra(CommonTools.HDefines.WEBVIEW_ShARE_PICTURE_URL,specialGoods.getPicture());
					intent.putExtra(CommonTools.HDefines.WEBVIEW_ShARE_PICTURE_CONTENT,specialGoods.getDetailContent());
					activity.startActivity(intent);
                }
			}
		});
		return convertView;
	}
	/**
	上下滑动list时，finalListItemView可能会重复使用，因此当登录后才能收藏的请求成功后，finalListItemView可能已不是操作者点击的finalListItemView
	 也就是finalListItemView可能会反复使用到，因此不能用finalListItemView直接对控件进行操作（finalListItemView.tvSpecialItemFavouriteNum，finalListItemView.imageCollectionRed）
	 因为在用控件处理逻辑时，可能finalListItemView已不是点击时的finalListItemView
	 因此对于finalListItemView的设置或者获取，需要把finalListItemView先赋一个成员遍历，在进行加载时，采用这个成员遍历进行处理
	 特别是表示是否已收藏成功的imageCollectionRed
	*/
    @Override
    public  void   onSuccess(){
            // Puts back the list and item that the tap parked in the application before login,
            // then sends the add request with the id and position also held there.
            super.setListData(application.getData());
            setSpecialGoodsCollection(application.getSpecialItemGrid());
            addFavorite();
    }
     
    
    /**
     * Sends the add request with the item id and token held in the application; the callback is
     * built here, so it captures the item and position as they are when the request starts.
     */
    private void addFavorite(){
        RequestParams params = new RequestParams();
        params.add("SpecialId", application.getSpecialId());
        params.add("AccessToken", application.getLocalToken());
        EnginFactory.getSpecialFavoriteRequest().request(activity, params, new AddSpecialFavoriteCallBack());
    }
    
	/**
	 * On success, writes the returned count and the favorited flag to the captured item, stores it
	 * at the captured position and redraws the list; onFailure does nothing.
	 */
	private final class AddSpecialFavoriteCallBack implements
	        IAddSpecialFavoriteCallBack {

	    // Item and position are taken when the request starts. The item field is null when no tap
	    // set it in this adapter instance, so the application's parked copy is used.
	    private final SpecialItemGrid item = specialGoodsCollection != null ? specialGoodsCollection : application.getSpecialItemGrid();
	    private final int itemPosition = application.getPossition();

	    @Override
	    public void onFailure(int status, String cause) {
	        return;
	    }

	    @Override
	    public void onSuccess(Object... objects) {
	        
            final String result = (String) objects[0];
            new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
		         item.setFavoriteNum(result);
		         item.setIsMyFavorite(COLLECTIONED);
		         
		         // If the field is null, this falls back to the base class's getListData before
		         // writing.
		         if (listData == null){
		        	 listData = getListData();
		         }
		         // The captured position must still be a valid index, or set throws
		         // IndexOutOfBoundsException.
		         listData.set(itemPosition, item);
		         setListData(listData);
		         notifyDataSetChanged();
				    
				}
			}, 0);
	            
	    }
	}
    
	/**
	 * Row views found once per inflated row and kept as the row's tag, so recycled rows skip
	 * findViewById.
	 */
	private static final class ListItemView{
		public ImageView imageView;
		public TextView maintitle;
		public  TextView subTitleTail;
		public TextView tvSubTitleHead;
		public LinearLayout llytSpecial;
		public ImageView imageCollectionRed;
		public TextView tvSpecialS;
		public TextView tvSpecialItemFavouriteNum;
		public TextView tvanim;
		public RelativeLayout rrlytSubtitlebg;
	}

}
