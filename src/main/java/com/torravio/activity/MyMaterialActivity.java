/*
 * Shows the signed-in user's profile (avatar, nickname, sex, grade, signature, WeChat) from saved
 * preferences and lets each item be edited. onContentReady registers with EventBus, routes every
 * row to onClick and paints the values with showUserInfo. Each row opens a dialog whose listener
 * objects are given this activity, and the update methods send a request carrying the new value.
 * The avatar path runs takePhoto or pickFromAlbum, then cropImage, then onActivityResult, which
 * shows and uploads the cropped bitmap. A Dismiss event repaints from preferences, and logout
 * clears them, posts an Event and closes the screen.
 */
package com.torravio.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torravio.R;
import com.torravio.adapter.GradeSubjectAdapter;
import com.torravio.base.AbsBaseFragmentActivity;
import com.torravio.common.LookupTables;
import com.torravio.common2.Dismiss;
import com.torravio.common2.Event;
import com.torravio.model.bean.GradeSubjectInfo;
import com.torravio.model.request.GradeRequest;
import com.torravio.model.request.NicknameRequest;
import com.torravio.model.request.SexRequest;
import com.torravio.model.request.SignatureRequest;
import com.torravio.model.response.HeaderResponse;
import com.torravio.api.ApiRequest;
import com.torravio.api.BaseResponse;
import com.torravio.api.RequestParams;
import com.torravio.util.BitmapUtil;
import com.torravio.util.DialogUtil;
import com.torravio.util.GradeSubjectUtil;
import com.torravio.util.ImageDisplayer;
import com.torravio.util.LogUtil;
import com.torravio.util.PrefsUtils;
import com.torravio.util.StringUtils;
import com.torravio.util.TextViewUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

/**
 * 我的资料
 */
public class MyMaterialActivity extends AbsBaseFragmentActivity {

	/**
	 * Filled by showUserInfo from saved preferences; the sex, sign and nickname dialogs read the
	 * current text back as their starting value.
	 */
	TextView signText;
	TextView gradeText;
	TextView sexText;
	TextView nicknameText;
	ImageView headerImage;
	TextView weixinText;

