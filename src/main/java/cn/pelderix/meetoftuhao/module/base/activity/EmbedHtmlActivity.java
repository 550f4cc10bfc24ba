/*
 * Shows a web page full-screen from three intent extras. html is the URL to load, referer is sent
 * as the Referer header, and title becomes the screen title.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import android.os.Bundle;
import android.webkit.WebView;

import cn.pelderix.meetoftuhao.activity.BaseActivity;

import java.util.Collections;

/**
 * @describe 网页：加载 html，带上 referer，标题为 title
 **/
public class EmbedHtmlActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        // Turned on before loading so the page's scripts run.
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("html"),
                Collections.singletonMap("Referer", getIntent().getStringExtra("referer")));
    }
}
