/*
 * Renders each category title as one list row and highlights only the row whose index equals
 * mSelectedPosition. The selection changes only through setSelectedPosition, and the caller must
 * then notify the list so the rows are redrawn with the new colours.
 */
package com.garvinex.freshpoint.ui.HClassification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvinex.freshpoint.R;

import java.util.List;

public class HProductClassificationAdapter extends BaseAdapter
{

    private List<String> mList = null;

    private Context mContext = null;

    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int mSelectedPosition = -1;

    public HProductClassificationAdapter(Context context, List<String> dataList)
    {
        mContext = context;
        mList = dataList;
    }

    @Override
    public int getCount()
    {
        return mList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        // A recycled row keeps its holder in its tag, so the text view is looked up only once per
        // inflated row.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.product_classification_listview_item, null);
            holder = new ViewHolder();
            holder.tagText = (TextView) convertView.findViewById(R.id.tvTagText);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tagText.setText(mList.get(position));
        // Both branches set the colours, because a recycled row may still carry the highlight from
        // the row it showed before.
        if (mSelectedPosition == position)
        {
            holder.tagText.setBackgroundColor(mContext.getResources().getColor(R.color.garvinex_color));
            holder.tagText.setTextColor(mContext.getResources().getColor(R.color.classification_text_color_selected));
        }
        else
        {
            holder.tagText.setBackgroundColor(mContext.getResources().getColor(R.color.classification_list_default_bg));
            holder.tagText.setTextColor(mContext.getResources().getColor(R.color.classification_text_color_unselected));
        }

        return convertView;
    }

    /**
     * Does not refresh the list by itself; HProductClassification calls notifyDataSetInvalidated
     * after this.
     */
    public void setSelectedPosition(int position)
    {
        mSelectedPosition = position;
    }

    private class ViewHolder
    {

        private TextView tagText = null;
    }
}