	/**
	 * Launches this screen from the given activity with no extras.
	 */
	public static void start(Activity activity) {
		Intent intent = new Intent(activity, MyMaterialActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public String getTitleText() {
		return getString(R.string.my_material);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_my_material;
	}

	@Override
	protected void onContentReady() {
		// Registered first so Dismiss events reach onEventMainThread; onDestroy unregisters it.
		EventBus.getDefault().register(this);
		signText = (TextView) findViewById(R.id.tv_my_sign);
		gradeText = (TextView) findViewById(R.id.tv_activity_material_grade);
		sexText = (TextView) findViewById(R.id.tv_activity_material_sex);
		nicknameText = (TextView) findViewById(R.id.tv_activity_material_nickname);
		headerImage = (ImageView) findViewById(R.id.iv_header);
		weixinText = (TextView) findViewById(R.id.tv_user_weixin);
		// Every row routes to onClick, which dispatches on the view id.
		findViewById(R.id.rl_activity_material_portrait).setOnClickListener(this);
		findViewById(R.id.rl_activity_material_nickname).setOnClickListener(this);
		findViewById(R.id.rl_activity_material_sex).setOnClickListener(this);
		findViewById(R.id.rl_activity_material_grade).setOnClickListener(this);
		findViewById(R.id.rl_my_sign).setOnClickListener(this);
		findViewById(R.id.rl_activity_material_set_weixin).setOnClickListener(this);
		findViewById(R.id.rl_activity_material_set_password).setOnClickListener(this);
		findViewById(R.id.tv_activity_material_quit_login).setOnClickListener(this);
		// Paints the stored profile once the views are found; later changes arrive through the
		// Dismiss event.
		showUserInfo();
	}

	/**
	 * 设置头像
	 */
	private void uploadHeader(Bitmap bitmap) {
		// A null bitmap sends nothing; onActivityResult can pass null when the thumbnail step
		// fails.
		if (bitmap != null) {
			byte[] headerBytes = BitmapUtil.toBytes(bitmap);
			RequestParams params = new RequestParams();
			// The request carries no form fields; the image bytes are attached through setHeader
			// and sent to system/header, with HeaderResponse as the reply type.
			ApiRequest<HeaderResponse> request = new HeadImageUpdateCallback(this, "system/header", params, HeaderResponse.class, true);
			request.setHeader(headerBytes);
			request.send();
		}
	}

	/**
	 * 裁剪图片
	 */
	private void cropImage(Uri uri) {
		// Hands the image to the system crop action with a 1:1 aspect ratio and a 200 by 200
		// output, using request code 2000.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		// return-data asks for the cropped bitmap in the result extras under "data", which is the
		// key onActivityResult reads.
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, 2000);
	}

	/**
	 * Set by takePhoto just before the camera starts and read when request 1000 returns, so the
	 * crop step knows which image the camera wrote.
	 */
	Uri cameraImageUri;

	/**
	 * Builds the destination for a camera capture. With external storage mounted it inserts a new
	 * MediaStore image row titled with the temp path and returns that content URI; otherwise it
	 * returns a file URI for the temp path itself.
	 */
	public static Uri createTempPictureUri(Context context) {
		String path = Environment.getExternalStorageDirectory() + "/jigongshi/temp_picture.jpg"; // 临时文件
		File tempFile = new File(path);
		// Any temp picture left from an earlier capture is removed first.
		if (tempFile.exists()) {
			tempFile.delete();
		}
		Uri imageFileUri;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			ContentValues contentValues = new ContentValues();
			contentValues.put(MediaStore.Images.Media.TITLE, path);
			imageFileUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
		} else {
			imageFileUri = Uri.fromFile(new File(path));
		}
		return imageFileUri;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any exception while handling a result is printed and swallowed rather than crashing the
		// screen.
		try {
			// Request codes: 1000 is the camera launched by takePhoto, 3000 the album picker from
			// pickFromAlbum, 2000 the crop started by cropImage.
			if (requestCode == 1000 && resultCode == RESULT_OK) { // 拍照返回
				cropImage(cameraImageUri);
			} else if (requestCode == 3000 && resultCode == RESULT_OK) { // 相册返回
				Uri selectedImageUri = data.getData();
				// A picker result without a URI shows a toast instead of cropping.
				if (selectedImageUri != null) {
					cropImage(selectedImageUri);
				} else {
					Toast.makeText(this, "选取照片失败，请清理内存后重试.", Toast.LENGTH_LONG).show();
				}
			} else if (requestCode == 2000) {
				// This branch does not check resultCode; it acts only when data, its extras and
				// the "data" bitmap are all present.
				if (data != null) { // 设置相片
					Bundle extras = data.getExtras();
					if (extras != null) {
						Bitmap bmp = extras.getParcelable("data");
						if (bmp != null) {
							// The crop output is scaled to a 200-pixel thumbnail; the round
							// version is only for display, while the square thumbnail is what gets
							// uploaded.
							Bitmap photo = BitmapUtil.createThumbnail(bmp, 200); // 创建缩略图
							if (photo != null) {
								Bitmap roundBmp = BitmapUtil.toRoundBitmap(photo);
								headerImage.setImageBitmap(roundBmp);
							}
							// Called even if photo is null, which uploadHeader ignores.
							uploadHeader(photo);
							// The crop bitmap is recycled once the thumbnail has been made and
							// handed off, unless it is already recycled.
							if (!bmp.isRecycled())
								bmp.recycle();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// The base activity's onClick runs before this switch.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_activity_material_portrait:// 头像
			showPortraitDialog();
			break;
		case R.id.rl_activity_material_nickname:// 昵称
			showNicknameDialog();
			break;
		case R.id.rl_activity_material_sex:// 性别
			showSexDialog();
			break;
		case R.id.rl_activity_material_grade:// 学段学科
			// The grade row opens the grade picker, which showGradeDialog builds.
			showGradeDialog();
			break;
		case R.id.rl_my_sign:
			showSignDialog(); // 个性签名
			break;
		case R.id.rl_activity_material_set_weixin://设置微信
			// The WeChat and password settings open separate screens rather than dialogs.
			SetWeixinActivity.start(this);
			break;
		case R.id.rl_activity_material_set_password:// 设置密码
			SetPasswordActivity.start(this);
			break;
		case R.id.tv_activity_material_quit_login:// 退出登录
			// Logging out goes through the confirmation dialog built by showQuitDialog rather than
			// happening here.
			showQuitDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onContentReady.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Any Dismiss event re-reads the saved profile and repaints, so values saved to preferences
	 * elsewhere show up here.
	 */
	public void onEventMainThread(Dismiss event) {
		showUserInfo();
	}

	final void showUserInfo() {
		// All values come from preferences, not from the server; sex and grade are int codes
		// turned into labels through LookupTables.
		String nickname = PrefsUtils.getString("SP_USER_NICKNAME");
		String signature = PrefsUtils.getString("SP_USER_SIGNATURE");
		String headImageUrl = PrefsUtils.getString("SP_USER_HEADIMG");
		int sex = PrefsUtils.getInt("SP_USER_SEX");
		int grade = PrefsUtils.getInt("SP_USER_GRADE");

		// An empty head image URL falls back to the default icon; loaded images are cached in
		// memory and on disk.
		DisplayImageOptions opts = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.my_icon_default).cacheInMemory(true).cacheOnDisk(true)
				.displayer(new ImageDisplayer(0)).build();
		ImageLoader.getInstance().displayImage(headImageUrl, headerImage, opts);

		TextViewUtils.setTextOrHide(nicknameText, nickname);
		TextViewUtils.setTextOrHide(sexText, LookupTables.GENDER_NAMES.get(sex));
		TextViewUtils.setTextOrHide(gradeText, LookupTables.GRADE_NAMES.get(grade));
		TextViewUtils.setTextOrHide(signText, signature);
		// WeChat is written only when non-blank, so a blank value leaves whatever text the view
		// already shows.
		String weixin = PrefsUtils.getString("SP_USER_WEIXIN");
		if (StringUtils.isNotBlank(weixin)) {
			weixinText.setText(weixin);
		}
	}

	/**
	 * Sends the chosen grade code to system/editgrade; the same code is also handed to the
	 * callback.
	 */
	void updateGrade(int grade) {
		GradeRequest params = new GradeRequest();
		params.setGrade(grade);
		ApiRequest<BaseResponse> request = new GradeUpdateCallback(this, "system/editgrade", params, BaseResponse.class, true, grade);
		request.send();
	}

	/**
	 * Same pattern as updateGrade, for the nickname at system/editnickname.
	 */
	final void updateNickname(String nickname) {
		NicknameRequest params = new NicknameRequest();
		params.setNickname(nickname);
		ApiRequest<BaseResponse> request = new NicknameUpdateCallback(this, "system/editnickname", params, BaseResponse.class, true, nickname);
		request.send();
	}

	/**
	 * Builds the grade picker from the list string saved under "grade" and marks the user's
	 * current grade.
	 */
	private void showGradeDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_grade, null);
		ListView listView = (ListView) view.findViewById(R.id.lv_dialog_selecct_grade_lt);
		String gradeListString = PrefsUtils.getString("grade");
		List<GradeSubjectInfo> list = GradeSubjectUtil.buildGradeList(gradeListString);
		int grade = PrefsUtils.getInt("SP_USER_GRADE");
		// Grade codes map to 1-based list positions: a stored grade of 3 selects list index 2,
		// while 0 or the -1 written by logout selects nothing.
		if (grade > 0) {
			list.get(grade - 1).setSelected(true);
		}
		GradeSubjectAdapter adapter = new GradeSubjectAdapter(list);
		listView.setAdapter(adapter);
		Dialog dialog = new Dialog(this);
		DialogUtil.setupDialog(dialog, view).show();
		// The item listener is set after the dialog is shown and receives the dialog, the list and
		// the adapter.
		listView.setOnItemClickListener(new GradeSelectListener(this, dialog, list, adapter));
	}

	/**
	 * Offers camera or album; each option's listener is given the dialog along with this activity.
	 */
	private void showPortraitDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_modify_portrait, null);
		Dialog dialog = new Dialog(this);
		DialogUtil.setupDialog(dialog, view).show();
		view.findViewById(R.id.ll_dialog_modify_portrait_takephoto).setOnClickListener(new DismissAndTakePhotoListener(this, dialog));
		view.findViewById(R.id.ll_dialog_modify_portrait_select_pic).setOnClickListener(new DismissAndPickPhotoListener(this, dialog));
	}

	final void takePhoto() {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The URI is created before launch and passed as EXTRA_OUTPUT so the camera writes the
		// full image there; keeping it in the field lets the crop step find it.
		cameraImageUri = createTempPictureUri(this);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
		startActivityForResult(cameraIntent, 1000);
	}

	final void pickFromAlbum() {
		try {
			// Opens the external image store with ACTION_PICK; if starting it throws, the
			// exception is logged and a toast shown.
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, 3000);
		} catch (Exception e) {
			LogUtil.logWarn(getLocalClassName(), e.toString());
			Toast.makeText(this, "相册操作失败！", Toast.LENGTH_SHORT).show();
		}
	}

