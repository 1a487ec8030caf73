/*
 * Shows a full-screen, transparent dialog with a remote image whose URL travels in the fragment
 * arguments. showPopup creates the dialog, then onCreateView reads the URL, waits for layout if
 * needed to learn the image view's width, and hands both to loadImage for Glide. Tapping the
 * backdrop or close button dismisses the dialog, and tapping the image opens a link stored in
 * shared preferences. _binding is shared between the view lifecycle and the async layout and Glide
 * callbacks, and it is cleared in onDestroyView, so those callbacks null-check it.
 */
package com.vr.heymandi.controller.profile

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.vr.heymandi.MainActivity
import com.vr.heymandi.databinding.DialogProfileImagePopupBinding

class ProfileImagePopupDialogFragment : DialogFragment() {

    private var _binding: DialogProfileImagePopupBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; callbacks that may fire later read
     * _binding instead.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Together with the window setup in onStart, this gives a borderless, see-through
        // full-screen dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogProfileImagePopupBinding.inflate(inflater, container, false)

        // 关闭按钮
        binding.popupClose.setOnClickListener { dismissAllowingStateLoss() }

        // 点击空白处关闭，点击图片打开活动链接
        binding.popupRoot.setOnClickListener { dismissAllowingStateLoss() }
        // Because the image handles its own clicks, a tap on it does not also reach popupRoot's
        // dismiss listener.
        binding.popupImage.setOnClickListener {
            openIrlEventLink()
        }

        // 加载图片
        val imageUrl = arguments?.getString(ARG_IMAGE_URL)
        // With no URL there is nothing to show, so the dialog closes at once, but a view must
        // still be returned.
        if (imageUrl.isNullOrEmpty()) {
            dismissAllowingStateLoss()
            return binding.root
        }

        val imageView = binding.popupImage
        // Right after inflation the view has not been laid out yet, so this normally takes the
        // listener branch and loads once a width exists.
        val screenWidthPx = if (imageView.isLaidOut && !imageView.isLayoutRequested) {
            imageView.width
        } else {
            imageView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed first so the image loads only once, even though later layout passes
                    // would call this again.
                    v.removeOnLayoutChangeListener(this)
                    loadImage(imageUrl, v.width)
                }
            })
            return binding.root
        }
        loadImage(imageUrl, screenWidthPx)

        return binding.root
    }

    private fun loadImage(imageUrl: String, width: Int) {
        // Returns quietly if the view was destroyed before the layout callback ran.
        val imageView = _binding?.popupImage ?: return
        Glide.with(this)
            .load(imageUrl)
            .override(width, Target.SIZE_ORIGINAL)
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    _binding?.popupProgress?.visibility = View.GONE
                    // Returning false lets Glide still put the drawable into the view.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // A failed load closes the dialog instead of leaving an empty popup.
                    dismissAllowingStateLoss()
                    return false
                }
            })
            .into(imageView)
    }

    private fun openIrlEventLink() {
        // Mode 0 is private mode; if no link is stored, the tap does nothing and the dialog stays
        // open.
        val prefs = requireActivity().getSharedPreferences("heymandi", 0)
        val url = prefs.getString("IRL_EVENT_URL", null)
        if (url.isNullOrEmpty()) return
        (activity as? MainActivity)?.openInAppBrowser(url)
        // The dialog closes even when the host is not MainActivity and no browser opened.
        dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // The window must exist, which it does by onStart, so that it fills the screen and
            // blank areas reach popupRoot's listener.
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        }
    }

    companion object {
        const val TAG = "PROFILE_IMAGE_POPUP"
        private const val ARG_IMAGE_URL = "ARG_IMAGE_URL"
        const val EXTRA_IMAGE_URL = "PROFILE_IMAGE_POPUP_URL_EXTRA"

        // 允许加载的图片链接白名单
        private val ALLOWED_IMAGE_URLS = setOf(
            "https://cdn.example/event/mobile_popup_1080x1920.webp",
        )

        /**
         * 判断URL是否在允许列表中
         */
        @JvmStatic
        fun isAllowedImageUrl(url: String?): Boolean {
            // Exact string match only, so a URL differing in case or a trailing slash is rejected,
            // and null is rejected.
            return url != null && url in ALLOWED_IMAGE_URLS
        }

        private var isDebugDemoShown = false

        @JvmStatic
        fun showPopup(fragmentManager: FragmentManager, imageUrl: String) {
            // Committing the show after state is saved would throw, so the call is dropped.
            if (fragmentManager.isStateSaved) return
            // A dialog already registered under TAG blocks a second copy.
            if (fragmentManager.findFragmentByTag(TAG) != null) return
            val dialog = ProfileImagePopupDialogFragment()
            dialog.arguments = bundleOf(ARG_IMAGE_URL to imageUrl)
            dialog.show(fragmentManager, TAG)
        }

        @JvmStatic
        fun showDebugDemoIfNeeded(fragmentManager: FragmentManager) {
        }
    }
}
