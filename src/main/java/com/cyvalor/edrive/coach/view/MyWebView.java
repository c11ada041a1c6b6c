/*
 * WebView with JavaScript enabled that hands some navigations and script messages to an
 * ActionAdapter. Urls containing isInterceptor=1 or starting with tel: go to listener.onResult and
 * are not loaded. Page script calls to EDriveCoach.onMessage are posted to the main handler and
 * passed to listener.onError. setListener must be called before either can happen.
 */
package com.cyvalor.edrive.coach.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvalor.edrive.coach.core.ActionAdapter;

/**
 * H5页面容器：拦截带isInterceptor=1的链接和电话链接，接收页面脚本的回调
 */
public class MyWebView extends WebView {

	private ActionAdapter listener;
	private final Handler handler = new Handler();

	public MyWebView(Context context) {
		super(context);
		init();
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.contains("isInterceptor=1") || url.startsWith("tel:")) {
					listener.onResult(url);
					return true;
				}
				return false;
			}
		});
		//页面脚本调用 window.EDriveCoach.onMessage(str)
		addJavascriptInterface(new JsCallback(), "EDriveCoach");
	}

	public void setListener(ActionAdapter listener) {
		this.listener = listener;
	}

	public class JsCallback {
		@JavascriptInterface
		public void onMessage(final String message) {
			// Script bridge methods run on a WebView background thread, so the call is posted to
			// the handler created with the view before it reaches the listener.
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onError(message);
				}
			});
		}
	}
}
