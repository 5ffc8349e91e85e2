/*
 * Shows the lucky-draw web page in a WebView inside a fragment and connects that page to native
 * app features. The page calls into Java through the JsBridge object registered as "android".
 * Through it the page reads session and device values and opens login, wallet and other H5
 * screens. It also starts social account binding, rewarded ads and reward popups. Native code
 * answers by building "javascript:" calls in callJavascript, such as taskResult,
 * rewardedAdvertResult and PopViewCallbackEvent. Screens opened for a result return through
 * onActivityResult, which picks navigation, a page refresh or delivery of the pending file-chooser
 * callback by request code.
 */
package com.cy.hengyou.ui.gift;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.svideo.common.utils.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cy.hengyou.MainActivity;
import com.cy.hengyou.R;
import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.advert.coral.CoralDownload;
import com.cy.hengyou.advert.popup.SuperDoubleManger;
import com.cy.hengyou.base.BaseFragment;
import com.cy.hengyou.bean.BindWX;
import com.cy.hengyou.bean.DailyJson;
import com.cy.hengyou.bean.Giftjson;
import com.cy.hengyou.bean.JumpJson;
import com.cy.hengyou.bean.NationalBean;
import com.cy.hengyou.bean.ScrollModle;
import com.cy.hengyou.bean.ToShare;
import com.cy.hengyou.ui.MyH5Money;
import com.cy.hengyou.ui.mine.LoginActivity;
import com.cy.hengyou.ui.popup.RewardPopupFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dorbero.base.mei.utils.ParseJsonUtils;
import com.tencent.bugly.beta.Beta;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

import app.ads.PatchAdManager;
import app.ads.RewardAdManager;
import app.api.ApiRequests;
import app.api.AppConfig;
import app.api.UserManager;
import app.event.DeviceHelper;
import app.event.JsonUtils;
import app.event.NotchUtils;
import app.event.NotifySettings;
import app.event.AppToast;
import app.event.VipUtils;
import app.helper.LoadingDialog;
import app.helper.MarketLauncher;
import app.h5.popup.EncourageCallback;
import app.h5.popup.PopupRewardCallback;
import app.h5.popup.RewardedAdvertCallback;
import app.promo.CalendarReminder;
import app.promo.GameAdHelper;
import app.promo.MokuManager;
import app.promo.events.EventTracker;
import lib.statusbar.StatusBarHelper;
import net.callback.ResultCallback;

import java.util.Map;
import java.util.Objects;

