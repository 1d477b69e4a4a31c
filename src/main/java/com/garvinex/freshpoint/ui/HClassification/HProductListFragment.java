/*
 * Shows one category's sub-items in a grid, each as an image and a name, from a list passed in
 * through the fragment arguments. Tapping an item opens ClassItemActivity with the item's name and
 * id, records the same id and name on the application object, and logs an analytics event.
 * mRefreshApplication is assigned only in the adapter constructor, and both the click handler and
 * getView rely on that.
 */
package com.garvinex.freshpoint.ui.HClassification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.ui.ClassItemActivity;
import com.garvinex.freshpoint.utils.CommonTools;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

public class HProductListFragment extends Fragment
{
    private List<HProductClassificationInfo> mDataList = null;

    private GridView mGridView = null;

    private RefreshApplication mRefreshApplication = null;

    private ProductListAdaper mAdapter = null;

    /**
     * Puts the list in the arguments bundle so the fragment can read it back in onCreateView. The
     * cast to Serializable throws at this call if the list implementation is not serializable.
     */
    public static HProductListFragment newInstance(List<HProductClassificationInfo> dataList)
    {
        HProductListFragment fragment = new HProductListFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read in onCreateView.
        bundle.putSerializable("productList", (Serializable) dataList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Read again on every view creation, so a fragment that is hidden and later recreated
        // still gets its list.
        mDataList = (List<HProductClassificationInfo>) getArguments().getSerializable("productList");
        return inflater.inflate(R.layout.fragment_classification_product_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        mGridView = (GridView) view.findViewById(R.id.gvProductList);
        // Building the adapter here also sets mRefreshApplication, so it is ready before any click
        // can arrive.
        mAdapter = new ProductListAdaper(getActivity(), mDataList);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {

                // getItemAtPosition returns the adapter's getItem result, which is the info at
                // that grid position.
                HProductClassificationInfo info = (HProductClassificationInfo) parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), ClassItemActivity.class);
                intent.putExtra("name", info.getName());
                // The numeric id is turned into a string by concatenation, for example 12 becomes
                // "12", so the receiving screen reads it as a string extra.
                intent.putExtra("id", "" + info.getId());
                getActivity().startActivity(intent);
                // The application object holds the selected class id and name as well as the
                // intent extras.
                mRefreshApplication.setClassId("" + info.getId());
                mRefreshApplication.setClassName(info.getName());

                MobclickAgent.onEvent(getActivity(),info.getUmengCode());
            }
        });
    }

    class ProductListAdaper extends BaseAdapter
    {
        private Context mContext = null;
        private List<HProductClassificationInfo> mList = null;

        public ProductListAdaper(Context context, List<HProductClassificationInfo> dataList)
        {
            mContext = context;
            mList = dataList;
            // The application context is cast to RefreshApplication, which is also the source of
            // the image loader used in getView.
            mRefreshApplication = (RefreshApplication) context.getApplicationContext();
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
            if (convertView == null)
            {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.classification_product_list_item, null);
                holder = new ViewHolder();
                holder.img = (ImageView) convertView.findViewById(R.id.ivClassificationProduct);
                holder.title = (TextView) convertView.findViewById(R.id.tvClassificationProductTitle);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }

            HProductClassificationInfo info = mList.get(position);
            // Each image is loaded through the application's shared image loader with the
            // product-detail display options.
            mRefreshApplication.getImageLoader().displayImage(info.getPic(), holder.img, CommonTools.HDefines.PRODUCT_DETAIL_IMAGE_OPTION);
            holder.title.setText(info.getName());
            return convertView;
        }

        private class ViewHolder
        {
            private ImageView img = null;
            private TextView title = null;
        }
    }
}
