/*
 * Exercises the database layer and a draft-image list. onCreate stores one User and ten Customers
 * linked to it through the application's data access objects, then wires the views. The editor
 * button reads all users back and toasts each linked customer's name through ORMLite's foreign
 * collection. DraftAdapter can list image file paths from intentImage, loading each as a local
 * file and letting a delete button remove the file, its media store row and its list entry.
 */
package com.garvinex.freshpoint.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.ForeignCollection;
import com.garvinex.freshpoint.R;
import com.garvinex.freshpoint.app.RefreshApplication;
import com.garvinex.freshpoint.app.test.Customer;
import com.garvinex.freshpoint.app.test.User;
import com.garvinex.freshpoint.dao.daointerface.DataAccessObject;
import com.garvinex.freshpoint.utils.CommonTools;

import java.io.File;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

/**
 * 草稿箱测试代码，仅作测试使用
 */
public class TestActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Passed to DraftAdapter by reference, so deletions in the adapter also shrink this list.
	 */
	public List<String> intentImage = new LinkedList<String>();
	private LinearLayout llytDraftBg = null;
	private RefreshApplication refreshApplication = null;
	private Button btnImageDraftEditor = null;
	private ImageView imageDraftDelete = null;
	private ListView draftListview = null;
	
	private DataAccessObject<Customer> customerDataAccessObject;
	private DataAccessObject<User> userDataAccessObject;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_draft);
		
		refreshApplication = (RefreshApplication) getApplication();
		customerDataAccessObject = refreshApplication
				.getDataAccessObject(Customer.class);
		userDataAccessObject = refreshApplication
				.getDataAccessObject(User.class);
		
		// Runs on every onCreate, so each launch writes this user and its customers again.
		User user = new User();
		user.setName("美国总统");
		userDataAccessObject.createOrUpdate(user);
		// Creates customers named "客户:0" to "客户:9", each pointing back at the same user through
		// setUser.
		for(int i = 0; i< 10; i++) {
			Customer c = new Customer();
			c.setName("客户:" + i );
			c.setUser(user);
			customerDataAccessObject.createOrUpdate(c);
		}

		initViews();
	}

	/**
	 * The adapter is only attached when there is at least one path; an empty or null list leaves
	 * the ListView without an adapter.
	 */
	private void bindData() {
		if (intentImage != null && intentImage.size() > 0) {
			DraftAdapter draftAdapter = new DraftAdapter(this, intentImage);
			draftListview.setAdapter(draftAdapter);

		}
	}

	private void initViews() {
		btnImageDraftEditor = (Button) findViewById(R.id.btnImageDraftEditor);
		btnImageDraftEditor.setOnClickListener(this);

		draftListview = (ListView) findViewById(R.id.lvDraftResult);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llytDraftBackBg:
			this.finish();
			break;
		case R.id.btnImageDraftEditor:
			List<User> selectAllSelectInfo = userDataAccessObject
					.getAll();
			if (selectAllSelectInfo != null) {
				// The first toast shows how many users the table holds.
				CommonTools.showShortToast(this, selectAllSelectInfo.size() + "");
				for (int i = 0; i < selectAllSelectInfo.size(); i++) {
					User userinfo = selectAllSelectInfo.get(i);
					ForeignCollection<Customer> imageInfos = userinfo.getCustomers();
					// The closeable iterator holds a database cursor, so it is closed after the
					// loop; a failing close is only logged.
					CloseableIterator<Customer> iterator = imageInfos.closeableIterator();
					if(iterator != null) {
						while(iterator.hasNext()){
							Customer perImageinfo = iterator.next();
							CommonTools.showShortToast(this, perImageinfo.getName());
						}
						try {
							iterator.close();
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}

				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Adapts a list of absolute image file paths; position doubles as the item id.
	 */
	private final class DraftAdapter extends BaseAdapter {
		private List<String> imageList = null;
		private Context context;

		protected DraftAdapter(Context context, List<String> imageList) {
			this.context = context;
			this.imageList = imageList;
		}

		@Override
		public int getCount() {
			return imageList.size();
		}

		@Override
		public Object getItem(int position) {
			return imageList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final String redUrl = imageList.get(position);
			String loadUrl = "file://" + redUrl;
			DraftViewHolder draftViewHolder;
			// Rows are inflated once and their views cached in the tag; recycled rows reuse the
			// holder.
			if (convertView == null) {
				draftViewHolder = new DraftViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.activity_draft_item, null);

				draftViewHolder.imageViewDraft = (ImageView) convertView
						.findViewById(R.id.imageraftItem);
				draftViewHolder.imageDraftDelete = (ImageView) convertView
						.findViewById(R.id.imageDraftDelete);
				convertView.setTag(draftViewHolder);
			} else {
				draftViewHolder = (DraftViewHolder) convertView.getTag();
			}
			refreshApplication
					.getImageLoader()
					.displayImage(loadUrl, draftViewHolder.imageViewDraft,
							CommonTools.HDefines.LOCAL_IMAGE_OPTION);

			// The listener is set again on every call because a recycled row may now show a
			// different path.
			draftViewHolder.imageDraftDelete
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							deleteImage(redUrl);
						}

						// Deletes the file, then the media store row whose _data column equals the
						// same path, then the list entry, and refreshes the list so getCount sees
						// the shorter list.
						private void deleteImage(String redUrl) {
							File deleteFile = new File(redUrl);
							deleteFile.delete();
							Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
							ContentResolver imageResolver = getContentResolver();
							String[] deleteUrl = new String[] { redUrl };
							imageResolver.delete(imageUri, "_data = ?",
									deleteUrl);
							// Removes the first entry equal to the path; duplicates of the same
							// path stay until deleted again.
							imageList.remove(redUrl);
							DraftAdapter.this.notifyDataSetChanged();
						}
					});

			return convertView;
		}

		/**
		 * Caches a row's two image views so getView avoids repeated findViewById calls.
		 */
		public final class DraftViewHolder {

			public ImageView imageViewDraft = null;
			public ImageView imageDraftDelete = null;
		}

	}

}
