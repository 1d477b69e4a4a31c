/*
 * Feeds a grid of hot tags. Each card is inflated from a layout, its views are found once into a
 * HottagViewHolder with the image container sized to the card width, and the card is then bound to
 * a tag's name and picture. Tapping a card opens the label detail screen with that tag's id and
 * name. Child views register no separate click events.
 */
package com.garvinex.freshpoint.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.adapter.adapter2.AbsListGridAdapter;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.SystemLableInfo;
import com.garvinex.freshpoint.business.TagInfo;
import com.garvinex.freshpoint.ui.labledetail.LableDetailAct;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.listgrid.ChildViewsClickHandler;
import com.garvinex.listgrid.HottagViewHolder;
import com.garvinex.listgrid.CardDataHolder;
import com.garvinex.listgrid.GridItem;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class TagHotGridAdapter extends AbsListGridAdapter<TagInfo,HottagViewHolder> {
	
	private Context context;

	private RefreshApplication application;

    public TagHotGridAdapter(Context context,int columns){
        super(context,columns);
        this.context=context;
        // The application cast gives access to the shared image loader and to resources.
        application=(RefreshApplication) context.getApplicationContext();
        this.context = context;
    }
    @Override
    protected GridItem<HottagViewHolder> getItemNewCard(int cardwidth) {
    	// Inflated with no parent; the holder is built with the card width that the grid passes
    	// in.
    	View PerCardView=getLayoutInflater().inflate(R.layout.activity_hottag_layout_item,null);
    	HottagViewHolder cardViewHolder = initContentViewHolder(PerCardView,cardwidth);
        return new GridItem<HottagViewHolder>(PerCardView,cardViewHolder);
    }

    @Override
    protected void bindDataToView(CardDataHolder<TagInfo> CardDataHolder, HottagViewHolder cardViewHolder) {
    	bindDataToViews(CardDataHolder,cardViewHolder);
    }

    @Override
	protected void onCardClicked(TagInfo data) {
        SystemLableInfo systemLableInfo = new SystemLableInfo();
        systemLableInfo.id = data.getId();
        systemLableInfo.name = data.getName();

        Intent dalenIntent = new Intent(getContext(),
                LableDetailAct.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        dalenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("LABLE_INFO_KEY",
                systemLableInfo);
        dalenIntent.putExtras(mBundle);

        getContext().startActivity(dalenIntent);
	}

	@Override
	protected void registerChildrenViewClickEvents(
			HottagViewHolder cardViewHolder,
			ChildViewsClickHandler childViewsClickHandler) {
	}

	@Override
	public void onChildViewClicked(View clickedChildView, TagInfo data,
			int eventId) {
		
	}

    private void bindDataToViews(CardDataHolder<TagInfo> CardDataHolder,
    		HottagViewHolder cardViewHolder) {
    	TagInfo tagInfoItem=CardDataHolder.getData();
        // The image's tag holds the URL last requested for this view, and the load is skipped when
        // the URL is unchanged; TextUtils.equals also treats two nulls as equal. The whole bind is
        // skipped when the card has no data.
        final String urlTag=(String) cardViewHolder.imageView.getTag();
        if(tagInfoItem!=null){
        	final String pictureUrl = tagInfoItem.getPicture();
        	String tagName=tagInfoItem.getName();
        	if(!TextUtils.equals(pictureUrl, urlTag)){
        		  application.getImageLoader().displayImage(pictureUrl,cardViewHolder.imageView, CommonTools.HDefines.PRODUCT_HOTTAG_IMAGE_OPTION,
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
				            Bitmap loadedImage) {
				        // With no bitmap, the name is set to black; otherwise the image is dimmed
				        // with a semi-transparent black color filter.
				        if (loadedImage == null) {
                            cardViewHolder.tagName.setTextColor(application
				                    .getResources().getColor(R.color.global_black));
				        }else{
                            cardViewHolder.imageView.setColorFilter(Color.parseColor("#66000000"));
				        }
				    }

				    @Override
				    public void onLoadingCancelled(String imageUri, View view) {
				        
				    }
        			
			});
				        
                // The tag is only set for a non-empty URL, so a card with a null or empty URL
                // requests its image again on every bind.
                if (!TextUtils.isEmpty(pictureUrl)) {

                    cardViewHolder.imageView.setTag(pictureUrl);
                }
        	}
            // The name is set on every bind, even when the image is unchanged.
            cardViewHolder.tagName.setText(tagName);
        }
    }
    
    /**
     * The order matters: initHotTagName runs after initNameView and overwrites tagName with the
     * view found by recommendHotTagName, so that is the view the bind writes to.
     */
    private HottagViewHolder initContentViewHolder(View cardView,int cardwidth){
    	HottagViewHolder cardViewHolder = new HottagViewHolder();
        initNameView(cardViewHolder,cardView);
        initImageContainer(cardViewHolder,cardView,cardwidth);
        initImage(cardViewHolder,cardView,cardwidth);
        initHotTagName(cardViewHolder,cardView,cardwidth);
        return cardViewHolder;
    }
    
    private void initHotTagName(HottagViewHolder cardViewHolder, View cardView, int cardwidth) {
    	cardViewHolder.tagName=(TextView)cardView.findViewById(R.id.recommendHotTagName);
	}
    
    private void initImage(HottagViewHolder cardViewHolder, View cardView,
			int cardwidth) {
    	cardViewHolder.imageView=(ImageView)cardView.findViewById(R.id.imageSpecialSelect);
    }
    
	private void initNameView(HottagViewHolder cardViewHolder, View cardView) {
    	cardViewHolder.tagName=(TextView)cardView.findViewById(R.id.name);
	}
	
	private void initImageContainer(HottagViewHolder cardViewHolder,
			View cardView, int cardwidth) {
    	cardViewHolder.electImageContainer=(RelativeLayout)cardView.findViewById(R.id.image_container);
    	// The card width is written straight into the container's existing layout params, which
    	// must not be null.
    	cardViewHolder.electImageContainer.getLayoutParams().width=cardwidth;
	}
}
