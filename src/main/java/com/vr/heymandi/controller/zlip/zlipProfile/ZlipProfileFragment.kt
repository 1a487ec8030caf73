/*
 * Shows a user's profile screen: a header with name, avatar and counts, a follow or username-edit
 * button, and a tabbed pager of that user's posts and replies. onCreateView reads the arguments,
 * wires insets and the toolbar, fills the header from cached data on the self-profile path, then
 * builds the pager, swipe-to-refresh and collapsing title. Header statistics arrive from
 * getProfileStat through an Rx call whose callback writes into the binding. The isRefreshing flag
 * is shared by that call and the pull-to-refresh listener, so only one statistics request runs at
 * a time. refreshProfile reaches into the pager's child fragments by index, so it relies on the
 * tab order that initViewPager builds.
 */
package com.vr.heymandi.controller.zlip.zlipProfile

import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.vr.heymandi.MainActivity
import com.vr.heymandi.R
import com.vr.heymandi.controller.zlip.ZlipBaseFragment
import com.vr.heymandi.controller.zlip.ZlipUsernameEditFragment
import com.vr.heymandi.databinding.FragmentZlipProfileBinding
import com.vr.heymandi.fetch.FetchCallbackWrapper
import com.vr.heymandi.fetch.models.ErrorResponse
import com.vr.heymandi.fetch.models.zlip.FollowUserBody
import com.vr.heymandi.fetch.models.zlip.StatisticResponse
import com.vr.heymandi.fetch.models.zlip.ZlipUserProfile
import com.vr.heymandi.utils.DateUtils
import com.vr.heymandi.utils.SnackBarUtils
import com.vr.heymandi.utils.UiUtils
import com.vr.heymandi.utils.ZlipUtils.ZlipUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

/**
 * Profile screen for either the signed-in user or another user, chosen by the arguments set in the
 * companion factories.
 */
class ZlipProfileFragment : ZlipBaseFragment() {
    lateinit var binding: FragmentZlipProfileBinding
    /**
     * User whose profile is shown; stays -1 when the arguments lack EXTRAS_USER_ID.
     */
    private var profileUserID: Int = -1
    /**
     * Set only by initNotificationBadge, which runs only on the self-profile path; the
     * notification menu item that uses it also exists only there.
     */
    lateinit var mNotificationBadge: BadgeDrawable

    /**
     * Local follow state, first taken from the server statistics and then flipped on each button
     * tap.
     */
    private var isFollowed = false
    /**
     * True while a statistics request is in flight; getProfileStat and the refresh listener return
     * early while it is set.
     */
    private var isRefreshing: Boolean = false;
    private var isFromSelfProfile = false
    /**
     * Read from remote config in onCreateView before initViewPager, and it decides whether the
     * pager has two or three tabs.
     */
    private var isVoizeEnabled: Boolean = false

    lateinit var viewPagerAdapter: ZlipProfileViewPagerAdapter

