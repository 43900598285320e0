/*
 * Hosts a remote signing page in a WebView and ends itself when the page navigates to a known
 * completion address, so the caller can tell from the activity result whether to refresh. The page
 * address arrives as the "url" intent extra in initData, which must run before initViews because
 * initViews loads that field. A WebChromeClient mirrors page load progress into the progress bar,
 * and a WebViewClient watches every navigation for the completion addresses. Lifecycle callbacks
 * pause and resume the WebView, and onDestroy wipes its history, caches and all WebStorage data
 * before destroying it.
 */
package com.taltevex.ysg.doctor.ui.activity.mine;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;

public class SignatureActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.webview)
    public WebView webview;

    /**
     * Set from the intent in initData and read once by loadUrl at the end of initViews; a missing
     * extra leaves it null.
     */
    public String url;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_signature;
    }

    @Override
    public void initData() {
        url=getIntent().getStringExtra("url");
        // Only type 1 changes anything; the default 0 and any other value keep the title from the
        // layout.
        int type=getIntent().getIntExtra("type", 0);
        if(type==1){
            tvTitle.setText("");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initViews() {
        WebSettings settings = webview.getSettings();
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        // 开启 DOM storage API 功能
        settings.setDomStorageEnabled(true);
        // 开启 database storage API 功能
        settings.setDatabaseEnabled(true);
        settings.setSupportZoom(true);//支持缩放
        // Each visit fetches fresh content from the network rather than from the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setAppCacheEnabled(true); //开启HTML5 APPCache 缓存功能
        // Compatibility mode lets a secure page load some insecure subresources such as images;
        // the call is made only on API levels above 21.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setBlockNetworkImage(false);
        settings.setDefaultTextEncodingName("utf-8");

        webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The null check skips progress events that arrive after onDestroy has cleared the
                // field. Reaching 100 hides the bar, and any lower value shows it with that value,
                // so a later reload brings it back.
                if(webview!=null){
                    if(newProgress == 100 ){
                        progressBar.setVisibility(View.GONE);
                    }else {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if ("https://app-host.example/caSignature".equals(url)) {
                    setResult(RESULT_OK);
                    finish();
                    return true;
                }else if (url.contains("https://app-host.example/auth?type=0")) {
                    // type=0 结束时不返回 RESULT_OK
                    finish();
                    return true;
                }else if (url.contains("https://app-host.example/auth")) {
                    setResult(RESULT_OK);
                    finish();
                    return true;
                }
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if ("https://app-host.example/caSignature".equals(request.getUrl().toString())) {
                        setResult(RESULT_OK);
                        finish();
                        return true;
                    }else if (request.getUrl().toString().contains("https://app-host.example/auth?type=0")) {
                        // type=0 结束时不返回 RESULT_OK
                        finish();
                        return true;
                    }else if (request.getUrl().toString().contains("https://app-host.example/auth?type=1")) {
                        setResult(RESULT_OK);
                        finish();
                        return true;
                    }
                }
                return false;
            }
        });
        webview.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        // After the activity's own teardown, the WebView is stopped and its stored state is
        // erased; deleteAllData clears WebStorage for every origin in the app, not only for this
        // page.
        super.onDestroy();
        if (webview != null) {
            webview.stopLoading();
            webview.onPause();
            webview.clearHistory();
            webview.clearCache(true);
            webview.clearFormData();
            webview.clearSslPreferences();
            WebStorage.getInstance().deleteAllData();
            webview.destroyDrawingCache();
            webview.removeAllViews();
            webview.destroy();
            // Clearing the field lets the progress callback's null check ignore late events.
            webview = null;
        }
    }

    /**
     * 事件监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity instead of stepping back through the WebView's
        // history, and the event is still passed to the superclass.
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // pauseTimers applies to the whole process, so it also halts JavaScript timers in any
        // other WebView until resumeTimers runs in onResume.
        webview.onPause();//暂停网页中正在播放的视频
        webview.pauseTimers();
        super.onPause();
    }

    @Override
    public void onResume() {
        webview.onResume();
        webview.resumeTimers();
        super.onResume();
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        // Finishes without setting a result, so the calling screen does not refresh.
        finish();
    }
}
