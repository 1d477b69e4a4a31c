/*
 * Binds TalentInfo entries to list rows that show a name, detail text, an avatar loaded through
 * the application's image loader, and a follow button. Row views are cached in a ListItemView
 * holder kept as the row's tag, so recycled rows skip the view lookups. The follow button's tag
 * holds a 0/1 flag derived from the item's follow state. A click checks for a stored token and
 * member id, opening LoginActivity if either is empty. Otherwise a tag of 0 sends a follow request
 * through the EnginFactory logic, and any other tag cancels the follow through HGetDataFromServer.
 * On success the callback updates the button's tag and background and the item's follow state; on
 * failure nothing changes.
 */
package com.garvinex.freshpoint.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.business.TalentInfo;
import com.garvinex.freshpoint.engin.addFollowMember.AddFlowMemberCallBack;
import com.garvinex.freshpoint.engin.factory.EnginFactory;
import com.garvinex.freshpoint.ui.HGetDataFromServer;
import com.garvinex.freshpoint.ui.LoginActivity;
import com.garvinex.freshpoint.utils.CommonTools;
import com.garvinex.listgrid.SpecialItemGrid;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class Talentadapter extends AbsListAdapter<TalentInfo>
{
    public static final String OTHER = "0";
    public static final String SUB_LINE = "||";
    private SpecialItemGrid specialGoodsCollection;
    private ListItemView finalListItemView;
    private String COLLECTIONED = "1";
    private Drawable favoriteCollection = null;
    private Drawable favoriteCollectioned = null;
    private Activity activity;
    private RefreshApplication application;

    public Talentadapter(Activity activty, List<TalentInfo> data, int resource)
    {
        super(activty, data, resource);
        this.activity = activty;
        this.application = (RefreshApplication) activty.getApplication();
    }

    /**
     * Holder stored as the row view's tag; getView fills only the four view fields.
     */
    private static final class ListItemView
    {                        //自定义控件集合
        RelativeLayout relativeLayoutTalentItem = null;
        ImageView useTalentCommentHead = null;
        TextView tvTalentdName = null;
        TextView tvTalentContent = null;
        String picture = "";
        TalentInfo itemTalentInfo = null;
        ImageButton imageButtonTalent = null;
        RelativeLayout itemMore;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final ListItemView listItemView;
        if (convertView == null)
        {
            // The holder is created only for newly inflated rows; recycled rows reuse the one
            // already in their tag.
            convertView = listContainer.inflate(this.itemViewResource, null);
            listItemView = new ListItemView();
            listItemView.useTalentCommentHead = (ImageView) convertView.findViewById(R.id.useTalentCommentHead);
            listItemView.imageButtonTalent = (ImageButton) convertView.findViewById(R.id.imageButtonTalent);
            listItemView.tvTalentdName = (TextView) convertView.findViewById(R.id.tvTalentdName);
            listItemView.tvTalentContent = (TextView) convertView.findViewById(R.id.tvTalentContent);
            convertView.setTag(listItemView);
        }
        else
        {
            listItemView = (ListItemView) convertView.getTag();
        }
        // The position indexes listData directly, so it must lie within the list's current size.
        final TalentInfo itemTalentInfo = listData.get(position);
        listItemView.tvTalentdName.setText(itemTalentInfo.getName());
        listItemView.tvTalentContent.setText(itemTalentInfo.getDetailContent());
        String picture = itemTalentInfo.getPicture();
        final String finalFollowMemberId = itemTalentInfo.getId();
        application.getImageLoader().displayImage(picture, listItemView.useTalentCommentHead, CommonTools.HDefines.TOPIC_IMAGE_OPTION);
        // The raw follow state is stored first. talentimageButtonFocusState then replaces it with
        // 0 or 1 for states 0–3. For any other state the tag keeps the raw value and the
        // background is left as the recycled view had it.
        listItemView.imageButtonTalent.setTag(itemTalentInfo.getFollowState());
        talentimageButtonFocusState(listItemView.imageButtonTalent, itemTalentInfo.getFollowState());
        // A final local is needed so the anonymous callbacks can change this button's tag and
        // background.
        final ImageButton finalImageButtonTalent = listItemView.imageButtonTalent;
        // The listener is replaced on every bind so it captures the current item's id and model
        // instead of those of the row's previous item.
        listItemView.imageButtonTalent.setOnClickListener(new View.OnClickListener()
        {
            //点击关注事件
            @Override
            public void onClick(View v)
            {
                // Both the token and the member id must be non-empty to send either request;
                // otherwise the user is sent to the login screen.
                if (!TextUtils.isEmpty(application.getLocalToken()) && !TextUtils.isEmpty(application.getMemberId()))
                {
                    // The cast holds because every path above stores an Integer in the tag.
                    int tag = (Integer) finalImageButtonTalent.getTag();
                    // Tag 0 means not followed, so a follow request is sent. Tag 1, which also
                    // covers the mutual states 2 and 3, leads to a cancel request.
                    if (tag == 0)
                    {
                        RequestParams params = new RequestParams();
                        params.add("AccessToken", application.getLocalToken());
                        params.add("FollowMemberId", finalFollowMemberId);
                        EnginFactory.getAddFlowMemberLogic().request(activity, params, new AddFlowMemberCallBack()
                        {
                            @Override
                            public void onSuccess(Object... result)
                            {
                                Toast.makeText(activity, "关注成功", Toast.LENGTH_LONG).show();
                                // The tag and the model are updated together so a later rebind of
                                // this row shows the followed state. The icon used is the
                                // single-follow one, even for a pair that now follows each other.
                                finalImageButtonTalent.setTag(1);
                                itemTalentInfo.setFollowState(1);
                                finalImageButtonTalent.setBackground(activity.getResources().getDrawable(R.mipmap.talent_focused));
                            }
                            // A failed follow leaves the tag, model and icon untouched, so the
                            // next click tries to follow again.
                            @Override
                            public void onFailure(int status, String cause){

                            }
                        });
                    }
                    else
                    {
                        HGetDataFromServer.CancelFollow(application.getLocalToken(), finalFollowMemberId,
                                new HGetDataFromServer.GeneralCallBack()
                                {
                                    //如果已经关注，则取消关注
                                    @Override
                                    public void onSuccess(Object... data)
                                    {
                                        // A cancelled follow goes back to state 0 in the tag and
                                        // the model, so the next click sends a follow request.
                                        finalImageButtonTalent.setBackground(activity.getResources().getDrawable(R.mipmap.talent_focused_add));
                                        finalImageButtonTalent.setTag(0);
                                        itemTalentInfo.setFollowState(0);
                                        Toast.makeText(activity, "取消关注成功", Toast.LENGTH_LONG).show();
                                    }

                                    // Errors are ignored; the button keeps its followed state and
                                    // icon.
                                    @Override
                                    public void onError(int code, String error)
                                    {

                                    }

                                    @Override
                                    public void onWrong(String error)
                                    {

                                    }
                                });
                    }
                }
                else
                {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                }
            }
        });
        return convertView;
    }

    /**
     * @category 设置关注按钮状态
     * @param imagebutton 按钮
     * @param followstate 关注状态
     */
    private void talentimageButtonFocusState(ImageButton imagebutton, int followstate)
    {
        // Maps state 0 to tag 0 with the add icon, state 1 to tag 1 with the followed icon, and
        // states 2 and 3 to tag 1 with the mutual icon. For example, state 3 shows the mutual
        // icon, and a click then cancels the follow.
        if (followstate == 0)
        { //没关注
            imagebutton.setTag(0);
            imagebutton.setBackground(activity.getResources().getDrawable(R.mipmap.talent_focused_add));
        }
        else if (1 == followstate)
        {//已关注
            imagebutton.setTag(1);
            imagebutton.setBackground(activity.getResources().getDrawable(R.mipmap.talent_focused));
        }
        else if (2 == followstate || 3 == followstate)
        {//你和达人相互关注
            imagebutton.setTag(1);
            imagebutton.setBackground(activity.getResources().getDrawable(R.mipmap.talent_focused_two));
        }
    }
}
