/*
 * Activity that opens the "url" intent extra in a full-screen WebView and checks each page that
 * starts loading. When a URL begins with the "redirect_uri" extra, it stops loading, sets
 * RESULT_OK with an empty Intent and finishes, so the caller learns only that the redirect was
 * reached. The WebView clients don't touch the progress dialog directly; they post message codes
 * to the handler.
 */
package com.belravel.musicresources.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 登陆的授权Activity
 * 
 * 
 */
public class AuthView extends Activity {

	private static final String TAG = "AuthView";
	private String redirectURI;
	private ProgressDialog progressDialog;
	/**
	 * Message codes: 0 dismisses the dialog, -1 finishes the activity and dismisses the dialog,
	 * and any other value shows it. The handler is created on the main thread, so the dialog is
	 * always changed there.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				progressDialog.dismiss();
				break;

			default:
				progressDialog.show();
				break;

			case -1: // 授权成功
				AuthView.this.finish();
				progressDialog.dismiss();
				break;
			}
		}

	};

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_PROGRESS);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("请求中,请稍候...");

		WebView webView = new WebView(this);
		setContentView(webView);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setWebChromeClient(new AuthWebChromeClient());
		webView.setWebViewClient(new AuthWebViewClient());

		// Both extras must be set by the caller. A null redirect_uri makes startsWith throw a
		// NullPointerException in onPageStarted.
		redirectURI = this.getIntent().getStringExtra("redirect_uri");
		webView.loadUrl(this.getIntent().getStringExtra("url"));
	}

	private class AuthWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
			Log.i(TAG, String.format("OpenURL: %s", url));
			// Matching is by prefix, so the redirect URI followed by a query string also matches.
			// Those query parameters are not copied into the result.
			if (url.startsWith(redirectURI)) {
				Log.i(TAG, String.format("ResultURL: %s", url));
				handler.sendEmptyMessage(-1);
				Intent intent = new Intent();
				// onPageStarted runs on the main thread, so the -1 message posted above is handled
				// only after this method returns. setResult therefore takes effect before finish
				// is called.
				setResult(Activity.RESULT_OK, intent);

				view.stopLoading();
			} else {
				handler.sendEmptyMessage(1);
				super.onPageStarted(view, url, favicon);
			}
		}

		@Override
		public void onPageFinished(final WebView view, final String url) {
			super.onPageFinished(view, url);
			// Page finished and load error both hide the dialog, so it never stays up after a page
			// settles.
			handler.sendEmptyMessage(0);
		}

		@Override
		public void onReceivedError(final WebView view, final int errorCode, final String description,
				final String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			handler.sendEmptyMessage(0);
		}

		@Override
		public void onReceivedSslError(final WebView view, final SslErrorHandler sslErrorHandler, final SslError error) {
			// Every certificate error cancels the load, so a page with a bad certificate is never
			// shown.
			sslErrorHandler.cancel();
		}
	}

	private class AuthWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(final WebView view, final int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReceivedTitle(final WebView view, final String title) {
			super.onReceivedTitle(view, title);
			// The activity title follows the title of the page being shown.
			AuthView.this.setTitle(title);
		}
	}

}
