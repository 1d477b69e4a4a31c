/*
 * Tests posting a recommendation, from the camera entry point through picking or cropping a
 * picture, writing the reason and tags, uploading, and saving drafts. Before each test, device()
 * mounts external storage, registers Pictures as the MediaStore provider and writes two real
 * JPEGs. The shared helpers chain in order: chooser lists the pictures, shoot or a gallery cell
 * leads to UpRecommendAct, next passes the reason to UpRecommendLableAct, and addTag and tag edit
 * the tags. Upload results are read back from the server's ReProducts and ReTags tables through
 * posts and newest. Camera and crop apps are played by writing JPEGs to the output URIs found in
 * the started intents.
 */
package com.garvinex.freshpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garvinex.freshpoint.business.UserInfo;
import com.garvinex.freshpoint.ui.DraftActivity;
import com.garvinex.freshpoint.ui.HomeActivity;
import com.garvinex.freshpoint.ui.ImageChooserActivity;
import com.garvinex.freshpoint.ui.LoginActivity;
import com.garvinex.freshpoint.ui.UpRecommendAct;
import com.garvinex.freshpoint.ui.UpRecommendLableAct;
import com.garvinex.freshpoint.ui.balcony.ActBalcony;
import com.garvinex.freshpoint.ui.cropimage.CropActivity;
import com.garvinex.freshpoint.ui.cropimage.CropImageView;
import com.garvinex.freshpoint.ui.myfavorite.BindPhone;
import com.garvinex.freshpoint.ui.myfavorite.MyIneventCode;
import com.garvinex.freshpoint.ui.myfavorite.ShowGoods;
import com.garvinex.host.Host;
import com.garvinex.host.HostRunner;
import com.garvinex.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

/** Posting a recommendation: the camera gate, picking and cropping pictures, the two writing steps, upload, drafts. */
@RunWith(HostRunner.class)
public class PostingTest {

	/**
	 * 28 characters, long enough to pass the check that refuses the three-character reason in
	 * reasonTagsAndShareAreWritten.
	 */
	static final String REASON = "这款车厘子又大又甜，冷链到家还是脆的，强烈推荐大家试试看";

	/** The device's picture store as the app queries it (rows of _data, mime_type, date_modified). */
	public static class Pictures extends ContentProvider {
		/**
		 * In-memory database, so each provider instance starts with an empty images table.
		 */
		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			// Only the columns the picture queries use: path, mime type and modification time in
			// seconds.
			db.execSQL("create table images (_id integer primary key, _data text, mime_type text, date_modified integer)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			// The uri is ignored, and every query goes to the one images table with no grouping.
			return db.query("images", columns, where, args, null, null, order);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The new row id is appended to the uri; a failed insert returns -1 and yields a uri
			// ending in -1.
			return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
		}

		@Override
		public int delete(Uri uri, String where, String[] args) {
			return db.delete("images", where, args);
		}

		@Override
		public int update(Uri uri, ContentValues values, String where, String[] args) {
			// Updates change nothing and report zero rows.
			return 0;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}

	/** A device with an SD card, its picture store and two pictures taken earlier. */
	@Before
	public void device() {
		// Set before every test; withoutStorageTheChooserSaysItCannotReadPictures overrides it
		// afterwards.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registered under MediaStore's authority, so the app's image queries through the content
		// resolver reach Pictures.
		Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
		// Two pictures, so the chooser grid has three cells: the camera cell plus these two.
		picture("IMG_1.jpg", 640, 480);
		picture("IMG_2.jpg", 800, 600);
	}

	static void picture(String name, int w, int h) {
		File f = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
		jpeg(f, w, h);
		ContentValues v = new ContentValues();
		v.put(MediaStore.Images.Media.DATA, f.getPath());
		v.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		// MediaStore stores the date in seconds, while File.lastModified returns milliseconds.
		v.put(MediaStore.Images.Media.DATE_MODIFIED, f.lastModified() / 1000);
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
	}

