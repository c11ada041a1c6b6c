/*
 * Collects free-text feedback and posts it to the feedback API together with the stored user's id.
 * The token goes in the URL, and the response is handed to FeedbackCallback. The user record is
 * read once in initView, so submitClick depends on onCreate having run first. Empty input shows a
 * toast and sends nothing.
 */
package com.cyvalor.edrive.coach.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.cyvalor.edrive.coach.BaseActivity;
import com.cyvalor.edrive.coach.R;
import com.cyvalor.edrive.coach.core.AppState;
import com.cyvalor.edrive.coach.core.AppUtils;
import com.cyvalor.edrive.coach.core.RequestSender;
import com.cyvalor.edrive.coach.params.ApiParams;
import com.cyvalor.edrive.coach.params.LocalDbHelper;
import com.cyvalor.edrive.coach.entity.UserInfo;
import com.cyvalor.edrive.coach.view.MyProgressDialog;

import java.util.List;

import org.apache.http.NameValuePair;

@ContentView(R.layout.activity_feedback)
public class Feedback extends BaseActivity {
	@ViewInject(R.id.title_bar)
	private RelativeLayout titleBar;
	@ViewInject(R.id.title_text)
	private TextView titleText;
	@ViewInject(R.id.feedback_input)
	private EditText input;

	private UserInfo user;
	MyProgressDialog progressDialog;

	/**
	 * 初始化页面
	 * 
	 * @Title initView
	 * @return void
	 */
	private void initView() {
		// Loaded from the local database each time the screen opens; submitClick later reads its
		// userid.
		user = LocalDbHelper.findUserInfo(this);
		titleText.setText("意见反馈");
		// The color resource is read as a string and parsed, so it must be in a form parseColor
		// accepts, such as #RRGGBB.
		input.setHintTextColor(Color.parseColor(getString(R.color.timer_text)));
		applyLayout();

	}

	/**
	 * 页面编排
	 * 
	 * @Title applyLayout
	 * @return void
	 */
	private void applyLayout() {
		AppUtils.setLinearLayoutParams(titleBar, LayoutParams.MATCH_PARENT,
				AppState.contentHeight / 11, 0, 0, 0, 0);
	}

	/**
	 * 返回监听
	 * 
	 * @Title backClick
	 * @param v
	 * @return void
	 */
	@OnClick(R.id.title_return)
	public void backClick(View v) {
		this.finishWithAnimation();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initView();
	}

	/**
	 * 提交监听
	 * 
	 * @Title submitClick
	 * @param v
	 * @return void
	 */
	@OnClick(R.id.feedback_submit)
	public void submitClick(View v) {
		String content = input.getText().toString();
		// TextUtils.isEmpty catches both null and zero-length text; any other text, including
		// spaces only, is sent.
		if (TextUtils.isEmpty(content)) {
			AppUtils.showToast(Feedback.this, "反馈内容不能为空", Toast.LENGTH_SHORT);
		} else {
			// The keyboard is hidden before the request is built and sent.
			AppUtils.hideKeyboard(this, input);
			List<NameValuePair> params = ApiParams.feedbackParams(
					user.getUserid(), content);
			// RequestSender takes the form pairs when it is built; post sends them to the URL and
			// passes the outcome to FeedbackCallback.
			RequestSender sender = new RequestSender(params);
			sender.post("http://www.driving-portal.example/api/app_base/feedback?token="
					+ AppState.token, new FeedbackCallback(Feedback.this));
		}
	}

}