	private void showQuitDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_quit_login_tip, null);
		Dialog dialog = new Dialog(this);
		DialogUtil.setupDialog(dialog, view).show();
		view.findViewById(R.id.tv_cancel).setOnClickListener(new CloseDialogListener(this, dialog));
		view.findViewById(R.id.tv_confirm).setOnClickListener(new DismissAndLogoutListener(this, dialog));
	}

	/**
	 * Clears the token and profile: strings become empty, and sex, grade and coin become -1. It
	 * then posts an Event, which NoteActivity handles by reloading its list, and closes this
	 * screen.
	 */
	final void logout() {
		PrefsUtils.putString("TOKEN", "");
		PrefsUtils.putString("SP_USER_NICKNAME", "");
		PrefsUtils.putString("SP_USER_SIGNATURE", "");
		PrefsUtils.putString("SP_USER_HEADIMG", "");
		PrefsUtils.putString("SP_USER_WEIXIN", "");
		PrefsUtils.putInt("SP_USER_SEX", -1);
		PrefsUtils.putInt("SP_USER_GRADE", -1);
		PrefsUtils.putInt("SP_USER_COIN", -1);
		EventBus.getDefault().post(new Event());
		finish();
	}

	/**
	 * The signature editor caps input at 25 characters and shows a running count that starts at
	 * 0/25.
	 */
	private void showSignDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_sign, null);
		Dialog dialog = new Dialog(this);
		DialogUtil.setupDialog(dialog, view).show();
		TextView wordsTextView = (TextView) view.findViewById(R.id.tv_words);
		TextView nameText = (TextView) view.findViewById(R.id.tv_title);
		nameText.setText(R.string.edit_sign);
		final EditText signEdit = (EditText) view.findViewById(R.id.edit_content);
		wordsTextView.setText("0/" + 25);
		// The length filter also applies to setText, so a longer existing signature is cut to 25
		// characters when it is prefilled.
		signEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(25) });
		signEdit.addTextChangedListener(new CharCountWatcher(this, signEdit, wordsTextView));
		view.findViewById(R.id.tv_cancel).setOnClickListener(new DismissDialogListener(this, dialog));
		view.findViewById(R.id.tv_submit).setOnClickListener(new ContentSubmitListener(this, signEdit, dialog));
		// Prefilled after the watcher is attached, so the counter updates for the existing text.
		signEdit.setText(signText.getText());
	}

	/**
	 * The nickname can be confirmed with the keyboard's editor action or with the confirm button;
	 * both listeners receive the field and the dialog.
	 */
	private void showNicknameDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_modify_nickname, null);
		EditText et = (EditText) view.findViewById(R.id.et_dialog_modify_nickname);
		Dialog dialog = new Dialog(this);
		DialogUtil.setupDialog(dialog, view).show();
		et.setOnEditorActionListener(new EditDoneListener(this, et, dialog));
		view.findViewById(R.id.tv_dialog_modify_cancel).setOnClickListener(new CancelDialogListener(this, dialog));
		view.findViewById(R.id.tv_dialog_modify_confirm).setOnClickListener(new ConfirmInputListener(this, et, dialog));
		// Prefilled with the nickname currently displayed.
		et.setText(nicknameText.getText());
	}

	void updateSignature(String signature) {
		SignatureRequest params = new SignatureRequest();
		params.setSignature(signature);
		ApiRequest<BaseResponse> request = new SignatureUpdateCallback(this, "system/editsignature", params, BaseResponse.class, true, signature);
		request.send();
	}

	void updateSex(int sex) {
		SexRequest params = new SexRequest();
		params.setSex(sex);
		ApiRequest<BaseResponse> request = new SexUpdateCallback(this, "system/editsex", params, BaseResponse.class, true, sex);
		request.send();
	}

	private void showSexDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_sex, null);
		final ImageView manSelected = (ImageView) view.findViewById(R.id.man_selected);
		final ImageView womanSelected = (ImageView) view.findViewById(R.id.woman_selected);
		// Ticks follow the label currently shown, not the stored code. An empty label hides both
		// ticks; "男" shows only the male tick, "女" only the female one.
		if ("".equals(sexText.getText())) {
			manSelected.setVisibility(View.GONE);
			womanSelected.setVisibility(View.GONE);
		} else if ("男".equals(sexText.getText())) {
			manSelected.setVisibility(View.VISIBLE);
			womanSelected.setVisibility(View.GONE);
		} else if ("女".equals(sexText.getText())) {
			manSelected.setVisibility(View.GONE);
			womanSelected.setVisibility(View.VISIBLE);
		}
		// A label other than empty, 男 or 女 matches none of the branches above, so both ticks stay
		// as the layout defines them.
		Dialog dialog = new Dialog(this);
		DialogUtil.setupDialog(dialog, view).show();
		// Both option listeners receive both tick views and the dialog.
		view.findViewById(R.id.rl_man_item).setOnClickListener(new MaleOptionClickListener(this, dialog, manSelected, womanSelected));
		view.findViewById(R.id.rl_woman_item).setOnClickListener(new FemaleOptionClickListener(this, dialog, manSelected, womanSelected));
	}
}