public class TurntableFragment extends BaseFragment {
	/**
	 * Request code for the image picker; onActivityResult hands this result to whichever upload
	 * callback is pending.
	 */
	private static final int REQUEST_FILE_PICK = 10000;
	/**
	 * Request code for H5 screens opened with "Refresh"; returning with RESULT_OK makes the page
	 * re-run RefreshLuckdraw.
	 */
	private static final int REQUEST_H5_REFRESH = 5;
	/**
	 * Request code for the wallet screen; on RESULT_OK its "taskType" extra is passed to
	 * navigateByType.
	 */
	private static final int REQUEST_WALLET = 8;
	private WebView webView;
	private RewardPopupFragment rewardPopup;
	/**
	 * Besides being the page that gets loaded, this URL is the base that isTurntableHost compares
	 * navigations against.
	 */
	private String turntableUrl =  AppConfig.cdnUrl + "activity_turntable"; // 转盘地址
	private boolean notifyPending = false;
	/**
	 * Pending callback for the single-Uri openFileChooser overloads; it is set to null once a
	 * value has been delivered.
	 */
	private ValueCallback<Uri> uploadCallback;
	/**
	 * Pending callback for onShowFileChooser, which takes an array of Uris; it is cleared after
	 * delivery just like uploadCallback.
	 */
	private ValueCallback<Uri[]> uploadCallbacks;
	private boolean gameOpened = false;
	/**
	 * Last task name set by playRewardedAdvert or PopViewSuperEvent, and echoed as the first
	 * argument of rewardedAdvertResult; it starts as "TASK".
	 */
	private String taskType = "TASK";
	/**
	 * Platform string and task key are set in authListener.onComplete; for a platform other than
	 * the three handled there, the previous values stay.
	 */
	private String platform = "";
	private String bindTaskKey = "";
	/**
	 * Receives the result of the getPlatformInfo calls made by toBingWeibo, toBingWX and toBingQQ,
	 * and forwards the profile to the server bind request.
	 */
	UMAuthListener authListener = new UMAuthListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {

		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			// Each missing profile field becomes an empty string, so bindThirdAccount never
			// receives null for them.
			String openId = data.get("uid");
			String nickname = data.get("name");
			String avatar = data.get("iconurl");
			String gender = data.get("gender");
			String location = data.get("city");
			if (openId == null) {
				openId = "";
			}
			if (nickname == null) {
				nickname = "";
			}
			if (avatar == null) {
				avatar = "";
			}
			if (gender == null) {
				gender = "";
			}
			if (location == null) {
				location = "";
			}
			if (SHARE_MEDIA.QQ == platform) {
				TurntableFragment.this.platform = "qq";
				bindTaskKey = "BIND_QQ";
			} else if (SHARE_MEDIA.SINA == platform) {
				TurntableFragment.this.platform = "weibo";
				bindTaskKey = "BIND_WEIBO";
			} else if (SHARE_MEDIA.WEIXIN == platform) {
				TurntableFragment.this.platform = "wechat";
				bindTaskKey = "BIND_WECHAT";
				// For the WeChat branch the account id comes from the "openid" key instead of
				// "uid".
				String wxOpenId = data.get("openid");
				openId = wxOpenId == null ? "" : wxOpenId;
			}
			// nickname is reassigned above, so it is not effectively final; this copy is what lets
			// the inner callback read it.
			String finalNickname = nickname;
			// The String field is written through TurntableFragment.this.platform because the
			// onComplete parameter named platform shadows it.
			ApiRequests.getInstance().bindThirdAccount(TurntableFragment.this.platform, openId, nickname, avatar, gender, location, "", "", "", "", new ResultCallback<BindWX>() {
				@Override
				public void onSuccess(BindWX bindWX) {
					LoadingDialog.getInstance().dismiss();
					// A null response only dismisses the dialog; the user sees no message.
					if (bindWX != null) {
						if (bindWX.isStatus()) {
							AppToast.showMessage(activity, "" + bindWX.getData());
							// Here platform is the SHARE_MEDIA parameter of onComplete, not the
							// String field.
							if (SHARE_MEDIA.WEIXIN == platform) {
								ShuaApplication.wechatBound = true;
								UserManager.getInstance().setWebchatName(finalNickname);
							}
							// The page receives the bind key with "true", for example taskResult
							// for "BIND_QQ", so it can mark the binding task as done.
							callJavascript("taskResult", null, bindTaskKey, "true");
						} else {
							AppToast.showMessage(activity, "" + bindWX.getMessage());
						}
					}
				}

				@Override
				public void onFailure(int code, String msg) {
					LoadingDialog.getInstance().dismiss();
					AppToast.showError(activity, "绑定失败,请重试");
				}
			});
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
			// Every outcome of the authorization, whether error, cancel or completion through the
			// server callback, dismisses the shared loading dialog.
			LoadingDialog.getInstance().dismiss();
			Toast.makeText(activity, throwable.getMessage(), Toast.LENGTH_LONG).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			LoadingDialog.getInstance().dismiss();
			Toast.makeText(activity, "绑定取消了", Toast.LENGTH_LONG).show();
		}
	};
	public static TurntableFragment newInstance() {
		return new TurntableFragment();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_turntable;
	}

	@Override
	public void prepare() {
	}

	@Override
	public void initData() {
	}

	@Override
	public void onVisible() {
		super.onVisible();
		// Each time the fragment becomes visible the page is asked to refresh its draw; this does
		// nothing until the WebView exists.
		refreshLuckDraw();
	}

	@Override
	public void initView(View view) {
		// Top padding equal to the status bar height keeps the page from drawing under it.
		view.setPadding(0, StatusBarHelper.getStatusBarHeight(ShuaApplication.getContext()), 0, 0);
		webView = view.findViewById(R.id.webview);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupWebView();
		// The page is loaded only for a logged-in user; otherwise the WebView stays blank.
		if (UserManager.getInstance().isLoggedIn()) {
			String url = turntableUrl;
			int mH5Version = UserManager.getInstance().getH5Version();
			// The cache is cleared only when the stored H5 version differs from the app's current
			// one, and the stored value is updated afterwards. For example, stored 3 and current 4
			// clears the cache and then stores 4, so the next start does not clear it again.
			if (mH5Version != ShuaApplication.h5Version) {
				webView.clearCache(true);
			}
			webView.loadUrl(url);
			UserManager.getInstance().setH5Version(ShuaApplication.h5Version);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 4 comes from toWing, loadWebEvent and redirectEvent; a RESULT_OK return
		// switches to the home tab.
		if (requestCode == 4) {
			if (resultCode == Activity.RESULT_OK) {
				((MainActivity) activity).openHome();
			}
			return;
		}
		if (requestCode == REQUEST_WALLET) {
			if (resultCode == Activity.RESULT_OK) {
				try {
					// A null data Intent throws here, and the catch block then falls back to the
					// home tab.
					String type = data.getStringExtra("taskType");
					navigateByType(type);
				} catch (Exception e) {
					((MainActivity) activity).openHome();
				}
			}
			return;
		}
		if (requestCode == REQUEST_H5_REFRESH) {
			if (resultCode == Activity.RESULT_OK) {
				refreshLuckDraw();
			}
			return;
		}
		if (requestCode == REQUEST_FILE_PICK) {
			// If no chooser callback is waiting, the picked file is dropped.
			if (uploadCallback == null && uploadCallbacks == null) {
				return;
			}
			// result is null when the picker was cancelled or returned no Intent.
			Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
			// The array callback takes priority because handleFileChooserResult can also pass
			// multiple clip items.
			if (uploadCallbacks != null) {
				handleFileChooserResult(requestCode, resultCode, data);
			} else if (uploadCallback != null) {
				uploadCallback.onReceiveValue(result);
				uploadCallback = null;
			}
			return;
		}
		// For any other request code, a waiting chooser callback receives null so the page's file
		// input is released.
		if (uploadCallback != null) {
			uploadCallback.onReceiveValue(null);
			uploadCallback = null;
		} else if (uploadCallbacks != null) {
			uploadCallbacks.onReceiveValue(null);
			uploadCallbacks = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			// Destroying the WebView here releases it along with the fragment; the dialog is
			// dismissed in case a bind flow left it open.
			webView.destroy();
		}
		LoadingDialog.getInstance().dismiss();
	}

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	private void setupWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setLoadWithOverviewMode(false);
		webSettings.setSaveFormData(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setAppCacheEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setUseWideViewPort(true);
		// JavaScript and DOM storage are required both by the page itself and by the android
		// bridge it calls.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBlockNetworkImage(false);
		webSettings.setDomStorageEnabled(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		if (Build.VERSION.SDK_INT >= 21) {
			// On API 21 and above, the page may mix HTTPS and HTTP resources in compatibility
			// mode.
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		// A fixed text zoom of 100 keeps the layout independent of the system font size setting.
		webSettings.setTextZoom(100);
		// The page reaches every @JavascriptInterface method of JsBridge as window.android.
		webView.addJavascriptInterface(new JsBridge(), "android");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any certificate error cancels the load.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// URLs with the turntable's scheme and host stay inside the WebView. Any other URL
				// goes to an ACTION_VIEW Intent and is reported as handled even when no app can
				// open it.
				if (isTurntableHost(url)) {
					return false;
				}
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			// These openFileChooser overloads are not overrides; older WebView versions look them
			// up by name, while newer ones call onShowFileChooser.
			public void openFileChooser(ValueCallback<Uri> callback) {
				uploadCallback = callback;
				openImagePicker();
			}

			public void openFileChooser(ValueCallback callback, String acceptType) {
				uploadCallback = callback;
				openImagePicker();
			}

			public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
				uploadCallback = callback;
				openImagePicker();
			}

			@Override
			public boolean onShowFileChooser(WebView webView2, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
				uploadCallbacks = callback;
				openImagePicker();
				// Returning true commits to calling the callback later, which onActivityResult or
				// openImagePicker's failure path does.
				return true;
			}
		});
	}

	/**
	 * Only scheme and host are compared, ignoring case, while port, path and query are ignored.
	 * For example, an http URL on the same host returns false because the scheme differs; a null
	 * URL also returns false.
	 */
	private boolean isTurntableHost(String url) {
		if (url == null) {
			return false;
		}
		Uri base = Uri.parse(turntableUrl);
		Uri target = Uri.parse(url);
		String baseHost = base.getHost();
		String baseScheme = base.getScheme();
		return baseHost != null && baseHost.equalsIgnoreCase(target.getHost())
				&& baseScheme != null && baseScheme.equalsIgnoreCase(target.getScheme());
	}

	/**
	 * Both file-chooser paths use this gallery picker. If no app can handle it, every pending
	 * callback gets null right away.
	 */
	private void openImagePicker() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		try {
			startActivityForResult(intent, REQUEST_FILE_PICK);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			if (uploadCallbacks != null) {
				uploadCallbacks.onReceiveValue(null);
				uploadCallbacks = null;
			}
			if (uploadCallback != null) {
				uploadCallback.onReceiveValue(null);
				uploadCallback = null;
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_FILE_PICK) {
			if (uploadCallbacks == null) {
				return;
			}
			Uri[] uriArr = null;
			if (resultCode == Activity.RESULT_OK && data != null) {
				String dataString = data.getDataString();
				ClipData clipData = data.getClipData();
				if (clipData != null) {
					uriArr = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						uriArr[i] = clipData.getItemAt(i).getUri();
					}
				}
				if (dataString != null) {
					uriArr = new Uri[]{Uri.parse(dataString)};
				}
			}
			uploadCallbacks.onReceiveValue(uriArr);
			uploadCallbacks = null;
		}
	}

	/**
	 * An empty type or "task" scrolls the page to theTaskMod. "friend", "home" and "game" open
	 * their screens, and any other value does nothing.
	 */
	private void navigateByType(String type) {
		if (TextUtils.isEmpty(type)) {
			scrollToModule("theTaskMod");
		} else if ("task".equals(type)) {
			scrollToModule("theTaskMod");
		} else if ("friend".equals(type)) {
			openInviteFriends();
		} else if ("home".equals(type)) {
			((MainActivity) activity).openHome();
		} else if ("game".equals(type)) {
			GameAdHelper.getInstance().openGameList(activity);
		}
	}

	private void openInviteFriends() {
		if (needLogin()) {
			return;
		}
		// Opening with REQUEST_H5_REFRESH means a RESULT_OK return refreshes the draw.
		startActivityForResult(new Intent(activity, H5Activity.class).putExtra("money", AppConfig.cdnUrl + "helpEarn").putExtra("title", "邀请好友").putExtra("Refresh", true), REQUEST_H5_REFRESH);
	}

	// 未登录时打开登录页并返回 true
	private boolean needLogin() {
		if (!UserManager.getInstance().isLoggedIn()) {
			startActivity(new Intent(activity, LoginActivity.class));
			return true;
		}
		return false;
	}

	private String getAppVersionName() {
		try {
			// The installed version name is looked up; "1.0" is returned if the package cannot be
			// found.
			return activity.getPackageManager().getPackageInfo(ContextUtil.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "1.0";
		}
	}

	// 网页通过 android 对象调用的接口
	public class JsBridge {
		/**
		 * Holds the dialog most recently created by recommendApply.
		 */
		private CoralDownload coralDownload = null;

		public TurntableFragment getFragment() {
			return TurntableFragment.this;
		}
		/**
		 * Debounce flag for playRewardedAdvert; it is cleared 2 seconds after being set.
		 */
		private boolean advertBusy = false;

		@JavascriptInterface
		public void openWeChat() {
			// The app is started through its launcher activity as a new task; when the app is not
			// installed, only a toast is shown.
			if (UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
				Intent launchIntent = new Intent("android.intent.action.MAIN");
				launchIntent.addCategory("android.intent.category.LAUNCHER");
				launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				launchIntent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
				startActivity(launchIntent);
				return;
			}
			Toast.makeText(activity, "您没有安装微信，请先安装", Toast.LENGTH_SHORT).show();
		}

		@JavascriptInterface
		public String getAccessToken() {
			return ShuaApplication.accessToken;
		}

		@JavascriptInterface
		public void openGame() {
			if (needLogin()) {
				return;
			}
			gameOpened = true;
			GameAdHelper.getInstance().openGameList(activity);
		}

		@JavascriptInterface
		public void openMoku() {
			// Bridge methods are called on a WebView background thread, so UI work such as
			// starting screens is posted to the main thread.
			ThreadUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (needLogin()) {
						return;
					}
					MokuManager.getInstance().requestPermissionsAndStart(activity, TurntableFragment.this.getContext());
				}
			});
		}

		@JavascriptInterface
		public void openArticle() {
			ThreadUtils.runOnUiThread(() -> {
				if (needLogin()) {
					return;
				}
				startActivity(new Intent(activity, ArticleH5Activity.class));
			});
		}

		@JavascriptInterface
		public void toWallet() {
			if (needLogin()) {
				return;
			}
			// The wallet's result comes back as REQUEST_WALLET, and its taskType extra decides
			// where to navigate next.
			startActivityForResult(new Intent(activity, MyH5Money.class).putExtra("money", AppConfig.cdnUrl + "withdraw").putExtra("title", "我的钱包"), REQUEST_WALLET);
		}

		@JavascriptInterface
		public void jumpToWallet(String action) {
			if (needLogin()) {
				return;
			}
			// The page-supplied action is appended as given to the withdraw URL's query string.
			startActivityForResult(new Intent(activity, MyH5Money.class).putExtra("money", AppConfig.cdnUrl + "withdraw?action=" + action).putExtra("title", "我的钱包"), REQUEST_WALLET);
		}

		@JavascriptInterface
		public void toWing() {
			if (needLogin()) {
				return;
			}
			startActivityForResult(new Intent(activity, H5Activity.class).putExtra("money", AppConfig.cdnUrl + "wallet?tabs=1").putExtra("title", "我的金币"), 4);
		}

		@JavascriptInterface
		public void loadWebEvent(String url, String title) {
			startActivityForResult(new Intent(activity, H5Activity.class).putExtra("money", url).putExtra("title", title), 4);
		}

		@JavascriptInterface
		public void openHome() {
			activity.runOnUiThread(() -> {
				// Tab switching applies only when the fragment is hosted in MainActivity;
				// otherwise the call is ignored.
				if (getContext() instanceof MainActivity) {
					((MainActivity) getContext()).openHome();
				}
			});
		}

		@JavascriptInterface
		public void openHot() {
			activity.runOnUiThread(() -> {
				if (getContext() instanceof MainActivity) {
					((MainActivity) getContext()).openGame();
				}
			});
		}

		@JavascriptInterface
		public void comment() {
			MarketLauncher.getInstance().launchMarket(activity);
		}

		@JavascriptInterface
		public void toNotify() {
			// notifyPending is set before the system notification settings open.
			notifyPending = true;
			NotifySettings.openSettings(activity);
		}

		@JavascriptInterface
		public void toCode() {
			if (needLogin()) {
				return;
			}
			startActivityForResult(new Intent(activity, H5Activity.class).putExtra("money", AppConfig.cdnUrl + "invite").putExtra("title", "补填邀请码").putExtra("Refresh", true), REQUEST_H5_REFRESH);
		}

		@JavascriptInterface
		public void toFriend() {
			if (needLogin()) {
				return;
			}
			startActivityForResult(new Intent(activity, H5Activity.class).putExtra("money", AppConfig.cdnUrl + "helpEarn").putExtra("title", "邀请好友").putExtra("Refresh", true), REQUEST_H5_REFRESH);
		}

		@JavascriptInterface
		public void toPersonal() {
			if (needLogin()) {
				return;
			}
			startActivityForResult(new Intent(activity, H5Activity.class).putExtra("money", AppConfig.cdnUrl + "setInfo").putExtra("title", "完善信息").putExtra("Refresh", true), REQUEST_H5_REFRESH);
		}

		@JavascriptInterface
		public void login() {
			Intent intent = new Intent(activity, LoginActivity.class);
			startActivity(intent);
		}

		@JavascriptInterface
		public void toBingWeibo() {
			activity.runOnUiThread(() -> {
				// Each bind request enables auth on getUserInfo before asking for the profile; the
				// result arrives in authListener.
				UMShareConfig config = new UMShareConfig();
				config.isNeedAuthOnGetUserInfo(true);
				UMShareAPI.get(activity).setShareConfig(config);
				if (UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.SINA)) {
					UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.SINA, authListener);
				} else {
					Toast.makeText(activity, "您的设备未安装微博客户端", Toast.LENGTH_SHORT).show();
				}
			});
		}

		@JavascriptInterface
		public void toBingWX() {
			activity.runOnUiThread(() -> {
				UMShareConfig config = new UMShareConfig();
				config.isNeedAuthOnGetUserInfo(true);
				UMShareAPI.get(activity).setShareConfig(config);
				if (UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
					UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, authListener);
				} else {
					Toast.makeText(activity, "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
				}
			});
		}

		@JavascriptInterface
		public void toBingQQ() {
			activity.runOnUiThread(() -> {
				UMShareConfig config = new UMShareConfig();
				config.isNeedAuthOnGetUserInfo(true);
				UMShareAPI.get(activity).setShareConfig(config);
				if (UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.QQ)) {
					UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.QQ, authListener);
				} else {
					Toast.makeText(activity, "您的设备未安装QQ客户端", Toast.LENGTH_SHORT).show();
				}
			});
		}

		@JavascriptInterface
		public void logout() {
			UserManager.getInstance().exitToLogin(activity);
		}

		@JavascriptInterface
		public void jumpEvent(final String data) {
			activity.runOnUiThread(() -> {
				// Empty or unparsable JSON is ignored; a valid JumpJson is posted on the default
				// EventBus for subscribers elsewhere to act on.
				if (TextUtils.isEmpty(data)) {
					return;
				}
				JumpJson jumpJson = ParseJsonUtils.fromJson("" + data, JumpJson.class);
				if (jumpJson == null) {
					return;
				}
				org.greenrobot.eventbus.EventBus.getDefault().post(jumpJson);
			});
		}

		@JavascriptInterface
		public void jumpHome(final String data) {
			activity.runOnUiThread(() -> {
				if (TextUtils.isEmpty(data)) {
					return;
				}
				DailyJson json = ParseJsonUtils.fromJson("" + data, DailyJson.class);
				if (json == null) {
					return;
				}
				// The home tab is opened before the DailyJson event is posted, and both happen
				// only inside MainActivity.
				if (getContext() instanceof MainActivity) {
					((MainActivity) getContext()).openHome();
					org.greenrobot.eventbus.EventBus.getDefault().post(json);
				}
			});
		}

		@JavascriptInterface
		public void jumpAdDetail(String placementName) {
			ThreadUtils.runOnUiThread(() -> {
				if (needLogin()) {
					return;
				}
				gameOpened = true;
				GameAdHelper.getInstance().openPlacementPage(activity, placementName);
			});
		}

		@JavascriptInterface
		public void prizePoolEvent() {
		}

		@JavascriptInterface
		public void recommendApply(String data) {
			int asInt;
			// A missing coralStatus counts as 0. The value is saved as the success count before
			// the login check runs.
			JsonObject asJsonObject = (new JsonParser().parse(data)).getAsJsonObject();
			if (asJsonObject.has("coralStatus")) {
				asInt = asJsonObject.get("coralStatus").getAsInt();
			} else {
				asInt = 0;
			}
			UserManager.getInstance().setSuccessCount(asInt);
			final int coralFlag = asInt;
			ThreadUtils.runOnUiThread(() -> {
				if (needLogin()) {
					return;
				}
				// Two limits are checked in order. If coralStatusLimit were 3, a status of 3 shows
				// the "reward" toast. Otherwise a load count at coralRequestLimit shows the plain
				// limit toast, and only below both limits is the download dialog created.
				if (coralFlag >= ShuaApplication.coralStatusLimit) {
					ToastUtils.showLong("应用体验次数已达上限，快去领取奖励吧");
				} else if (UserManager.getInstance().getCoralLoadCount() >= ShuaApplication.coralRequestLimit) {
					ToastUtils.showShort("应用体验次数已达上限");
				} else {
					coralDownload = new CoralDownload(activity, 103, coralFlag, CoralDownload.CoralDownloadEnterState.APPLICATION_FEATURED);
					coralDownload.setOnDismissCallback(() -> {
						// When the dialog is dismissed, the page is told CORAL_SUCCESS with
						// "true".
						callJavascript("taskResult", null, "CORAL_SUCCESS", "true");
						return null;
					});
					coralDownload.loadAndGetDialog();
					EventTracker.getInstance().onEvent("coral_task_click");
				}
			});
		}

		@JavascriptInterface
		public String getBalance() {
			return ShuaApplication.balance;
		}

		@JavascriptInterface
		public String getAppVersion() {
			return getAppVersionName();
		}

		@JavascriptInterface
		public String getDeviceId() {
			return DeviceHelper.getDeviceId(activity);
		}

		@JavascriptInterface
		public String getToken() {
			return ShuaApplication.s;
		}

		@JavascriptInterface
		public String getSf() {
			return ShuaApplication.getSf();
		}

		@JavascriptInterface
		public String getChannel() {
			return ShuaApplication.channel;
		}

		@JavascriptInterface
		public String getAndroidId() {
			return DeviceHelper.format(ShuaApplication.androidId);
		}

		@JavascriptInterface
		public String getImei() {
			return DeviceHelper.format(ShuaApplication.imei);
		}

		@JavascriptInterface
		public String getOaId() {
			return DeviceHelper.format(ShuaApplication.oaid);
		}

		@JavascriptInterface
		public String getUniqueId() {
			return DeviceHelper.format(ShuaApplication.uniqueId);
		}

		@JavascriptInterface
		public String getMonitorType() {
			return "" + DeviceHelper.getMonitorType();
		}

		@JavascriptInterface
		public String getSystemModel() {
			return Build.MODEL;
		}

		@JavascriptInterface
		public String getApiVersion() {
			// Fixed bridge version reported to the page.
			return "1";
		}

		@JavascriptInterface
		public String getCity() {
			return DeviceHelper.getCity();
		}

		@JavascriptInterface
		public boolean isSuper() {
			return VipUtils.isSuper();
		}

		@JavascriptInterface
		public String getBlackBox() {
			return ShuaApplication.blackBox;
		}

		@JavascriptInterface
		public void rewardedAdvert(String task) {
			playRewardedAdvert(task, "");
		}

		@JavascriptInterface
		public void rewardedAdvertEvent(final String task, String extra) {
			playRewardedAdvert(task, extra);
		}

		/**
		 * Calls within 2 seconds of the previous one are dropped. For example, taps at 0 ms and
		 * 800 ms start only one ad, while a tap at 2100 ms starts another. The flag is set before
		 * the login check, so a call made while logged out also blocks the next 2 seconds. With no
		 * WebView the flag resets at once.
		 */
		private void playRewardedAdvert(final String task, String extra) {
			activity.runOnUiThread(() -> {
				if (advertBusy) {
					return;
				}
				advertBusy = true;
				if (webView != null) {
					webView.postDelayed(() -> advertBusy = false, 2000L);
				} else {
					advertBusy = false;
				}
				if (needLogin()) {
					return;
				}
				// Storing the task here is what sendRewardAdvertResult later reports back to the
				// page.
				taskType = task;
				RewardAdManager.getInstance().requestReward(activity, taskType, extra, new RewardedAdvertCallback(this));
			});
		}

		private void sendSuperPopCallback(String data) {
			callJavascript("PopViewSuperCallbackEvent", null, data);
		}

		@JavascriptInterface
		public boolean isCalendarReminded() {
			return CalendarReminder.getInstance().hasCalendarPermission();
		}

		@JavascriptInterface
		public void startCalendarRemind() {
			CalendarReminder.getInstance().requestCalendarPermission(getActivity());
		}

		@JavascriptInterface
		public void setCalendarReminded() {
			CalendarReminder.getInstance().setCalendarFlag(true);
		}

		@JavascriptInterface
		public void isNotifyEnabled() {
			// After 100 ms, the page receives taskResult for OPEN_NOTIFICATION with "true" or
			// "false" from the current notification state.
			webView.postDelayed(new Runnable() {
				@Override
				public void run() {
					callJavascript("taskResult", null, "OPEN_NOTIFICATION", "" + NotchUtils.isNotificationEnabled(activity));
				}
			}, 100L);
		}

		@JavascriptInterface
		public void share() {
			activity.runOnUiThread(() -> {
				if (getContext() instanceof MainActivity) {
					((MainActivity) getContext()).openHome();
					org.greenrobot.eventbus.EventBus.getDefault().post(new ToShare());
				}
			});
		}

		@JavascriptInterface
		public void reportAdvertAction(int arg0, String event, String arg2) {
			 activity.runOnUiThread(() -> {
				// Only the event name is tracked; the other two arguments are ignored.
				EventTracker.getInstance().onEvent(event);
			});
		 }

		@JavascriptInterface
		public void redirectEvent(String path, String title) {
			 if (needLogin()) {
				 return;
			 }
			 // path is appended to the CDN base URL; request code 4 means a RESULT_OK return goes
			 // to the home tab.
			 startActivityForResult(new Intent(activity, com.cy.hengyou.ui.gift.H5Activity.class).putExtra("money", AppConfig.cdnUrl + path).putExtra("title", title), 4);
		}

		@JavascriptInterface
		public void checkUpgrade() {
			activity.runOnUiThread(Beta::checkUpgrade);
		}

		@JavascriptInterface
		public void PopViewEvent(final String data) {
			activity.runOnUiThread(() -> {
				// No new popup opens while the super-double dialog is showing or within 1.5
				// seconds of the previous call.
				if (SuperDoubleManger.Companion.getInstance().isShowing()) {
					return;
				}
				if (popupBusy) {
					return;
				}
				popupBusy = true;
				if (webView != null) {
					webView.postDelayed(() -> popupBusy = false, 1500L);
				} else {
					popupBusy = false;
				}
				// Any existing popup is removed first, so at most one reward popup is held in
				// rewardPopup.
				closeRewardPopup();
				Giftjson giftjson = ParseJsonUtils.fromJson("" + data, Giftjson.class);
				rewardPopup = RewardPopupFragment.newInstance(giftjson.getTitle(), giftjson.getSubTitle(), giftjson.getValue(), "" + giftjson.getUiType(), giftjson.getPopType());
				rewardPopup.setCallback(new PopupRewardCallback(this, giftjson));
				addFragment(R.id.fl_popup, rewardPopup);
				// The native_encourage patch ad loads 400 ms later into the container of whatever
				// rewardPopup refers to at that moment.
				webView.postDelayed(() -> PatchAdManager.getInstance()
						.loadPatchAdWithTimeout(activity,
								"native_encourage", rewardPopup.getAdContainer(), new EncourageCallback(this)), 400L);
			});
		}

		@JavascriptInterface
		public void PopNationDayEvent(final String data) {
			activity.runOnUiThread(() -> {
				NationalBean nationalBean = ParseJsonUtils.fromJson("" + data, NationalBean.class);
			});
		}

		private boolean popupBusy;
		@JavascriptInterface
		public void PopViewSuperEvent(final String data) {
			ThreadUtils.runOnUiThread(() -> {
				Giftjson giftjson = ParseJsonUtils.fromJson("" + data, Giftjson.class);
				final String type = giftjson.getType();
				final String value = giftjson.getValue();
				// Types without a case keep the SIGN_IN state. taskType takes the popup's type, so
				// a later rewardedAdvertResult reports it.
				SuperDoubleManger.EnterState state = SuperDoubleManger.EnterState.SIGN_IN;
				taskType = type;
				switch (type) {
					case "MYSTERY_SUPER_TASK":
						state = SuperDoubleManger.EnterState.MYSTERY_SUPER_TASK;
						EventTracker.getInstance().onEvent("mystery_super_task_showing");
						break;
					case "TASK":
						state = SuperDoubleManger.EnterState.RECEIVE_WELFARE_ADVERT;
						break;
					case "FIRST_GET":
						state = SuperDoubleManger.EnterState.DAY_WATCH_VIDEO;
						break;
					case "SHARE_VIDEO":
						state = SuperDoubleManger.EnterState.DAY_FIRST_SHARE;
						break;
					case "LIKE":
						state = SuperDoubleManger.EnterState.DAY_LIKE_VIDEO;
						break;
				}
				int point;
				// Only MYSTERY_SUPER_TASK uses the mystery point value; every other type shows the
				// normal super point value.
				if ("MYSTERY_SUPER_TASK".equals(type)) {
					point = VipUtils.getConfig().getMystery_super_point();
				} else {
					point = VipUtils.getConfig().getSuper_normal_point();
				}
				SuperDoubleManger dialog = Objects.requireNonNull(SuperDoubleManger.Companion.getInstance()).initAndShow(activity, "" + point, "", state, value, type);
				// Closing the dialog's ad sends rewardedAdvertResult with "true". A reward sends
				// PopViewSuperCallbackEvent with the type.
				dialog.setCloseAdCallback(() -> {
					sendRewardAdvertResult("true");
					return null;
				});
				dialog.setRewardCallback(() -> {
					EventTracker.getInstance().onEvent("mystery_super_task_success");
					sendSuperPopCallback(type);
					return null;
				});
			});
		}
	}

	public boolean isRewardPopupVisible() {
		if (rewardPopup == null) {
			return false;
		}
		// False when no popup has been created or after closeRewardPopup has cleared it.
		return rewardPopup.isVisible();
	}

	/**
	 * 刷新转盘
	 */
	public void refreshLuckDraw() {
		if (webView != null) {
			callJavascript("RefreshLuckdraw", null);
		}
	}

	/**
	 * 滑动到指定模块
	 */
	public void scrollToModule(String moduleName) {
		// The module name is wrapped in a ScrollModle, serialized to JSON and passed as the single
		// argument of scrollToModle.
		ScrollModle scrollModle = new ScrollModle();
		scrollModle.setModName(moduleName);
		callJavascript("scrollToModle", null, ParseJsonUtils.toJson(scrollModle));
	}

	/**
	 * 拦截回退
	 */
	@Override
	public boolean onBackPressed() {
		// Back steps through the page's history first; only at its start does the press go to the
		// base behavior.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onBackPressed();
	}

	private void closeRewardPopup() {
		if (rewardPopup == null) {
			return;
		}
		// The fragment is removed and the reference cleared, so isRewardPopupVisible returns false
		// afterwards.
		removeFragment(rewardPopup);
		rewardPopup = null;
	}

	private void sendPopViewCallback(String data) {
		callJavascript("PopViewCallbackEvent", null, data);
	}

	private void sendRewardAdvertResult(String result) {
		callJavascript("rewardedAdvertResult", null, taskType, result);
	}

	/**
	 * Static entry points let code outside the class reach the private popup, result and WebView
	 * members.
	 */
	public static void sendRewardResult(TurntableFragment fragment, String result) {
		fragment.sendRewardAdvertResult(result);
	}

	public static void forwardPopViewCallback(TurntableFragment fragment, String data) {
		fragment.sendPopViewCallback(data);
	}

	public static void closeRewardPopup(TurntableFragment fragment) {
		fragment.closeRewardPopup();
	}

	public static RewardPopupFragment getRewardPopup(TurntableFragment fragment) {
		return fragment.rewardPopup;
	}

	public static WebView getWebView(TurntableFragment fragment) {
		return fragment.webView;
	}

	/**
	 * Builds "javascript:method(args)". With no arguments it yields, for example,
	 * "javascript:RefreshLuckdraw()". With arguments, the text from JsonUtils.toJsArgs goes
	 * between the parentheses, as in taskResult with "BIND_QQ" and "true".
	 */
	private void callJavascript(String method, ValueCallback<String> callback, String... args) {
		StringBuilder builder = new StringBuilder();
		builder.append("javascript:" + method);
		if (args == null || args.length == 0) {
			builder.append("()");
		} else {
			builder.append("(");
			builder.append(JsonUtils.toJsArgs(args));
			builder.append(")");
		}
		runJavascript(builder.toString(), callback);
	}

	/**
	 * Does nothing while the WebView is null. The script's result is discarded because
	 * evaluateJavascript gets no callback.
	 */
	private void runJavascript(String script, ValueCallback<String> callback) {
		if (webView != null) {
			webView.evaluateJavascript(script, null);
		}
	}
}
