/*
 * Hosts a web login or sign-up flow inside a WebView and turns its result into stored user data.
 * The request type given to newInstance picks the source suffix added to the auth URL. That page
 * loads with extra headers from UtilityClass when online; when offline, a retry/cancel dialog
 * appears instead. The WebViewClient saves the session cookies once all three expected cookies are
 * present. When a navigation URL with code= points at the site or at the app's return scheme, it
 * fetches the user's profile, reports it to Segment Analytics, stores it in shared preferences and
 * finishes the host activity with RESULT_OK.
 */
package com.zallerio.basecode.view.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.zallerio.basecode.R;
import com.zallerio.basecode.interfaceCallback.DialogButtonPressResponse;
import com.zallerio.basecode.segmentAnalytics.CustomHashMap;
import com.zallerio.basecode.segmentAnalytics.SegmentAnalytics;
import com.zallerio.basecode.utility.SharedPreferenceHelper;
import com.zallerio.basecode.utility.UtilityClass;
import com.zallerio.basecode.view.activities.PromoLoginActivity;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginSignUpFragment extends Fragment implements DialogButtonPressResponse, View.OnClickListener {
  public static final int LOGIN_REQUEST = 101;
  public static final int SIGN_UP_REQUEST = 102;
  /**
   * Either LOGIN_REQUEST or SIGN_UP_REQUEST, read from the arguments; any other value leaves
   * loadingUrl without a source suffix.
   */
  private int requestType;
  private  PromoLoginActivity activity;
  private View view;
  private CookieManager cookieManager;
  private WebView webView;
  private ProgressBar progressBar;
  private HashMap<String, String> headerValue;
  private UtilityClass utilityClass;
  private final String TAG = "PayWallFragment";
  private SegmentAnalytics segmentAnalytics;
  /**
   * The URL that retries reload; onReceivedError replaces it with the failing URL, so a retry
   * resumes from the page that failed rather than the start.
   */
  private String loadingUrl;
  List<String> contextData=new ArrayList<>();
  private ImageView  ivBackImgPromo;
  /**
   * Request code passed to the two-button dialog and checked in dialogLeftButtonPressed to tell
   * the internet-retry dialog apart.
   */
  private final int INTERNET_ERROR = 105;
  Map<String, String> map = new CustomHashMap<>();
  /**
   * requestType is kept in the arguments Bundle, so it is restored if the system recreates the
   * fragment.
   */
  public static LoginSignUpFragment newInstance(int requestType) {
    LoginSignUpFragment fragment = new LoginSignUpFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("requestType", requestType);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_login_sign_up, container, false);
    requestType = getArguments().getInt("requestType");
    loadingUrl = "https://www.news-site.example/tncms/auth/federated/?source=";
    if (getActivity() != null) {
      // The cast assumes the host is a PromoLoginActivity; activity is used unguarded below.
      activity = (PromoLoginActivity) getActivity();
    }
    initializeObject();
    if(requestType==SIGN_UP_REQUEST){
      loadingUrl+="zallerio-signup&return="+activity.getApplication().getPackageName() + "://login";
    }else if(requestType==LOGIN_REQUEST){
      loadingUrl+="zallerio&return="+activity.getApplication().getPackageName() + "://login";
    }
    webView.getSettings().setUserAgentString(utilityClass.getUserAgent());
    Log.d(TAG, "onCreateView: " + loadingUrl);
    // The URL is stored in loadingUrl before this check, so the dialog's retry button can load the
    // same page later.
    if (utilityClass.checkInternetConnection()) {
      webView.loadUrl(loadingUrl, headerValue);
    } else {
      showInternetErrorDialog();
    }
    return view;
  }

  private void initializeObject() {
    utilityClass = new UtilityClass(activity);
    headerValue = utilityClass.getHeaderUrl();
    webView = view.findViewById(R.id.webView);
    progressBar = view.findViewById(R.id.progress_circular);
    ivBackImgPromo=view.findViewById(R.id.ivBackImgPromo);

    ivBackImgPromo.setVisibility(View.INVISIBLE);
    webView.getSettings().setDomStorageEnabled(true);
    webView.getSettings().setDefaultTextEncodingName("utf-8");
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebViewClient(webViewClient);
    // Clearing cache, history and form data means canGoBack in onClick only walks pages visited in
    // this session.
    webView.clearCache(true);
    webView.clearHistory();
    webView.clearFormData();
    cookieManager = CookieManager.getInstance();
    segmentAnalytics = new SegmentAnalytics(activity);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      cookieManager.flush();
    }
    ivBackImgPromo.setOnClickListener(this);
    webView.setWebViewClient(webViewClient);

  }

  private WebViewClient webViewClient = new WebViewClient() {

    @Override
    public void onPageFinished(WebView view, String url) {
      // Hides the spinner on every finished page, whether or not the cookies were captured.
      progressBar.setVisibility(View.GONE);
      String cookies = cookieManager.getCookie(url);
      // Cookies are persisted only when all three names appear in the cookie string for this URL;
      // a page with just some of them saves nothing.
      if (cookies != null && cookies.contains("tncms-dmp-id") &&
              cookies.contains("tncms-authtoken") &&
              cookies.contains("tncms-screenname")) {
        // Cookies are not null
        // Cookies contain all the desired parameter
        SharedPreferenceHelper.setSharedPreferenceString(activity, "payWallCookies", cookies);
        Log.e(TAG, "onPageFinished: cookies saved");

      }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The user agent is set again before each navigation, and the extra headers are sent only
        // to https pages on the site host.
        view.getSettings().setUserAgentString(utilityClass.getUserAgent());
        if (isSiteUrl(url)) {
          view.loadUrl(url,headerValue);
        } else {
          view.loadUrl(url);
        }
      // Only redirects to the site or to the app's return URL are treated as carrying an auth
      // code; code= on other hosts is ignored.
      if (url.contains("code=") && (isSiteUrl(url) || isReturnUrl(url))) {
        String code = getCode(url);
        fetchSignUpData(code);

      }
      return false;
    }

    private boolean isSiteUrl(String url) {
      Uri uri = Uri.parse(url);
      return "https".equalsIgnoreCase(uri.getScheme())
              && "www.news-site.example".equalsIgnoreCase(uri.getHost());
    }

    private boolean isReturnUrl(String url) {
      Uri uri = Uri.parse(url);
      return activity != null
              && activity.getApplication().getPackageName().equalsIgnoreCase(uri.getScheme())
              && "login".equalsIgnoreCase(uri.getHost());
    }

    // Everything after "code=" in the redirect URL
    private String getCode(String Url) {
      return Url.substring((Url.indexOf("code=")) + 5);
    }

    private void fetchSignUpData(final String code) {

      RequestQueue queue = Volley.newRequestQueue(getActivity());
      String url = "https://www.news-site.example/tncms/webservice/v1/user/get/?code=" + code;
      // A fresh Volley queue is created per call; the response carries id, screen_name and email,
      // and a missing key throws, which skips finishing the activity.
      JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, response -> {
        try {

          // The source parameter inside the captured code string chooses between a Logged In and a
          // Signed Up event; with neither, no event is sent but the profile is still stored.
          if (code.contains("source=login")) {
            map.put("groupid", response.getString("id"));
            contextData.add(map.toString());
            Analytics.with(getActivity()).track("Logged In", new Properties().putValue("username", response.getString("screen_name"))
                    .putValue("context",contextData));

            segmentAnalytics.userIdentifier(response.getString("id"), response.getString("email"), response.getString("screen_name"));
          }
          else if (code.contains("source=signup")) {
            map.put("groupid", response.getString("id"));
            contextData.add(map.toString());
            Analytics.with(getActivity()).track("Signed Up", new Properties().putValue("username", response.getString("screen_name"))
                    .putValue("context",contextData));
            segmentAnalytics.userIdentifier(response.getString("id"), response.getString("email"), response.getString("screen_name"));
          }
          // Stored under the signup_data preferences with the key names exactly as written;
          // readers must use the same keys.
          SharedPreferences preferences = activity.getSharedPreferences("signup_data", Context.MODE_PRIVATE);
          SharedPreferences.Editor editor = preferences.edit();
          editor.putString("signup_id", response.getString("id"));
          editor.putString("screen_name", response.getString("screen_name"));
          editor.putString("emai_id", response.getString("email"));
          editor.commit();
          // The host finishes with RESULT_OK only after the profile is committed.
          activity.setResult(Activity.RESULT_OK);
          activity.finish();
        } catch (Exception e) {
          e.printStackTrace();
        }

      }, error -> {
        // A failed profile request also finishes with RESULT_OK, so callers cannot tell success
        // from failure by the result code.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
      }) {
        @Override
        public Map<String, String> getHeaders() {
          HashMap<String, String> headers = new HashMap();
          // Each profile request carries a Basic authorization header built from a Base64-encoded
          // credential string.
          headers.put("Authorization", "Basic " + Base64.encodeToString(("API_KEY:API_SECRET").getBytes(), Base64.NO_WRAP));

          return headers;
        }
      };
      queue.add(jsonObjectRequest);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      // Offline errors keep the failing view and URL for retry; errors while online hide the
      // WebView without a dialog.
      if (!utilityClass.checkInternetConnection()) {
        webView = view;
        loadingUrl = failingUrl;
        showInternetErrorDialog();
      } else {
        webView.setVisibility(View.GONE);
      }
    }
  };
  @Override
  public void dialogOKButtonPressed(Dialog currentDialog, int requestCode) {

  }

  @Override
  public void dialogLeftButtonPressed(Dialog currentDialog, int requestCode) {
    if (requestCode == INTERNET_ERROR) {
      // Retry reloads loadingUrl with headers if online, otherwise shows the same dialog again, so
      // the user can loop until connected or cancel.
      if (utilityClass.checkInternetConnection()) {
        webView.getSettings().setUserAgentString(utilityClass.getUserAgent());
        webView.loadUrl(loadingUrl, headerValue);
      } else {
        showInternetErrorDialog();
      }
    }
  }

  @Override
  public void dialogRightButtonPressed(Dialog currentDialog, int requestCode) {
    // Cancel closes the whole host activity, not just this fragment.
    activity.finish();
  }

  private void showInternetErrorDialog() {
    progressBar.setVisibility(View.GONE);
    utilityClass.showDialogWithTwoButton(this, getString(R.string.retry), getString(R.string.cancel),
            getString(R.string.errorInternetMessage), INTERNET_ERROR);
  }

  @Override
  public void onClick(View view) {
    if(view.getId()==R.id.ivBackImgPromo){
      // Back steps through WebView history first and pops the fragment only when no earlier page
      // exists.
      if (webView.canGoBack()) {
        webView.goBack();
      } else {
        activity.popUpFragment();
      }
    }
  }
}
