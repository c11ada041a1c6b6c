/*
 * Profile web page that also lets the user replace the avatar. A PhotoSelectDialog offers the
 * camera or the gallery, and either result goes through the system crop action to a 180 by 180
 * bitmap. That bitmap is JPEG-compressed, Base64-encoded and posted to the avatar API with the
 * session token. onActivityResult drives this chain by request code: camera and gallery lead to
 * cropImage, and crop leads to uploadAvatar.
 */
package com.cyvalor.edrive.coach.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.cyvalor.edrive.coach.BaseActivity;
import com.cyvalor.edrive.coach.R;
import com.cyvalor.edrive.coach.core.ActionAdapter;
import com.cyvalor.edrive.coach.core.AppState;
import com.cyvalor.edrive.coach.core.AppUtils;
import com.cyvalor.edrive.coach.core.RequestSender;
import com.cyvalor.edrive.coach.params.ApiParams;
import com.cyvalor.edrive.coach.view.MyProgressDialog;
import com.cyvalor.edrive.coach.view.MyWebView;
import com.cyvalor.edrive.coach.view.PhotoSelectDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 用户信息
 *
 */
@ContentView(R.layout.activity_webview)
public class UserInformation extends BaseActivity {

	@ViewInject(R.id.rl_root)
	private RelativeLayout rootLayout;
	@ViewInject(R.id.title_text)
	private TextView titleText;
	@ViewInject(R.id.wv_page)
	MyWebView webView;
	private String url;
	PhotoSelectDialog photoDialog;
	/**
	 * The file the camera writes its photo to; showPhotoDialog sets it before the dialog appears.
	 */
	String imagePath;
	public final int requestNone = 0;
	/**
	 * Request codes that onActivityResult uses to tell the camera, gallery and crop results apart.
	 */
	public final int requestCamera = 1;
	public final int requestGallery = 2;
	public final int requestCrop = 3;
	public final String imageMimeType = "image/*";
	private ActionAdapter webListener = new UserInfoWebInterceptor(this);
	MyProgressDialog progressDialog;

	/**
	 * 上传头像
	 *
	 * @param bitmap
	 *            头像缩略图
	 */
	private void uploadAvatar(final Bitmap bitmap) {
		String base64Image = encodeBitmap(bitmap);
		List<NameValuePair> params = ApiParams.avatarParams(base64Image);
		RequestSender request = new RequestSender(params);
		// The token goes in the query string, while the image travels in the posted parameters.
		request
				.post(
						"http://www.drivecoach.example/api/app_base/uploadavatar?token="
								+ AppState.token, new UploadAvatarCallback(this));
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		titleText.setText("个人信息");
		url = "http://wechat.drivecoach.example/portal/coach/myinfo/me?systemType=android&token="
				+ AppState.token;
		webView.loadUrl(url);
		webView.setListener(webListener);
		AppUtils.setLinearLayoutParams(rootLayout, LayoutParams.MATCH_PARENT,
				AppState.contentHeight / 11, 0, 0, 0, 0);
	}

	/**
	 * 相机按钮点击监听器
	 */
	private View.OnClickListener cameraClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera saves the full image to imagePath, and onActivityResult then crops from
			// that file.
			getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
			startActivityForResult(getImageByCamera, requestCamera);
			photoDialog.dismiss();
		}
	};

	/**
	 * 相册按钮点击监听器
	 */
	private View.OnClickListener galleryClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
			openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageMimeType);
			startActivityForResult(openAlbumIntent, requestGallery);
			photoDialog.dismiss();
		}
	};

	/**
	 * 显示选择照片类型对话框
	 */
	final void showPhotoDialog() {
		// Defaults to img/temp.jpg under the R.string.bucket path, so every capture reuses the
		// same file.
		if (imagePath == null || imagePath.trim().equals("")) {
			imagePath = getString(R.string.bucket) + "img/temp.jpg";
		}
		// Built once and reused on later calls.
		if (photoDialog == null) {
			photoDialog = new PhotoSelectDialog(this, cameraClickListener, galleryClickListener);
		}
		photoDialog.show();
	}

	/**
	 * 位图数据Base64编码
	 *
	 * @param bitmap
	 *            位图数据
	 * @return Base64编码数据
	 */
	public String encodeBitmap(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality 100 keeps the full JPEG quality of the cropped bitmap.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// Base64.DEFAULT inserts line breaks into the encoded output.
		return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
	}

	/**
	 * 裁剪图片
	 *
	 * @param uri
	 *            图片Url
	 */
	public void cropImage(Uri uri) {
		// Asks for a square crop scaled to 180 by 180, returned inline in the "data" extra instead
		// of as a file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 180);
		intent.putExtra("outputY", 180);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, requestCrop);
	}

	@OnClick(R.id.back_layout)
	public void backClick(View view) {
		finishWithAnimation();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result stops the chain at any step.
		if (resultCode == Activity.RESULT_CANCELED) {
			return;
		}
		// Checked before the null check because the camera wrote to a file and may return no
		// intent data.
		if (requestCode == requestCamera) {
			cropImage(Uri.fromFile(new File(imagePath)));
		}
		if (data == null) {
			return;
		}
		if (requestCode == requestGallery) {
			Uri uri = data.getData();
			cropImage(uri);
		}
		// Only a non-null bitmap in "data" is uploaded; otherwise nothing happens.
		if (requestCode == requestCrop) {
			Bundle extras = data.getExtras();
			if (extras != null && extras.getParcelable("data") != null) {
				Bitmap bitmap = extras.getParcelable("data");
				uploadAvatar(bitmap);
			}
		}
		// Reached only when no early return happened.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initViews();
	}
}
