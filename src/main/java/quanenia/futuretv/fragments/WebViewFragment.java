package quanenia.futuretv.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The channel's web site, the one its share links point to, opened from the top logo.
 */
public class WebViewFragment extends Fragment {

    /**
     * This is a fixed address, and nothing in the arguments changes it.
     */
    static final String SITE_URL = "http://channel-site.example/";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The WebView is built in code with no layout and returned as the fragment's whole view.
        // JavaScript is on for every page loaded here.
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside the app rather than in the browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(SITE_URL);
        return webView;
    }
}
