/*
 * Opens a page in a WebView with a title and URL passed as intent extras. Before loading,
 * loadAuthParams reads stored credentials and clock values from Hawk and serialises them with Gson
 * into authParamsJson. The WebView gets JavaScript, DOM storage and multi-window support, URL
 * loading is routed to H5UrlLoadingClient and page progress to WebProgressChromeClient. The back
 * button walks the page history before closing the screen.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.model.H5AuthorizeParams;
import com.jalvano.usedcardealerapp.model.H5JSONData;
import com.jalvano.usedcardealerapp.ui.activity.BaseActivity;
import com.orhanobut.hawk.Hawk;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.util.HashMap;

/**
 * 常用Web页面
 */
@ContentView(R.layout.activity_common_webview)
public class CommonWebViewActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.txt_top_title)
    private TextView topTitle;
    @ViewInject(R.id.img_back)
    private ImageView backButton;

    @ViewInject(R.id.webview)
    WebView webView;
    @ViewInject(R.id.progress)
    ContentLoadingProgressBar progressBar;

    private String pageTitle = "";
    private String pageUrl = "";


    private String accessId = "";
    private String accessKey = "";
    private String userId = "";
    private String userName = "";
    private long localTime;
    private long serverTime;

    /**
     * Package-private, so classes in this package can read the JSON built by loadAuthParams.
     */
    String authParamsJson = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTitle = getIntent().getStringExtra("title");
        pageUrl = getIntent().getStringExtra("url");
        // Runs before initWebView, so authParamsJson is already built when the page starts
        // loading.
        loadAuthParams();
        initWebView();
    }

    private void initWebView() {
        topTitle.setText(pageTitle);
        backButton.setOnClickListener(this);

        WebSettings webSettings = webView.getSettings();

        // A private app directory used as the WebView's database path.
        String dbPath = getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath();
        // 启用DOM存储
        webSettings.setDomStorageEnabled(true);
        // 设置数据库路径
        webSettings.setDatabasePath(dbPath);
        // 允许使用 JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 自动下载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        // 设置编码
        webSettings.setDefaultTextEncodingName("utf-8");
        // 设置适应屏幕大小
        webSettings.setUseWideViewPort(true);
        // Together with the wide viewport, pages are first shown zoomed out to fit the screen
        // width.
        webSettings.setLoadWithOverviewMode(true);
        // 支持多窗口
        webSettings.setSupportMultipleWindows(true);
        // 自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 加载页面
        webView.loadUrl(pageUrl);
        // Both clients are given this activity, so they can reach its package-private fields.
        webView.setWebViewClient(new H5UrlLoadingClient(this));
        webView.setWebChromeClient(new WebProgressChromeClient(this));
    }


    private void loadAuthParams() {
        // 获取授权相关参数
        accessId = Hawk.get("access_id", "");
        accessKey = Hawk.get("access_key", "");
        // Missing values fall back to empty strings and 0L, so the JSON is still built when
        // nothing has been stored.
        localTime = Hawk.get("startLocalTime", 0L);
        serverTime = Hawk.get("startServerTime", 0L);
        userId = Hawk.get("user_id", "");
        userName = Hawk.get("user_name", "");

        // localTime is divided by 1000, treating it as milliseconds: 5000 becomes 5, while
        // serverTime is passed on as stored.
        long clientTime = localTime / 1000;

        H5AuthorizeParams authorizeParams = new H5AuthorizeParams();
        authorizeParams.access_id = accessId;
        authorizeParams.access_key = accessKey;
        authorizeParams.client_time = clientTime;
        authorizeParams.server_time = serverTime;
        authorizeParams.jekun_user_id = userId;
        authorizeParams.username = userName;

        Gson gson = new Gson();
        authParamsJson = gson.toJson(authorizeParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // Back first steps through the WebView's own history; the activity closes only
                // when there is no earlier page to return to.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                    webView.clearHistory();
                }
                break;
        }
    }

    HashMap<String, String> urlParams;
    H5JSONData jsonData;

    String op = "";
    String opType = "";
    String h5Json = "";

}