	/** A real JPEG file of w x h, as a camera or crop app writes it. */
	static void jpeg(File f, int w, int h) {
		f.getParentFile().mkdirs();
		// Each pixel takes red from x and green from y over a constant blue of 0x40; the pixel at
		// x = w/2 has red 127. The gradient keeps the picture from being a flat colour.
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < w; x++)
			for (int y = 0; y < h; y++)
				img.setRGB(x, y, x * 255 / w << 16 | y * 255 / h << 8 | 0x40);
		try {
			ImageIO.write(img, "jpg", f);
		} catch (IOException e) {
			// Rethrown unchecked, so callers and @Before need no throws clause.
			throw new IllegalStateException(e);
		}
	}

	/** Home › camera: the picture chooser, once it has listed the pictures. */
	static ImageChooserActivity chooser(HomeActivity home) {
		home.findViewById(R.id.homeCamera).performClick();
		ImageChooserActivity chooser = Host.tab(home);
		GridView grid = chooser.findViewById(R.id.imageChooseGridView);
		// Requires every adapter item to have a child view, so cell() can use the grid position as
		// the child index.
		assertTrue("pictures listed", Host.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == grid.getAdapter().getCount()));
		return chooser;
	}

	static View cell(Activity chooser, int position, int id) {
		// Valid only while the grid is unscrolled and every cell is laid out, since getChildAt
		// counts visible children.
		return ((GridView) chooser.findViewById(R.id.imageChooseGridView)).getChildAt(position).findViewById(id);
	}

	/** The recommend tab's camera: the screen it opens, after the member check if it asks the server. */
	static Activity camera(ActBalcony balcony) {
		// Drains intents already started, so the next one taken is the one this click starts.
		while (shadowOf(balcony).getNextStartedActivity() != null)
			;
		balcony.findViewById(R.id.imageViewRecommendCamera).performClick();
		// The member check may wait for the server's reply before anything starts.
		assertTrue(Host.waitFor(() -> shadowOf(balcony).peekNextStartedActivity() != null));
		return Start.next(balcony);
	}

	/** The camera cell: the camera app takes a w x h picture, the crop app crops it in place; the post screen opens. */
	static UpRecommendAct shoot(ImageChooserActivity chooser, int w, int h) {
		GridView grid = chooser.findViewById(R.id.imageChooseGridView);
		assertTrue("pictures listed", Host.waitFor(() -> grid.getChildCount() > 0));
		// Position 0 is the camera cell, whose adapter item is the empty string.
		cell(chooser, 0, R.id.imageLoaclSelect).performClick();
		Intent capture = shadowOf(chooser).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes the photo to the intent's EXTRA_OUTPUT path, as the camera app would.
		jpeg(new File(photo.getPath()), w, h);
		shadowOf(chooser).receiveResult(capture, Activity.RESULT_OK, null);
		Intent crop = shadowOf(chooser).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop width is capped at 800: a 1600-wide shot asks for 800, a 640-wide one for 640.
		assertEquals(Math.min(800, w), crop.getIntExtra("outputX", 0));
		assertEquals(4, crop.getIntExtra("aspectX", 0));
		Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Written at outputX by three quarters of it, so 800 gives 800x600 and 640 gives 640x480.
		jpeg(new File(out.getPath()), crop.getIntExtra("outputX", 0), crop.getIntExtra("outputX", 0) * 3 / 4);
		// The crop result's data points at the written file.
		shadowOf(chooser).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(out));
		return opened(chooser);
	}

	/** The screen an activity started, once it has finished its own loading (compressing pictures). */
	static <T extends Activity> T opened(Activity from) {
		T next = Start.next(from);
		// 500 ms lets the new screen finish compressing its pictures.
		Host.run(500);
		return next;
	}

	/** Pictures shown on the post screen, without the "add" tile. */
	static int shown(UpRecommendAct up) {
		ViewGroup scroll = up.findViewById(R.id.activityUpRecommendShowImage);
		assertTrue("pictures compressed", Host.waitFor(() -> scroll.getChildCount() > 0));
		// The scroll holds one row; its last child is the add tile, hence the minus one.
		return ((ViewGroup) scroll.getChildAt(0)).getChildCount() - 1;
	}

	static UpRecommendLableAct next(UpRecommendAct up, String reason) {
		((EditText) up.findViewById(R.id.edtRecommendReson)).setText(reason);
		up.findViewById(R.id.btnActivityUpImageNext).performClick();
		// Start.next only finds a screen if the reason passed the post screen's check.
		return Start.next(up);
	}

	static View tag(UpRecommendLableAct lable, String name) {
		ViewGroup tags = lable.findViewById(R.id.recLableFltFlt);
		// Linear search over the tag chips by label; a missing tag fails the test with
		// AssertionError.
		for (int i = 0; i < tags.getChildCount(); i++)
			if (((TextView) tags.getChildAt(i).findViewById(R.id.tvLableItem)).getText().toString().equals(name))
				return tags.getChildAt(i);
		throw new AssertionError("no tag " + name);
	}

	static void addTag(UpRecommendLableAct lable, String name) {
		lable.findViewById(R.id.imageRecommendAddLable).performClick();
		((EditText) lable.findViewById(R.id.edtInputLableContent)).setText(name);
		lable.findViewById(R.id.btnInputLableCommplete).performClick();
	}

	static JSONArray posts() {
		return JSON.parseArray(StandInServer.table("ReProducts"));
	}

	static JSONObject newest() {
		JSONArray posts = posts();
		// The last row of ReProducts is taken as the newest post; an empty table makes the index
		// -1 and the call throws.
		return posts.getJSONObject(posts.size() - 1);
	}

	// ---- the recommend tab's camera gate

	@Test
	public void recommendCameraAsksSignInThenOpensPictureChooserForSenior() {
		HomeActivity home = Start.home();
		ActBalcony balcony = Start.tab(home, R.id.homeUserCommend);
		// Signed out, the camera leads to sign-in; camera() drains earlier intents, so the second
		// call sees only the new one.
		assertTrue(camera(balcony) instanceof LoginActivity);
		SignIn.as(SignIn.SENIOR);
		assertTrue(camera(balcony) instanceof ImageChooserActivity);
		assertEquals(1, SignIn.app().isSenior());
	}

	@Test
	public void recommendCameraSendsMemberWithoutCodeToCodeScreenAndWithoutPhoneToBindPhone() {
		HomeActivity home = Start.home();
		SignIn.as(SignIn.NOT_SENIOR);
		ActBalcony balcony = Start.tab(home, R.id.homeUserCommend);
		// A member who is not senior and has no code is sent to the code screen on the first tap.
		assertTrue(camera(balcony) instanceof MyIneventCode);
		// the server said no phone is bound to this account
		assertTrue(camera(balcony) instanceof BindPhone);
	}

	// ---- an invitation code

	@Test
	public void invitationCodeMakesMemberSeniorAndLeadsToPictureChooser() {
		HomeActivity home = Start.home();
		SignIn.as(SignIn.NOT_SENIOR);
		ActBalcony balcony = Start.tab(home, R.id.homeUserCommend);
		MyIneventCode code = (MyIneventCode) camera(balcony);
		EditText field = code.findViewById(R.id.et_ineventCode);
		field.setText("FRESH2014");
		code.findViewById(R.id.bt_done).performClick();
		// FRESH2014 is refused with an "error" toast and nothing is started; FRESH2015 is then
		// accepted.
		assertTrue("a used code is refused", Host.waitFor(() -> "error".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(shadowOf(code).peekNextStartedActivity());
		field.setText("FRESH2015");
		code.findViewById(R.id.bt_done).performClick();
		assertTrue(Host.waitFor(() -> shadowOf(code).peekNextStartedActivity() != null));
		ShowGoods goods = Start.next(code);
		goods.findViewById(R.id.bt_saiwu).performClick();
		assertTrue(Start.next(goods) instanceof ImageChooserActivity);
		// Members row 1 is the signed-in member, now marked senior on the server.
		assertEquals("1", JSON.parseArray(StandInServer.table("Members")).getJSONObject(1).getString("IsSenior"));
	}

	// ---- pick pictures; the camera cell

	@Test
	public void cameraPictureIsCroppedAndOpensThePostWithIt() {
		ImageChooserActivity chooser = chooser(Start.home());
		GridView grid = chooser.findViewById(R.id.imageChooseGridView);
		assertEquals("the camera cell and the two pictures", 3, grid.getAdapter().getCount());
		// The camera cell's adapter item is the empty string.
		assertEquals("", grid.getAdapter().getItem(0));
		UpRecommendAct up = shoot(chooser, 640, 480);
		assertEquals(1, shown(up));
		List<String> picked = SignIn.app().getSelectedImage();
		assertEquals(1, picked.size());
		// Compression writes a "pressed_" copy next to the picked file.
		assertTrue(new File(new File(picked.get(0)).getParent(), "pressed_" + new File(picked.get(0)).getName()).exists());
	}

	@Test
	public void withoutStorageTheChooserSaysItCannotReadPictures() {
		// Undoes the mount done in @Before, so the chooser cannot read pictures.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		HomeActivity home = Start.home();
		home.findViewById(R.id.homeCamera).performClick();
		Host.tab(home);
		assertEquals("读取图片失败", ShadowToast.getTextOfLatestToast());
	}

	// ---- crop a gallery picture

	@Test
	public void galleryPictureIsCroppedIntoThePost() throws IOException {
		ImageChooserActivity chooser = chooser(Start.home());
		// Cell 1 is the first gallery picture, IMG_1 at 640x480.
		cell(chooser, 1, R.id.imageLocalPer).performClick();
		CropActivity crop = opened(chooser);
		crop.findViewById(R.id.btnQuit).performClick();
		assertTrue(crop.isFinishing());
		// Quitting finishes the crop screen without starting the post screen.
		assertNull("quit posts nothing", shadowOf(crop).peekNextStartedActivity());
		cell(chooser, 1, R.id.imageLocalPer).performClick();
		CropActivity cropper = opened(chooser);
		CropImageView view = cropper.findViewById(R.id.CropImageViewimage);
		// One highlight, the crop box, once the picture is loaded.
		assertTrue("crop box shown", Host.waitFor(() -> view.mHighlightViews.size() == 1));
		cropper.findViewById(R.id.btnaveCropImage).performClick();
		Host.run(100);
		UpRecommendAct up = opened(cropper);
		assertEquals(1, shown(up));
		String cropped = SignIn.app().getSelectedImage().get(0);
		assertTrue(cropped, cropped.endsWith("IMG_1_crop_image.jpg"));
		BufferedImage img = ImageIO.read(new File(cropped));
		// The 640x480 picture is cropped to a square of its height.
		assertEquals("the square of the picture's height", "480x480", img.getWidth() + "x" + img.getHeight());
	}

	// ---- write the post

	@Test
	public void reasonTagsAndShareAreWritten() {
		UpRecommendAct up = shoot(chooser(Start.home()), 800, 600);
		up.findViewById(R.id.btnActivityUpImageNext).performClick();
		// An empty reason is refused with this toast.
		assertEquals("亲爱的fresher，晒物字数得超过20个字哦，加油！", ShadowToast.getTextOfLatestToast());
		((EditText) up.findViewById(R.id.edtRecommendReson)).setText("很好吃");
		up.findViewById(R.id.btnActivityUpImageNext).performClick();
		// A three-character reason is also refused, and no screen starts.
		assertNull(shadowOf(up).peekNextStartedActivity());
		UpRecommendLableAct lable = next(up, REASON);
		// Three tags come from storage before any are added.
		assertEquals("the stored tags", 3, ((ViewGroup) lable.findViewById(R.id.recLableFltFlt)).getChildCount());
		addTag(lable, "");
		assertEquals("an empty tag is ignored", 3, ((ViewGroup) lable.findViewById(R.id.recLableFltFlt)).getChildCount());
		addTag(lable, "车厘子");
		assertEquals(4, ((ViewGroup) lable.findViewById(R.id.recLableFltFlt)).getChildCount());
		// Confirming a tag hides the input panel.
		assertEquals(View.INVISIBLE, lable.findViewById(R.id.llytinputLableBg).getVisibility());
		View fruit = tag(lable, "水果");
		TextView name = fruit.findViewById(R.id.tvLableItem);
		fruit.performClick();
		// Picking and unpicking a tag toggle its label between these two colours.
		assertEquals("picked", Color.parseColor("#66636b"), name.getCurrentTextColor());
		fruit.performClick();
		assertEquals("unpicked", Color.parseColor("#8e8e8e"), name.getCurrentTextColor());
	}

	// ---- upload

	@Test
	public void uploadShowsTheNewPostInLatest() {
		HomeActivity home = Start.home();
		SignIn.as(SignIn.SENIOR);
		ActBalcony balcony = Start.tab(home, R.id.homeUserCommend);
		int before = posts().size();
		// A 1600x1200 shot is cropped to 800 wide, which shows up as the 800x600 picture below.
		UpRecommendLableAct lable = next(shoot((ImageChooserActivity) camera(balcony), 1600, 1200), REASON);
		addTag(lable, "车厘子");
		tag(lable, "水果").performClick();
		((EditText) lable.findViewById(R.id.edtRecommendLableGoodsName)).setText("樱桃");
		((EditText) lable.findViewById(R.id.edtRecommendLableGoodsCountry)).setText("智利");
		((EditText) lable.findViewById(R.id.edtRecommendLableGoodsBrand)).setText("佳沃");
		((EditText) lable.findViewById(R.id.edtRecommendLablGoodsPrice)).setText("128");
		lable.findViewById(R.id.btnActivityLableUp).performClick();
		// The second tap must not create a second post, as checked below.
		lable.findViewById(R.id.btnActivityLableUp).performClick();
		assertTrue(Host.waitFor(() -> "晒物发布成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(lable.isFinishing());
		assertEquals("one post for two taps", before + 1, posts().size());
		JSONObject post = newest();
		assertEquals(REASON, post.getString("DetailContent"));
		assertTrue(post.getString("Pictures"), post.getJSONArray("Pictures").getString(0).endsWith("/800x600.jpg"));
		Set<String> tags = new HashSet<>();
		// Resolves the post's ReTags ids to names through the ReTags table.
		for (Object t : JSON.parseArray(StandInServer.table("ReTags")))
			if (post.getJSONArray("ReTags").contains(((JSONObject) t).getString("Id")))
				tags.add(((JSONObject) t).getString("Name"));
		// The picked tag, the added tag and the four goods fields (name, country, brand, price)
		// are all stored as tags.
		assertEquals(new HashSet<>(Arrays.asList("水果", "车厘子", "樱桃", "智利", "佳沃", "128")), tags);
		// After uploading, the recommend tab switches to its latest feed.
		assertTrue(((RadioButton) balcony.findViewById(R.id.rfgRecommendTheLast)).isChecked());
		Activity last = Host.tab(balcony);
		ViewGroup cards = last.findViewById(R.id.fragmentContainer);
		assertTrue(Host.waitFor(() -> cards.getChildCount() > 0));
		// The newest post is the first card.
		assertEquals(REASON, ((TextView) cards.getChildAt(0).findViewById(R.id.tvRecommendItemDescDetail)).getText().toString().trim());
	}

	@Test
	public void uploadWithShareGoesToTheSharePlatformFirst() {
		HomeActivity home = Start.home();
		SignIn.as(SignIn.SENIOR);
		ActBalcony balcony = Start.tab(home, R.id.homeUserCommend);
		UpRecommendLableAct lable = next(shoot((ImageChooserActivity) camera(balcony), 800, 600), REASON);
		((RadioButton) lable.findViewById(R.id.tbtRecommendShareFriend)).setChecked(true);
		lable.findViewById(R.id.btnActivityLableUp).performClick();
		assertTrue(Host.waitFor(lable::isFinishing));
		// The share is read from the UMSocialService log; its title is the reason and its link
		// carries the new post's id.
		String shared = ShadowLog.getLogsForTag("UMSocialService").get(0).msg;
		assertTrue(shared, shared.startsWith("post to WEIXIN_CIRCLE: title=" + REASON));
		assertTrue(shared, shared.contains("/share/reproduct/" + newest().getString("Id")));
		assertTrue(((RadioButton) balcony.findViewById(R.id.rfgRecommendTheLast)).isChecked());
	}

	// ---- a failed upload becomes a draft; the draft box uploads it again

	@Test
	public void failedUploadsDraftShowsInTheDraftBoxAndUploadsAgain() {
		HomeActivity home = Start.home();
		ImageChooserActivity chooser = chooser(home);
		chooser.findViewById(R.id.tvImageChooseDraft).performClick();
		DraftActivity empty = Start.next(chooser);
		empty.findViewById(R.id.btnImageDraftEditor).performClick();
		assertEquals("还没有草稿哦！", ShadowToast.getTextOfLatestToast());
		UpRecommendLableAct lable = next(shoot(chooser, 800, 600), REASON);
		// Stopping the server makes the upload fail.
		StandInServer.stop();
		try {
			lable.findViewById(R.id.btnActivityLableUp).performClick();
			// The failed upload is kept locally as a UserInfo record, which serves as the draft.
			assertTrue(Host.waitFor(() -> !SignIn.app().getDataAccessObject(UserInfo.class).getAll().isEmpty()));
		} finally {
			// The server is restarted even if the wait fails, so later steps still have it.
			StandInServer.start();
		}
		// A failed upload leaves the tag screen open.
		assertFalse(lable.isFinishing());
		chooser.findViewById(R.id.tvImageChooseDraft).performClick();
		DraftActivity box = Start.next(chooser);
		ListView drafts = box.findViewById(R.id.lvDraftResult);
		assertTrue(Host.waitFor(() -> drafts.getChildCount() == 1));
		View row = drafts.getChildAt(0);
		assertEquals(REASON, ((TextView) row.findViewById(R.id.tvDraftItemDesc)).getText().toString());
		assertTrue("picture shown", Host.waitFor(() -> ((ImageView) row.findViewById(R.id.imageraftItem)).getDrawable() != null));
		row.findViewById(R.id.btnDraftReUp).performClick();
		// Re-uploading while signed out asks for sign-in first.
		assertTrue(Start.next(box) instanceof LoginActivity);
		SignIn.as(SignIn.SENIOR);
		int before = posts().size();
		row.findViewById(R.id.btnDraftReUp).performClick();
		// A successful re-upload removes the draft from the box.
		assertTrue(Host.waitFor(() -> drafts.getAdapter().getCount() == 0));
		assertEquals(before + 1, posts().size());
		assertTrue(newest().getJSONArray("Pictures").getString(0).endsWith("/800x600.jpg"));
		ActBalcony balcony = Start.tab(home, R.id.homeUserCommend);
		balcony.findViewById(R.id.rfgRecommendTheLast).performClick();
		Activity last = Host.tab(balcony);
		ViewGroup cards = last.findViewById(R.id.fragmentContainer);
		assertTrue(Host.waitFor(() -> cards.getChildCount() > 0));
		assertEquals(REASON, ((TextView) cards.getChildAt(0).findViewById(R.id.tvRecommendItemDescDetail)).getText().toString().trim());
	}
}