    companion object {
        /**
         * Pager positions; TAB_VOIZE is position 1 only when the Voize tab exists, otherwise
         * position 1 holds the replies tab.
         */
        private const val TAB_ZLIPS = 0
        private const val TAB_VOIZE = 1
        const val TAG = "ZLIP_PROFILE_FRAG"
        const val EXTRAS_USER_ID = "USER_ID"
        const val EXTRAS_IS_FROM_SELF_PROFILE = "IS_FROM_SELF_PROFILE"
        const val EXTRAS_POST_COUNT = "EXTRAS_POST_COUNT"
        const val EXTRAS_VIEW_COUNT = "EXTRAS_VIEW_COUNT"

        /**
         * Builds a profile of another user, or of self, carrying just the flag and the user id.
         */
        fun newInstance(isFromSelfProfile: Boolean, userId: Int) =
            ZlipProfileFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(EXTRAS_IS_FROM_SELF_PROFILE, isFromSelfProfile)
                    putInt(EXTRAS_USER_ID, userId)
                }
            }

        /**
         * Self-profile variant that also passes post and view counts, so the header can show
         * numbers before the statistics call returns.
         */
        fun newInstanceSelfProfile(
            isFromSelfProfile: Boolean,
            userId: Int,
            viewCount: Long,
            postCount: Int
        ) =
            ZlipProfileFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(EXTRAS_IS_FROM_SELF_PROFILE, isFromSelfProfile)
                    putInt(EXTRAS_USER_ID, userId)
                    putInt(EXTRAS_POST_COUNT, postCount)
                    putLong(EXTRAS_VIEW_COUNT, viewCount)
                }
            }
    }
    private fun getProfileStat() {
        // Drops overlapping calls; every path through the callback below clears the flag again,
        // including a null body and a failure.
        if (isRefreshing) return

        isRefreshing = true


        val profileCallback = object :
            FetchCallbackWrapper<Response<StatisticResponse>>(MainActivity::class.simpleName) {

            override fun onSuccess(responseBody: Response<StatisticResponse>?) {
                // A missing body counts as a quiet no-op: the flag is reset and the header keeps
                // its current text.
                val profileStatistic = responseBody?.body()
                if (profileStatistic == null) {
                    isRefreshing = false
                    return
                }
                binding.apply {
                    tvUsername.text = profileStatistic.username
                    tvZlipCount.text =
                        ZlipUtils.formatNumber(profileStatistic.postCount.toLong(), requireContext());
                    tvViewsCountUnit.text = getString(
                        R.string.zlip_profile_total_zlip_views,
                        ZlipUtils.formatNumber(profileStatistic.exposure, requireContext())
                    )
                    imgAvatar.setImageDrawable(
                        ZlipUtils.getAvatarDrawable(
                            profileStatistic.avatar,
                            requireContext()
                        )
                    )

                    // Only a userFollow value of 1 counts as followed; any other value shows the
                    // follow style.
                    isFollowed = profileStatistic.userFollow == 1
                    setFollowBtn(isFollowed)
                    // Time spent is written only when the server sends a duration, so otherwise
                    // the earlier text, such as the self-profile "-" placeholder, stays.
                    profileStatistic.viewDuration?.let {
                        tvTimeSpentUnit.text = getString(
                            R.string.zlip_profile_time_spent_by_others,
                            DateUtils.formatTime(
                                it,
                                requireContext()
                            )
                        )
                    }
                }
                isRefreshing = false
            }

            override fun onFail(errorResponse: ErrorResponse?) {
                isRefreshing = false
                Log.e("zlip_profile", errorResponse?.details.toString())
            }
        }
        // Both branches share one callback; the work runs on the io scheduler and the results are
        // delivered on the main thread, because the callback writes to views.
        if (isFromSelfProfile) {
            (requireActivity() as MainActivity).zlipApi.getSelfProfileStatistic()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(profileCallback)
        } else {
            (requireActivity() as MainActivity).zlipApi.getProfileStatistic(profileUserID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(profileCallback)
        }

    }

    private fun initToolbar() {
        // Captured by the listener below and kept across offset changes for as long as it stays
        // attached.
        var isTitleShown = true
        var scrollRange = -1
        binding.appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (scrollRange == -1) {
                // The total scroll range is read once, on the first offset event, and then cached.
                scrollRange = appBarLayout?.totalScrollRange!!
            }
            // verticalOffset is zero when expanded and negative while collapsing, so the sum is
            // the remaining scroll distance. For example, with a range of 400 and an offset of
            // -320, 80 remains, which is below 90, so the username becomes the title.
            if (scrollRange + verticalOffset < 90) {
                binding.collapsingToolbar.title = binding.tvUsername.text
                isTitleShown = true
            } else if (isTitleShown) {
                binding.collapsingToolbar.title = " "
                isTitleShown = false
            }
        })
    }

    private fun initViewPager() {
        // The page index is read before the adapter is replaced and restored after it.
        val tabIndex = binding.zlipProfileViewpager.currentItem
        viewPagerAdapter = ZlipProfileViewPagerAdapter(childFragmentManager, lifecycle).apply {
            // Tab order here must match the indexes refreshProfile casts: zlips, then Voize if
            // enabled, then replies.
            addFrag(
                ZlipProfileZlipsFragment.newInstance(isFromSelfProfile, profileUserID),
                getString(R.string.zlip_profile_page_zlips)
            )
            if (isVoizeEnabled)
                addFrag(
                    ProfileVoizesFragment.newInstance(isFromSelfProfile, profileUserID),
                    getString(R.string.zlip_profile_page_voizes)
                )
            addFrag(
                ZlipProfileRepliesFragment.newInstance(isFromSelfProfile, profileUserID),
                getString(R.string.zlip_profile_page_replies)
            )
        }

        binding.zlipProfileViewpager.adapter = viewPagerAdapter
        binding.zlipProfileViewpager.currentItem = tabIndex

        // Tab labels come from the adapter's title list, position by position, so titles and
        // fragments stay aligned.
        TabLayoutMediator(
            binding.zlipProfileTabLayout, binding.zlipProfileViewpager
        ) { tab: TabLayout.Tab, position: Int ->
            tab.setText(viewPagerAdapter.mFragmentTitleList[position])
        }.attach()

        // Reset binding.zlipProfileViewpager to TAB_ZLIPS if voize tab is selected
        if (!isVoizeEnabled) return
        // Guards against re-entry while the jump back to the first tab is still pending.
        var isRedirecting = false
        binding.zlipProfileViewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The Voize tab is never left selected: choosing it opens the other app or shows a
                // call to action, then the pager returns to the zlips tab.
                if (position == TAB_VOIZE && !isRedirecting) {
                    isRedirecting = true

                    ZlipUtils.openZlipAppOrShowCta(
                        requireActivity(),
                        null,
                        getString(R.string.voize_download_cta_title),
                        getString(R.string.voize_download_cta_body)
                    )
                    // The jump back is posted rather than done at once, so it runs after the
                    // current page-selected callback has finished. The flag clears only once it
                    // has happened.
                    binding.zlipProfileViewpager.post {
                        binding.zlipProfileViewpager.setCurrentItem(TAB_ZLIPS, false)
                        isRedirecting = false
                    }
                }
            }
        })
    }

    private fun initializeSwipeToRefresh() {
        // The trigger distance and colors are presentation only; refresh behavior lives in the
        // listener below.
        binding.layoutZlipSwipeRefresh.setDistanceToTriggerSync(350)
        binding.layoutZlipSwipeRefresh.setProgressBackgroundColorSchemeColor(
            UiUtils.themeAttributeToColor(
                R.attr.color_bkg_primary,
                activity,
                R.color.color_bkg_primary_light
            )
        )
        binding.layoutZlipSwipeRefresh.setColorSchemeResources(R.color.color_primary);

        binding.layoutZlipSwipeRefresh.setOnRefreshListener {
            // A pull during an in-flight statistics request is ignored, so it triggers neither a
            // refresh nor an analytics event.
            if (isRefreshing) return@setOnRefreshListener
            refreshProfile(true)
            val bundle = Bundle().apply {
                putString("gesture", "pull")
            }
            FirebaseAnalytics.getInstance(requireContext())
                .logEvent("zlip_profile_refresh", bundle)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentZlipProfileBinding.inflate(inflater, container, false)

        profileUserID = requireArguments().getInt(EXTRAS_USER_ID, -1)
        // A missing flag defaults to true, so a bundle without it is treated as the self profile.
        isFromSelfProfile = requireArguments().getBoolean(EXTRAS_IS_FROM_SELF_PROFILE, true)


        binding.toolbar.setNavigationIcon(R.drawable.ic_back)
        // The back icon is tinted with a theme color, falling back to the light color when the
        // attribute is absent.
        binding.toolbar.navigationIcon!!.setColorFilter(
            UiUtils.themeAttributeToColor(
                R.attr.color_text_quaternary,
                requireContext(), R.color.color_text_quaternary_light
            ), PorterDuff.Mode.SRC_IN
        )
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // The appbar's original top padding is recorded once, so repeated inset passes add the
        // inset to a fixed base instead of stacking it.
        val rootInitialPaddingTop = binding.appbar.paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { root, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()
                    or WindowInsetsCompat.Type.displayCutout()
                    or WindowInsetsCompat.Type.ime())
            // The root's top padding becomes that base plus the top inset of system bars, cutout
            // and keyboard. For example, 0 + 63 gives 63 on every pass, not 126 on the second.
            root.setPadding(root.paddingLeft, rootInitialPaddingTop + insets.top,
                root.paddingRight, root.paddingBottom)
            // The insets are returned unconsumed, so the pager listener below still receives them.
            windowInsets
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.zlipProfileViewpager) { root, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()
                    or WindowInsetsCompat.Type.displayCutout()
                    or WindowInsetsCompat.Type.ime())
            // The pager's bottom padding is replaced by the bottom inset, including the keyboard
            // height when it is shown.
            root.setPadding(root.paddingLeft, root.paddingTop,
                root.paddingRight, insets.bottom)
            windowInsets
        }

        // Statistics are requested before the cached self-profile values are written, but the Rx
        // callback delivers on the main thread later, so the server values overwrite these
        // placeholders when they arrive.
        getProfileStat()
        // The self-profile header is first filled from the JSON profile stored in preferences,
        // plus the counts passed as arguments, which default to 0.
        if (isFromSelfProfile) {
            (requireActivity() as MainActivity).pref.getString("ZLIP_USER_PROFILE", null)
                ?.let { zlipProfile ->
                    Gson().fromJson(zlipProfile, ZlipUserProfile::class.java)?.apply {
                        binding.tvUsername.text = this.username
                        binding.collapsingToolbar.title = this.username
                    }
                }
            binding.tvZlipCount.text = ZlipUtils.formatNumber(
                requireArguments().getInt(EXTRAS_POST_COUNT, 0).toLong(),
                requireContext()
            )
            binding.tvViewsCountUnit.text = getString(
                R.string.zlip_profile_total_zlip_views,
                ZlipUtils.formatNumber(
                    requireArguments().getLong(EXTRAS_VIEW_COUNT, 0L), requireContext()
                )
            )
            binding.tvTimeSpentUnit.text = getString(R.string.zlip_profile_time_spent_by_others, "-")
            // The user cannot follow themselves, so the follow button is replaced by the
            // username-edit button.
            binding.btnFollow.visibility = View.GONE
            binding.btnUsernameEdit.visibility = View.VISIBLE

            binding.btnUsernameEdit.setOnClickListener {
                // The edit screen is added over the activity content with its own back-stack
                // entry, so back returns to this profile.
                val usernameEditFragment =
                    ZlipUsernameEditFragment.newInstance(binding.tvUsername.text.toString(), false);
                requireActivity().supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(
                        R.anim.slide_in_right, 0,
                        0, R.anim.slide_out_right
                    )
                    .add(
                        android.R.id.content, usernameEditFragment,
                        "ZLIP_USERNAME_EDIT_FRAG"
                    )
                    .addToBackStack("ZLIP_USERNAME_EDIT_FRAG")
                    .commit()
            }

            // The menu must be inflated before initNotificationBadge, which attaches the badge to
            // the notification item by its id.
            binding.toolbar.inflateMenu(R.menu.zlip_fragment_menu)

            binding.toolbar.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.action_notification_center -> {
                        (requireActivity() as MainActivity).openNotificationCenter()
                        // Opening the notification center clears and hides the badge locally.
                        mNotificationBadge.setNumber(0)
                        mNotificationBadge.setVisible(false)
                    }
                }
                true
            }

            initNotificationBadge()

        } else {
            binding.btnUsernameEdit.visibility = View.GONE
            binding.btnFollow.visibility = View.VISIBLE
        }
        // Pull-to-refresh is allowed only while the app bar is fully expanded (offset 0), so a
        // downward drag in a collapsed state scrolls the header instead.
        binding.appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            binding.layoutZlipSwipeRefresh.isEnabled = verticalOffset == 0
        })
        // Must be set before initViewPager, which builds the tab list from this flag.
        isVoizeEnabled = FirebaseRemoteConfig.getInstance().getBoolean("is_voize_enabled");

        initViewPager()
        initializeSwipeToRefresh()
        initToolbar()

        binding.btnFollow.setOnClickListener {
            // Optimistic update: the button changes before the request, and onFail flips it back.
            isFollowed = !isFollowed
            setFollowBtn(isFollowed)
            val followCallback = object : FetchCallbackWrapper<Response<Void>>(MainActivity::class.simpleName) {
                // Nothing happens on success because the UI already shows the new state.
                override fun onSuccess(r: Response<Void>?) {}
                override fun onFail(errorResponse: ErrorResponse?) {
                    isFollowed = !isFollowed;
                    setFollowBtn(isFollowed)
                    SnackBarUtils.createGeneralSnackBar(
                        binding.root, getString(R.string.error), Snackbar.LENGTH_SHORT
                    ).show()
                }
            }
            (requireActivity() as MainActivity).zlipApi.followZlipUser(FollowUserBody(profileUserID))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(followCallback)
        }
        return binding.root
    }

    override fun  onStart() {
        super.onStart()
    }

    fun refreshProfile(isRefresh: Boolean) {
        // Returns early when the fragment is detached, because the child lookups and
        // getProfileStat need the activity.
        if (!isAdded || activity == null) return

        if (viewPagerAdapter != null) {
            // The casts depend on initViewPager's order: with Voize, replies sit at index 2;
            // without it, at index 1.
            if (isVoizeEnabled) {
                (viewPagerAdapter.mFragmentList[TAB_ZLIPS] as ZlipProfileZlipsFragment).refreshZlipList(isRefresh)
                (viewPagerAdapter.mFragmentList[TAB_VOIZE] as ProfileVoizesFragment).refreshZlipList(isRefresh)
                (viewPagerAdapter.mFragmentList[TAB_VOIZE + 1] as ZlipProfileRepliesFragment).refreshRepliesList(
                    isRefresh
                )
            } else {
                (viewPagerAdapter.mFragmentList[TAB_ZLIPS] as ZlipProfileZlipsFragment).refreshZlipList(isRefresh)
                (viewPagerAdapter.mFragmentList[TAB_ZLIPS + 1] as ZlipProfileRepliesFragment).refreshRepliesList(
                    isRefresh
                )
            }
        }
        // The header statistics are refreshed after the child lists; isRefreshing makes this a
        // no-op when a statistics call is still running.
        getProfileStat()
    }

    /**
     * Followed shows the tertiary style with the unfollow label; not followed shows the primary
     * style with the follow label.
     */
    fun setFollowBtn(isFollowed: Boolean) {
        if (isFollowed) {
            binding.btnFollow.setBackgroundResource(R.drawable.btn_tertiary_color_rounded)
            binding.btnFollow.setTextColor(
                UiUtils.themeAttributeToColor(
                    R.attr.color_button,
                    requireContext(), R.color.color_button_light
                )
            )
            binding.btnFollow.setText(R.string.btn_unfollow)
        } else {
            binding.btnFollow.setBackgroundResource(R.drawable.btn_primary_color_rounded_ripple)
            binding.btnFollow.setTextColor(requireContext().getColor(R.color.color_primary))
            binding.btnFollow.setText(R.string.btn_follow)
        }
    }

    fun setLayoutSwipeRefreshing(refreshing: Boolean) {
        // Drives only the spinner of the swipe-refresh layout; it does not start or stop any
        // request.
        binding.layoutZlipSwipeRefresh.setRefreshing(refreshing)
    }

    /**
     * Creates the notification-center badge, seeded from the count kept on MainActivity.
     */
    fun initNotificationBadge() {
        mNotificationBadge = BadgeDrawable.create(requireContext())
        // Limits the number of characters the badge displays.
        mNotificationBadge.setMaxCharacterCount(3)
        mNotificationBadge.setBackgroundColor(resources.getColor(R.color.color_primary))
        mNotificationBadge.setBadgeTextColor(
            UiUtils.themeAttributeToColor(R.attr.color_button, requireContext(), R.color.color_white)
        )
        mNotificationBadge.setHorizontalOffset(30)
        mNotificationBadge.setNumber((requireActivity() as MainActivity).mZlipNotificationBadgeCount)

        BadgeUtils.attachBadgeDrawable(mNotificationBadge, binding.toolbar, R.id.action_notification_center);
        // A count of zero or less hides the badge rather than showing 0.
        if (mNotificationBadge.getNumber() <= 0) mNotificationBadge.setVisible(false)
    }
}
