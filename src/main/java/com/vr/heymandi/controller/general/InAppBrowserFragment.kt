/*
 * Shows one web address in a full-screen WebView, with a title bar, a close/back button, an
 * open-in-another-app button, a progress bar and an error panel. onCreate reads the address and
 * title from the arguments, and onCreateView wires the toolbar and then the WebView, which starts
 * the first load. The WebViewClient copies each starting page's address into url, so the external
 * button always opens the page currently shown. It also switches between the page and the error
 * panel, and hands non-web links to other apps. onDestroyView stops and destroys the WebView
 * before releasing the binding.
 */
package com.vr.heymandi.controller.general

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.vr.heymandi.databinding.FragmentInAppBrowserBinding

/**
 * A full-screen in-app WebView browser with a custom toolbar.
 * Handles loading indicators, error states, external links, and supports back navigation.
 */
class InAppBrowserFragment : Fragment() {

    private var _binding: FragmentInAppBrowserBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Starts as the argument and is replaced by every page start. It is empty when the argument is
     * missing.
     */
    private var url: String = ""
    private var argTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url = requireArguments().getString(ARG_URL, "")
        argTitle = requireArguments().getString(ARG_TITLE)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentInAppBrowserBinding.inflate(inflater, container, false)
        setupToolbar()
        setupWebView()
        return binding.root
    }

    private fun setupToolbar() {
        // Without a title argument the address is shown until onPageFinished supplies the page
        // title.
        binding.tvTitle.text = argTitle ?: url

        // Acts as back while the WebView has history, and leaves the fragment only from the first
        // page.
        binding.btnClose.setOnClickListener {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                parentFragmentManager.popBackStack()
            }
        }

        binding.btnOpenExternal.setOnClickListener {
            try {
                // Uses the url field, so the page currently displayed opens, not necessarily the
                // first one. If no app can handle it, nothing happens.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            } catch (_: ActivityNotFoundException) {
                // No app available to open the link
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        binding.webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            builtInZoomControls = true
            displayZoomControls = false
            setSupportZoom(true)
        }

        binding.webView.webViewClient = object : WebViewClient() {

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                this@InAppBrowserFragment.url = url
                binding.progressBar.visibility = View.VISIBLE
                // Resets the bar and hides any earlier error panel, so a retry or a new link shows
                // the page again.
                binding.progressBar.progress = 0
                binding.layoutError.visibility = View.GONE
                binding.webView.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String) {
                binding.progressBar.visibility = View.GONE
                // Show the loaded page's title when it has one
                val webTitle = view.title
                if (!webTitle.isNullOrBlank()) {
                    binding.tvTitle.text = webTitle
                }
            }

            override fun onReceivedError(
                view: WebView, request: WebResourceRequest, error: WebResourceError
            ) {
                // Only handle main frame errors (not sub-resources like images)
                if (request.isForMainFrame) {
                    binding.progressBar.visibility = View.GONE
                    binding.webView.visibility = View.GONE
                    binding.layoutError.visibility = View.VISIBLE
                }
            }

            // Returning false lets the WebView load the link, and true cancels it. A link with no
            // scheme loads normally, http and https stay inside, and mailto:x goes to another app.
            // Even when no app can take it, true is returned and the link is dropped.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val requestUrl = request.url
                val scheme = requestUrl.scheme ?: return false

                // Allow HTTP/HTTPS to load in WebView
                if (scheme == "http" || scheme == "https") return false

                // Open non-HTTP schemes (e.g. mailto:, tel:) externally
                try {
                    val intent = Intent(Intent.ACTION_VIEW, requestUrl)
                    startActivity(intent)
                } catch (_: ActivityNotFoundException) { }

                return true
            }
        }

        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                binding.progressBar.progress = newProgress
                // The bar hides here or in onPageFinished, whichever comes first.
                if (newProgress == 100) {
                    binding.progressBar.visibility = View.GONE
                }
            }
        }

        binding.btnRetry.setOnClickListener {
            // The reload triggers onPageStarted, which hides the error panel and shows the WebView
            // again.
            binding.webView.reload()
        }

        binding.webView.loadUrl(url)
    }

    override fun onDestroyView() {
        // This runs before the binding is cleared because it reaches the WebView through binding.
        binding.webView.stopLoading()
        binding.webView.destroy()
        _binding = null
        super.onDestroyView()
    }

    companion object {
        const val TAG = "IN_APP_BROWSER"

        private const val ARG_URL = "url"
        private const val ARG_TITLE = "title"

        /**
         * A null title is stored as null, and onCreate reads it back as null, so the toolbar falls
         * back to the address.
         */
        fun newInstance(url: String, title: String? = null): InAppBrowserFragment {
            val fragment = InAppBrowserFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_URL, url)
                putString(ARG_TITLE, title)
            }
            return fragment
        }
    }
}
