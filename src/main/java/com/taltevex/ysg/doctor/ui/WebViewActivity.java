/*
 * Shows a web page named by the extras. With "rulesType" (PermissionDialog sends "7") it shows that
 * agreement text from protocol/queryProtocol (ApiClient.queryProtocol). Otherwise it opens the
 * record page of the patient in "patientId" (chat screens, CloudListActivity, nurse screens) under
 * ApiPaths.recordBaseUrl. "fromWhere" names the opening screen and is not needed to pick the page.
 */
package com.taltevex.ysg.doctor.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.api.ApiPaths;
import app.helper.StringUtils;
import app.helper.ToastUtils;
import app.network.api.ApiClient;

import com.rest.response.QueryProtocolResponse;
import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class WebViewActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private String rulesType;
    private String patientId;

    @Override
    public int getLayoutResource() {
        // The screen reuses the activity_signature layout. That layout must provide tv_title,
        // progressBar and webview.
        return R.layout.activity_signature;
    }

    @Override
    public void initData() {
        rulesType = getIntent().getStringExtra("rulesType");
        patientId = getIntent().getStringExtra("patientId");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initViews() {
        TextView tvTitle = findViewById(R.id.tv_title);
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are on so that scripts in the loaded pages can run and keep
        // local data.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing links
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar shows while loading and hides once progress reaches 100.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        // A null or empty rulesType both lead to the patient record page.
        if (!StringUtils.isEmptyOrNull(rulesType)) {
            tvTitle.setText("法律声明及隐私权政策");
            loadRules();
        } else {
            tvTitle.setText("历史问诊");
            // patientId is appended without URL encoding. A missing extra gives the text "null" in
            // the query.
            webView.loadUrl(ApiPaths.recordBaseUrl + "?patientId=" + patientId);
        }
    }

    private void loadRules() {
        ApiClient.getInstance().queryProtocol(rulesType, new Observer<QueryProtocolResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(QueryProtocolResponse response) {
                if (response.data != null && response.data.text != null) {
                    // The protocol text is HTML loaded with no base URL. If data or text is
                    // missing, the page stays blank and no message is shown.
                    webView.loadDataWithBaseURL(null, response.data.text, "text/html", "utf-8", null);
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(mContext, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's page history. The screen closes only when no page is left
        // to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before the activity's own teardown. It must not be used after
        // this line.
        webView.destroy();
        super.onDestroy();
    }
}
