package cn.bradevo.arapp.helloarvideo.Util;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import bradevo.arapp.R;

/**
 * UI fragment used to display a web page view
 */
public class WebViewFragment extends Fragment
{
    /** Web view that renders HTML code */
    private WebView webView;

    /** Loading indicator animation */
    private View loadingIndicator;

    /** Button to close the webpage */
    private Button closeButton;

    /** URL of webpage to load */
    private String url;

    /** Method to call when back button is touched */
    private View.OnClickListener closeListener;

    /** Option to hide the close button */
    private Boolean hidesCloseButton = false;

    /**
     * Getter for webpage URL
     *
     * @return Webpage URL
     */
    public String getUrl()
    {
        return url;
    }

    /**
     * Setter for webpage URL
     *
     * @param url New webpage URL
     */
    public void setUrl(String url)
    {
        // Works whether or not the view exists yet: the URL is kept, and onViewCreated loads it if
        // the WebView was not ready.
        this.url = url;
        if (webView != null)
        {
            webView.loadUrl(url);
        }
    }

    /**
     * Sets the visibility of the back button
     *
     * @param hidesCloseButton True is back button should be hidden
     */
    public void setHidesCloseButton(Boolean hidesCloseButton)
    {
        // Same pattern as setUrl: the value is kept for onViewCreated and applied now only if the
        // button exists.
        this.hidesCloseButton = hidesCloseButton;
        if (closeButton != null)
        {
            int visibility;
            // Passing null fails here when the Boolean is unboxed.
            if (hidesCloseButton)
            {
                visibility = View.GONE;
            }
            else
            {
                visibility = View.VISIBLE;
            }
            closeButton.setVisibility(visibility);
        }
    }

    /**
     * Setter for close button action listener
     *
     * @param closeListener New listener
     */
    public void setCloseListener(View.OnClickListener closeListener)
    {
        this.closeListener = closeListener;
        if (closeButton != null)
        {
            closeButton.setOnClickListener(closeListener);
        }
    }

    //------------------------------------------------------------------------------------------
    // Lifecycle
    //------------------------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(R.layout.fragment_webview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        loadingIndicator = view.findViewById(R.id.webview_loader);
        webView = view.findViewById(R.id.bradevo_webview);
        // JavaScript is enabled for every page this WebView loads.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
                // The loader is shown each time a page starts and hidden once it finishes.
                loadingIndicator.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                loadingIndicator.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
            {
                // Returning true stops the WebView from following links, so only URLs passed to
                // loadUrl are shown.
                return true;
            }
        });
        // getView() returns the view that onCreateView returned, the same one passed in as view.
        closeButton = getView().findViewById(R.id.webview_back_button);

        // Applies a URL, listener and visibility set before the view existed.
        if (url != null)
        {
            webView.loadUrl(url);
        }

        if (closeListener != null)
        {
            closeButton.setOnClickListener(closeListener);
        }

        int visibility;
        if (hidesCloseButton)
        {
            visibility = View.GONE;
        }
        else
        {
            visibility = View.VISIBLE;
        }
        closeButton.setVisibility(visibility);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }
}
