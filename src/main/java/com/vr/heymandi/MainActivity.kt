/*
 * Runs the home screen: a four-page ViewPager2 switched by the bottom navigation, a main toolbar
 * swapped for a selection toolbar, and overlay fragments added over the root layout. onCreate
 * builds the API clients and quota fields from SharedPreferences, then sets up the pager,
 * toolbars, FCM receiver and billing connection. onStart binds the XMPP and message-queue services
 * and onStop unbinds them. XMPP headlines and chats and FCM broadcasts go out to whichever pages
 * exist, found through the "f<position>" fragment tags. Every network call passes through call(),
 * which adds the subscription to a CompositeDisposable that is disposed in onDestroy.
 */
package com.vr.heymandi

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.vr.heymandi.controller.candidate.CandidateListFragment
import com.vr.heymandi.controller.candidate.Invitation
import com.vr.heymandi.controller.candidate.Invitation_
import com.vr.heymandi.controller.conversation.ConversationActivity
import com.vr.heymandi.controller.conversation.RealmMessage
import com.vr.heymandi.controller.conversation.RealmMessage_
import com.vr.heymandi.controller.conversationList.ConversationDialogFragment
import com.vr.heymandi.controller.general.ConfirmationBottomSheetDialogFragment
import com.vr.heymandi.controller.general.InAppBrowserFragment
import com.vr.heymandi.controller.inAppPurchase.IapSuperInviteFragment
import com.vr.heymandi.controller.inAppPurchase.SubscriptionFragment
import com.vr.heymandi.controller.inAppPurchase.SubscriptionFragment.PremiumType
import com.vr.heymandi.controller.pastInvitations.PastInvitationsFragment
import com.vr.heymandi.controller.profile.ProfileFragment
import com.vr.heymandi.controller.share.media.FloatingBarNavigator
import com.vr.heymandi.controller.zlip.ZlipFlagBottomSheetDialogFragment
import com.vr.heymandi.controller.zlip.ZlipFragment
import com.vr.heymandi.controller.zlip.ZlipUsernameEditFragment
import com.vr.heymandi.controller.zlip.model.PostShareUrl
import com.vr.heymandi.controller.zlip.model.ZlipItem
import com.vr.heymandi.controller.zlip.zlipCreation.ZlipCreationFragment
import com.vr.heymandi.controller.zlip.zlipDetails.ZlipDetailFragment
import com.vr.heymandi.controller.zlip.zlipNotificationCenter.ZlipNotificationCenterFragment
import com.vr.heymandi.controller.zlip.zlipProfile.ZlipProfileFragment
import com.vr.heymandi.databinding.ActivityMainBinding
import com.vr.heymandi.domain.model.FloatingVoizeZlipSnapshot
import com.vr.heymandi.domain.model.toStubParentZlipItem
import com.vr.heymandi.fcm.CustomFirebaseMessagingService
import com.vr.heymandi.fcm.ZlipNotificationData
import com.vr.heymandi.fetch.Fetch
import com.vr.heymandi.fetch.FetchAPI
import com.vr.heymandi.fetch.FetchCallbackWrapper
import com.vr.heymandi.fetch.ZlipFetch
import com.vr.heymandi.fetch.ZlipFetchAPI
import com.vr.heymandi.fetch.models.BirthYear
import com.vr.heymandi.fetch.models.Conversation
import com.vr.heymandi.fetch.models.Conversation_
import com.vr.heymandi.fetch.models.ErrorResponse
import com.vr.heymandi.fetch.models.UserProfile
import com.vr.heymandi.fetch.models.zlip.NotificationBadgeResponse
import com.vr.heymandi.fetch.models.zlip.VoteBody
import com.vr.heymandi.fetch.models.zlip.ZlipHideMuteBody
import com.vr.heymandi.fetch.models.zlip.ZlipUserProfile
import com.vr.heymandi.socket.XMPPConnectionService
import com.vr.heymandi.socket.models.MessageData
import com.vr.heymandi.socket.models.ServerMessage
import com.vr.heymandi.utils.InterstitialAdManager
import com.vr.heymandi.utils.MessageQueueService
import com.vr.heymandi.utils.ObjectBox
import com.vr.heymandi.utils.ServerRegion
import com.vr.heymandi.utils.SnackBarUtils
import com.vr.heymandi.utils.UiUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.temporal.TemporalAdjusters

/**
 * The home shell: a four-page pager (candidates, past invitations, chats, profile) under the bottom
 * navigation, the toolbars, the centre button, and the overlays the pages open. Quotas and counters
 * come from the preferences cached at enrolment and are refreshed by the app-config sync.
 */
class MainActivity : AppCompatActivity(), FloatingBarNavigator {

    lateinit var binding: ActivityMainBinding
    lateinit var pref: SharedPreferences
    lateinit var api: FetchAPI
    lateinit var zlipApi: ZlipFetchAPI
    lateinit var viewPagerAdapter: ViewPagerAdapter
    /**
     * Replaced from the ZLIP_USER_PROFILE preference in onCreate and by updateUserProfile.
     * isZlipUserProfileValid reads it to decide whether zlip screens or the username editor open.
     */
    @JvmField var mZlipUserProfile = ZlipUserProfile()
    /**
     * Set by the badge request in onResume and set back to 0 when the notification centre opens.
     */
    @JvmField var mZlipNotificationBadgeCount = 0
    var premiumType = PremiumType.normal
    var isLoggingOut = false
    var region = 1
    /** When the free super-invite count was last read: the reset that count waits for is the next one after it. */
    private var superInviteCountAt = ZonedDateTime.now(ZoneOffset.UTC)
    /**
     * Every write restamps superInviteCountAt. This includes the read in onCreate,
     * setSuperInviteRemaining and the companion setter, so the reset countdown is always measured
     * from the latest count.
     */
    var superInviteRemainingFree = 0
        set(value) { field = value; superInviteCountAt = ZonedDateTime.now(ZoneOffset.UTC) }
    var superInviteRemainingIap = 0
    var pastInviteNormalAcceptRemaining = 0
    /**
     * -1 means no limit, and isReachedChatLimits returns false for it. onCreate reads the same -1
     * default when the preference is absent.
     */
    private var maxActiveConversation = -1
    private var maxNormalInviteCount = 1
    private var maxSuperInviteInvitationCount = 1
    /**
     * Written only through the companion setter. It is half of the isEligibleToLimitedOffer test.
     */
    private var goldOfferHasMultiplePhases = false
    private var zlipFeatureEnabled = true
    /**
     * The position last passed to onPageSelected. It decides which page is told it became
     * invisible and where main-toolbar clicks go.
     */
    private var currentPage = 0
    private var billingClient: BillingClient? = null
    /**
     * Non-null only between onServiceConnected and onStop. Outside that window sendToXmpp drops
     * messages without error.
     */
    private var xmppService: Messenger? = null
    private val disposables = CompositeDisposable()
    /**
     * The array index equals the pager position. onPageSelected, the item listener and badge() all
     * map between menu ids and pages through it, so its order must match createFragment.
     */
    private val navIds = intArrayOf(R.id.navigation_candidate, R.id.navigation_past_invitation, R.id.navigation_chat, R.id.navigation_profile)

    // Views of the older ButterKnife layout generation; only MainActivity_ViewBinding assigns them.
    @JvmField var mBottomNavigationView: BottomNavigationView? = null
    @JvmField var mConversationDialogSelectedToolbar: Toolbar? = null
    @JvmField var mViewPager: ViewPager2? = null
    @JvmField var mToolbar: Toolbar? = null
    @JvmField var mAppBarLayout: AppBarLayout? = null
    @JvmField var mLayoutSearchedTag: RelativeLayout? = null
    @JvmField var mLogo: ImageView? = null
    @JvmField var mLoadingProgress: RelativeLayout? = null
    @JvmField var mtvSearchedTag: TextView? = null
    @JvmField var btnClearTag: ImageView? = null

    /**
     * Parses the latestTransaction JSON on each read. It returns product_id only when the object
     * has both keys and is_valid is true. If the preference is absent or the purchase is invalid,
     * it returns null.
     */
    val validPremiumSku: String?
        get() = pref.getString("latestTransaction", null)?.let { Gson().fromJson(it, JsonObject::class.java) }
            ?.takeIf { it.has("product_id") && it.has("is_valid") && it.get("is_valid").asBoolean }
            ?.get("product_id")?.asString

    /**
     * Replaces the main toolbar while conversations are selected on page 2, and only one of the
     * two is visible at a time.
     */
    private val selectionToolbar get() = binding.toolbarConversationDialogSelected.root

    /**
     * Registered in onCreate and unregistered in onDestroy, so it also runs while the activity is
     * stopped. An intent without conversation_id reaches the pages as -1.
     */
    private val fcmReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val conversationId = intent.getIntExtra("conversation_id", -1)
            pages().forEach { it.onReceiveBroadcastInviteReply(conversationId) }
        }
    }

    /**
     * The handler is on the main looper, so pages are called on the UI thread. This Messenger is
     * passed to the XMPP service in the subscription. A ServerMessage goes straight to every
     * existing page. A MessageData is stored first, and pages hear only its conversation id, and
     * only when storeRemoteChat returns non-null.
     */
    private val incoming = Messenger(Handler(Looper.getMainLooper()) { msg ->
        when (val data = msg.obj) {
            is ServerMessage -> pages().forEach { it.onReceiveRemoteNotification(data, this) }
            is MessageData -> storeRemoteChat(data)?.let { id -> pages().forEach { it.onReceiveRemoteChat(id) } }
        }
        // Returning true marks every message as handled, including types matched by neither
        // branch.
        true
    })

    /**
     * Subscribes to headline and chat messages under MainActivity's class. onStop unsubscribes
     * with the same class as the key.
     */
    private val xmppConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // A null binder leaves xmppService null, which turns the subscribe below into a no-op.
            xmppService = service?.let { Messenger(it) }
            val types = arrayListOf(XMPPConnectionService.MessageType.receive_headline, XMPPConnectionService.MessageType.receive_chat)
            sendToXmpp(XMPPConnectionService.MessageType.subscribe, XMPPConnectionService.Subscription(types, MainActivity::class.java, incoming))
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            xmppService = null
        }
    }

    /**
     * Nothing is done with the binder. The binding keeps MessageQueueService bound from onStart to
     * onStop, alongside the startService call in onCreate.
     */
    private val queueConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {}
        override fun onServiceDisconnected(name: ComponentName?) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The cached state is loaded first: pages restored by super.onCreate read it in their onCreate.
        pref = getSharedPreferences("heymandi", MODE_PRIVATE)
        // Both API clients get this token, which is null when none has been stored.
        val token = pref.getString("TOKEN", null)
        // The server region defaults to the ASIA constant's name when no region has been selected.
        api = Fetch(pref.getString("selected_server_region", ServerRegion.ASIA.name)).refreshAuthenticationToken(token, this)
            .retrofit.create(FetchAPI::class.java)
        zlipApi = ZlipFetch.refreshAuthenticationToken(token, this).retrofit.create(ZlipFetchAPI::class.java)

        premiumType = PremiumType.fromInteger(pref.getInt("USER_PREMIUM_TYPE", 0))
        maxActiveConversation = pref.getInt("max_active_conversation", -1)
        superInviteRemainingFree = pref.getInt("SUPER_INVITE_COUNT", 0)
        superInviteRemainingIap = pref.getInt("INVITE_SUPER_SEND_IAP", 0)
        maxNormalInviteCount = pref.getInt("USER_MAX_NORMAL_INVITE_COUNT", 1)
        maxSuperInviteInvitationCount = pref.getInt("USER_MAX_SUPER_INVITE_INVITATION_COUNT", 1)
        pastInviteNormalAcceptRemaining = pref.getInt("PAST_INVITE_NORMAL_ACCEPT_REMAINING", 0)
        region = pref.getInt("REGION", 1)
        zlipFeatureEnabled = pref.getBoolean("IS_ZLIP_ENABLE_OVERRIDE", true)
        // Gson returns null for a null string, so the elvis gives an empty profile when none is
        // cached. isZlipUserProfileValid then decides whether that profile counts as registered.
        mZlipUserProfile = Gson().fromJson(pref.getString("ZLIP_USER_PROFILE", null), ZlipUserProfile::class.java) ?: ZlipUserProfile()

        super.onCreate(savedInstanceState)
        // Set after super.onCreate but before the layout is inflated, so the views created below
        // use the chosen theme.
        setTheme(if (UiUtils.isDarkTheme(this)) R.style.DarkTheme else R.style.AppTheme)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initPager()
        initToolbars()
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(fcmReceiver, IntentFilter(CustomFirebaseMessagingService.FCM_DATA_INTENT_KEY))
        startService(Intent(this, MessageQueueService::class.java))
        // The purchase listener ignores updates. The connection result goes to MainActivity$9 with
        // this activity and the client, and onDestroy ends the connection.
        billingClient = BillingClient.newBuilder(this).setListener { _, _ -> }
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build()
            .also { it.startConnection(`MainActivity$9`(this, it)) }
        InterstitialAdManager.load(this)
        // Runs only on a fresh start. After recreation the restored pager position and back stack
        // already reflect the intent, and handling it again would open its overlays a second time.
        if (savedInstanceState == null) handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Makes getIntent return the latest intent, so later reads see the new extras rather than
        // those of the launch intent.
        setIntent(intent)
        handleIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        // Both bindings are undone in onStop, so each start and stop cycle binds once.
        bindService(Intent(this, XMPPConnectionService::class.java), xmppConnection, BIND_AUTO_CREATE)
        bindService(Intent(this, MessageQueueService::class.java), queueConnection, BIND_AUTO_CREATE)
    }

    override fun onResume() {
        super.onResume()
        // The config request repeats on every resume until the application reports it synced. A
        // null result from the cast also counts as not synced, because of the != true test.
        if ((application as? HeyMandiApplication)?.isAppConfigSynced != true) {
            call(api.appConfig, `MainActivity$8`(this, TAG))
        }
        // The badge is fetched only when zlip is enabled and the user has a registered zlip
        // profile. On failure the count stays as it was.
        if (zlipFeatureEnabled && isZlipUserProfileValid()) {
            call(zlipApi.getZlipNotificationBadge(), object : FetchCallbackWrapper<Response<NotificationBadgeResponse>>(TAG) {
                override fun onSuccess(response: Response<NotificationBadgeResponse>) {
                    // A null body counts as 0.
                    mZlipNotificationBadgeCount = response.body()?.badgeCount ?: 0
                }

                override fun onFail(err: ErrorResponse) {}
            })
        }
    }

    override fun onStop() {
        // Must run before xmppService is cleared, because sendToXmpp does nothing once the
        // messenger is null.
        sendToXmpp(XMPPConnectionService.MessageType.unsubscribe, MainActivity::class.java)
        xmppService = null
        unbindService(xmppConnection)
        unbindService(queueConnection)
        super.onStop()
    }

    override fun onDestroy() {
        // Disposing cancels requests still in flight, so their callbacks cannot touch views or
        // fragments of a destroyed activity.
        disposables.dispose()
        billingClient?.endConnection()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(fcmReceiver)
        super.onDestroy()
    }

    private fun handleIntent(intent: Intent) {
        // Positions outside 0..3, including the -1 default, leave the pager where it is.
        val position = intent.getIntExtra("VIEW_PAGER_POSITION_EXTRA", -1)
        if (position in 0..3) binding.viewPager.setCurrentItem(position, false)
        // Logs the tap only when the extra maps to a notification type. A null from fromInteger
        // skips the event.
        CustomFirebaseMessagingService.NotificationType.fromInteger(intent.getIntExtra(CustomFirebaseMessagingService.EXTRA_FROM_NOTIFICATION, -1))?.let {
            FirebaseAnalytics.getInstance(this).logEvent("tap_notification", Bundle().apply { putString("notification_type", it.name) })
        }
        if (intent.hasExtra(SubscriptionFragment.SUBSCRIPTION_FRAGMENT_TYPE_EXTRA)) {
            openIapSubscriptionFragment(PremiumType.fromInteger(intent.getIntExtra(SubscriptionFragment.SUBSCRIPTION_FRAGMENT_TYPE_EXTRA, 0)))
        }
        // Opens the post's detail with replying allowed but without raising the keyboard.
        intent.getParcelableExtra<ZlipNotificationData>("ZLIP_NOTIFICATION_DATA")?.let {
            openZlipDetailByPostIDAndReplyToComment(it.postID, it.commentID, true, false)
        }
        // The invitation notification's accept action: the candidate page accepts it once the pager has made it.
        if (intent.action == "ACTION_ACCEPT") {
            // Looks the invitation up by INVITATION_ID. When no stored invitation matches, the
            // action does nothing.
            ObjectBox.get().boxFor(Invitation::class.java).query(Invitation_.iid.equal(intent.getLongExtra("INVITATION_ID", -1)))
                .build().findFirst()?.let { invitation ->
                    binding.viewPager.post {
                        (page(0) as? CandidateListFragment)?.onAcceptInvitation(invitation.iid, invitation.invitationType,
                            invitation.timeRemaining.toInt(), invitation.isTutorial)
                    }
                }
        }
    }

    private fun initPager() {
        viewPagerAdapter = ViewPagerAdapter(this)
        binding.viewPager.adapter = viewPagerAdapter
        // Three pages either side covers all four from any position, so every page stays attached
        // once made and pages() can find each one by tag.
        binding.viewPager.offscreenPageLimit = 3
        // Swiping is off, so pages change only through the bottom navigation or setCurrentItem.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Skipped when the same position is reselected, so a page is never told it became
                // invisible just before being told it is visible.
                if (position != currentPage) page(currentPage)?.onFragmentInvisible()
                currentPage = position
                page(position)?.onFragmentVisible()
                binding.bottomNavigationView.menu.findItem(navIds[position]).isChecked = true
                // Menu group 0 is shown only on the candidate page.
                binding.mainToolbar.menu.setGroupVisible(0, position == 0)
                // Leaving the chat page drops any conversation selection mode, which puts the main
                // toolbar back.
                if (position != 2) enableConversationDialogMenu(false, false)
            }
        })
        binding.bottomNavigationView.setOnItemSelectedListener { item ->
            val position = navIds.indexOf(item.itemId)
            if (position >= 0) binding.viewPager.setCurrentItem(position, false)
            position >= 0
        }
        binding.fabCenter.setOnClickListener {
            CenterButtonBottomSheetDialogFragment().show(supportFragmentManager, "CENTER_BUTTON_BOTTOM_SHEET")
        }
        // The first past-invitation badge comes from the cached unread total, before any page
        // reports.
        viewPagerAdapter.updatePastInvitationBadgeNumbers(pref.getInt("PAST_INVITE_TOTAL_UNREAD", 0))
    }

    private fun initToolbars() {
        binding.mainToolbar.inflateMenu(R.menu.main_toolbar_menu)
        // Main toolbar items always go to whichever page is current and always count as handled.
        binding.mainToolbar.setOnMenuItemClickListener { page(currentPage)?.onClickToolbarButton(it.itemId); true }
        binding.btnClearTag.setOnClickListener {
            clearSearchedTag()
            // Page 0 hears the clear button's id as if it were a toolbar item.
            page(0)?.onClickToolbarButton(R.id.btn_clear_tag)
        }
        selectionToolbar.inflateMenu(R.menu.conversation_dialog_selected_menu)
        selectionToolbar.setNavigationIcon(R.drawable.ic_close)
        selectionToolbar.setNavigationOnClickListener {
            // The close icon reaches page 2 as item id -1, and the main toolbar then returns.
            page(2)?.onClickToolbarButton(-1)
            enableConversationDialogMenu(false, false)
        }
        selectionToolbar.setOnMenuItemClickListener { page(2)?.onClickToolbarButton(it.itemId); true }
    }

    /**
     * ViewPager2's FragmentStateAdapter tags each page "f" plus its item id, which is the position
     * under the default stable ids. getItem uses the same tags. Returns null when the page has not
     * been made or does not implement MainActivityListener.
     */
    private fun page(position: Int) = supportFragmentManager.findFragmentByTag("f$position") as? MainActivityListener

    /**
     * Only pages that exist, in position order.
     */
    private fun pages() = (0..3).mapNotNull { page(it) }

    /**
     * Also null while the profile page has no view, so callers never reach widgets that are not
     * created.
     */
    private fun profilePage() = (supportFragmentManager.findFragmentByTag("f3") as? ProfileFragment)?.takeIf { it.view != null }

    private fun <T : Response<*>> call(request: Observable<T>, callback: FetchCallbackWrapper<T>) {
        // The request runs on the io scheduler and callbacks run on the main thread. subscribeWith
        // returns the callback itself, which is the Disposable kept for onDestroy.
        disposables.add(request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(callback))
    }

    private fun showError() = SnackBarUtils.createWarningSnackBar(binding.root, R.string.error, false).show()

    private fun addOverlay(fragment: Fragment, tag: String, container: Int = R.id.main_root) {
        // Each overlay goes on the back stack under its own tag. Back removes the top one, and
        // popBackStack with the tag removes it along with everything above it.
        supportFragmentManager.beginTransaction().add(container, fragment, tag).addToBackStack(tag).commit()
    }

    private fun sendToXmpp(type: XMPPConnectionService.MessageType, obj: Any) {
        try {
            // The message type travels as what and the payload as obj. A RemoteException is only
            // logged.
            xmppService?.send(Message.obtain(null, type.value, obj))
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * Stores a chat message that arrived while this screen holds the XMPP subscription (the service
     * leaves it to its subscribers) and returns its conversation id, or null when it is not ours.
     */
    private fun storeRemoteChat(data: MessageData): Int? {
        // Rejects messages not addressed to the stored uid, with a missing uid read as -1. A null
        // result from isValidToReceiver is also rejected.
        if (data.isValidToReceiver(pref.getLong("uid", -1)) != true) return null
        val conversations = ObjectBox.get().boxFor(Conversation::class.java)
        val messages = ObjectBox.get().boxFor(RealmMessage::class.java)
        // The XMPP thread field carries the conversation id. A missing or non-numeric thread, or
        // an id with no stored conversation, returns null and nothing is saved.
        val conversation = data.message.thread?.toIntOrNull()
            ?.let { conversations.query(Conversation_.id.equal(it.toLong())).build().findFirst() } ?: return null
        val message = RealmMessage().apply { load(data); setConversation(conversation) }
        // The duplicate check and the writes happen in one write transaction. Example: the same
        // xmpp id delivered twice raises unread 0→1 the first time, then finds a count of 1 and
        // skips. The id is still returned both times, so pages refresh.
        ObjectBox.get().runInTx {
            if (messages.query(RealmMessage_.xmpp.equal(message.xmpp)).build().count() == 0L) {
                messages.put(message)
                conversation.unread = conversation.unread + 1
                conversation.setLastMessage(message)
                conversations.put(conversation)
            }
        }
        return conversation.id
    }

    // quotas and counters

    fun getMaxConversation() = maxActiveConversation

    /**
     * Counts every stored conversation whose isClosed is false.
     */
    fun getActiveConversation() =
        ObjectBox.get().boxFor(Conversation::class.java).query(Conversation_.isClosed.equal(false)).build().count().toInt()

    /**
     * Example: a limit of 3 with three open conversations gives true. A limit of -1 is false
     * whatever the count.
     */
    fun isReachedChatLimits() = maxActiveConversation != -1 && getActiveConversation() >= maxActiveConversation

    fun showChatLimitAlertDialog() {
        // The tag check keeps a second sheet from stacking while one is shown.
        if (supportFragmentManager.findFragmentByTag("chat_quota_cta") != null) return
        ConfirmationBottomSheetDialogFragment.newInstance()
            .title(getString(R.string.chat_quota_cta_title_used_up))
            .body(getString(R.string.chat_quota_cta_body, maxActiveConversation.toString()))
            .positiveButton(getString(R.string.btn_get_more_cat_quota), R.drawable.btn_gold_gradient_rounded_ripple) {
                // Opens the gold subscription at feature page 1.
                openIapSubscriptionFragment(PremiumType.gold, 1)
            }
            .negativeButton(getString(R.string.btn_maybe_later), null)
            .show(supportFragmentManager, "chat_quota_cta")
    }

    fun getMaxNormalInvitation() = maxNormalInviteCount

    fun getSuperInviteSendConcurrentMax() = maxSuperInviteInvitationCount

    fun setSuperInviteRemaining(free: Int, iap: Int) {
        superInviteRemainingFree = free
        superInviteRemainingIap = iap
        // The in-memory counts and the preferences stay equal, so the next onCreate reads the same
        // numbers back.
        pref.edit().putInt("SUPER_INVITE_COUNT", free).putInt("INVITE_SUPER_SEND_IAP", iap).apply()
    }

    fun onSuperInvitePurchaseSuccess(free: Int, iap: Int) {
        // Captured before the overwrite so the profile page can animate from the old IAP count to
        // the new one.
        val previousIap = superInviteRemainingIap
        setSuperInviteRemaining(free, iap)
        profilePage()?.updateSuperInviteNumberAnimation(previousIap, iap)
    }

    /** The free super-invite reset after the count was read: RESET_HOUR is a UTC time of day; a weekday of -1 means daily. */
    fun getDateTimeResetTimeWithLocalTimeZone(): ZonedDateTime {
        // Measured from when the free count was read, not from the present, so a stale count still
        // points at the reset it was waiting for.
        val now = superInviteCountAt
        val weekday = pref.getInt("SUPER_INVITE_RESET_WEEKDAY", -1)
        // Same UTC date with RESET_HOUR's time of day. An absent preference uses 23:59:59.
        var reset = now.with(LocalTime.parse(pref.getString("RESET_HOUR", null) ?: "23:59:59"))
        // weekday % 7 + 1 maps 0 to MONDAY and 6 to SUNDAY, and 7 wraps to MONDAY. nextOrSame
        // keeps the current day when it already matches.
        if (weekday >= 0) reset = reset.with(TemporalAdjusters.nextOrSame(DayOfWeek.of(weekday % 7 + 1)))
        // Example: read Tuesday 10:00 UTC with RESET_HOUR 08:00. Daily gives Tuesday 08:00, which
        // is not after the read, so Wednesday 08:00. With weekday 1 (TUESDAY) it becomes the next
        // Tuesday 08:00.
        if (!reset.isAfter(now)) reset = reset.plusDays(if (weekday >= 0) 7 else 1)
        // The instant stays the same. Only the zone changes to the device's for display.
        return reset.withZoneSameInstant(ZoneId.systemDefault())
    }

    /** Seconds until that reset; 0 once it has passed and the count is stale. */
    fun getResetCountDownRemaining(): Long = Duration.between(ZonedDateTime.now(), getDateTimeResetTimeWithLocalTimeZone()).seconds.coerceAtLeast(0)

    /**
     * True only for normal users while the gold offer has several phases.
     */
    fun isEligibleToLimitedOffer() = goldOfferHasMultiplePhases && premiumType == PremiumType.normal

    fun createTutorialPastInvitation(superInvite: Boolean) {
        (supportFragmentManager.findFragmentByTag("f1") as? PastInvitationsFragment)?.createTutorialPastInvitations(superInvite)
    }

    /**
     * Draws the unread total the adapter has built up. The add calls alone do not change the
     * badge.
     */
    fun updateUnreadBadge() = viewPagerAdapter.showTotalUnreadMsg()

    fun transitToConversation(conversationId: Int) {
        startActivity(Intent(this, ConversationActivity::class.java).putExtra("conversation_id", conversationId))
    }

    fun onConfirmProfile(profile: UserProfile) {
        (supportFragmentManager.findFragmentByTag("f0") as? CandidateListFragment)?.onConfirmProfile(profile)
    }

    fun onChangeFaultLanguageConfig(isChecked: Boolean) {
        (supportFragmentManager.findFragmentByTag("f0") as? CandidateListFragment)?.onChangeFaultLanguageConfig(isChecked)
    }

    // toolbars

    fun setSearchedTag(tag: String) {
        // The tag label takes the logo's place until clearSearchedTag swaps them back.
        binding.searchedTag.text = getString(R.string.tag_hash, tag)
        binding.searchedTagLayout.visibility = View.VISIBLE
        binding.mainLogo.visibility = View.GONE
    }

    fun clearSearchedTag() {
        binding.searchedTagLayout.visibility = View.GONE
        binding.mainLogo.visibility = View.VISIBLE
    }

    fun enableConversationDialogMenu(show: Boolean, closed: Boolean?) {
        selectionToolbar.visibility = if (show) View.VISIBLE else View.GONE
        binding.mainToolbar.visibility = if (show) View.GONE else View.VISIBLE
        // closed true hides the Leave item, and false or null shows it. Hiding the toolbar leaves
        // its items as they are.
        if (show) enableConversationDialogLeave(closed != true)
    }

    fun enableConversationDialogLeave(enable: Boolean) {
        selectionToolbar.menu.findItem(R.id.action_leave).isVisible = enable
    }

    fun enableConversationDialogPinOrUnpin(showUnpin: Boolean) {
        // Exactly one of pin and unpin is visible after each call.
        selectionToolbar.menu.findItem(R.id.action_pin).isVisible = !showUnpin
        selectionToolbar.menu.findItem(R.id.action_unpin).isVisible = showUnpin
    }

    fun setConversationDialogToolbarTitle(title: String) {
        selectionToolbar.title = title
    }

    // navigation

    @JvmOverloads
    fun openIapSubscriptionFragment(type: PremiumType, featurePage: Int = 0) {
        // Java callers get a one-argument form with feature page 0 from @JvmOverloads.
        val fragment = SubscriptionFragment()
        fragment.arguments = Bundle().apply { putInt(SubscriptionFragment.SELECTED_PREMIUM_TYPE, type.value) }
        fragment.setInitFeaturePage(featurePage)
        // Unlike addOverlay, this is not put on the back stack. isClickedShowSubscription reports
        // true while a fragment with this tag is added.
        supportFragmentManager.beginTransaction().add(R.id.main_root, fragment, SUBSCRIPTION_TAG).commit()
    }

    fun isClickedShowSubscription() = supportFragmentManager.findFragmentByTag(SUBSCRIPTION_TAG) != null

    fun openIapSuperInviteFragment() {
        val fragment = IapSuperInviteFragment()
        fragment.arguments = Bundle().apply { putInt(IapSuperInviteFragment.PREMIUM_TYPE_EXTRA, premiumType.value) }
        // Also added without a back-stack entry, and it carries the current premium type.
        supportFragmentManager.beginTransaction().add(R.id.main_root, fragment, IapSuperInviteFragment.IN_APP_PRODUCT_FRAGMENT_TAG).commit()
    }

    fun openInAppBrowser(url: String) = addOverlay(InAppBrowserFragment.newInstance(url), "IN_APP_BROWSER_FRAGMENT")

    fun lookupUri(url: String) = openInAppBrowser(if (url.startsWith("http")) url else "https://$url")

    fun openEnrollActivity() {
        // Tells EnrollActivity which screen opened it.
        startActivity(Intent(this, EnrollActivity::class.java).putExtra(EnrollActivity.EXTRAS_FROM_ACTIVITY, "MainActivity"))
    }

    fun showDobYearConfirmationDialog(year: Int) {
        ConfirmationBottomSheetDialogFragment.newInstance()
            .title(getString(R.string.main_dob_year_confirmation_title, year))
            .positiveButton(getString(R.string.btn_confirm)) {
                // The year is sent only after confirmation. On success the profile page records it
                // and checks the age filter. On failure a snackbar appears and the filter is left
                // as it was.
                call(api.updateBirthYear(BirthYear(year)), object : FetchCallbackWrapper<Response<Void>>(TAG) {
                    override fun onSuccess(response: Response<Void>) {
                        profilePage()?.run { onBirthYearSet(); setAgeFilterChecked(true) }
                    }

                    override fun onFail(err: ErrorResponse) = showError()
                })
            }
            .negativeButton(getString(R.string.btn_cancel)) { onCancelDobYearBottomSheetDialog() }
            .show(supportFragmentManager, "DOB_YEAR_CONFIRMATION")
    }

    fun onCancelDobYearBottomSheetDialog() {
        // Also runs from the dialog's cancel button, so a declined year leaves the age filter
        // unchecked.
        profilePage()?.setAgeFilterChecked(false)
    }

    fun notifyServerAndRemoveNFTAvatar() = call(api.removeNftAvatar(), object : FetchCallbackWrapper<Response<Void>>(TAG) {
        override fun onSuccess(response: Response<Void>) {
            // Local NFT data is cleared only after the server confirms. nft_profile is removed
            // from the cached profile JSON. With no cached profile, only the avatar URL and
            // verified flag change.
            val profile = pref.getString("profile", null)?.let { Gson().fromJson(it, JsonObject::class.java) }
            profile?.remove("nft_profile")
            pref.edit().remove("NFT_AVATAR_URL").putBoolean("NFT_IS_VERIFIED", false)
                .apply { if (profile != null) putString("profile", profile.toString()) }.apply()
        }

        override fun onFail(err: ErrorResponse) = showError()
    })

    fun loadNFTAvatarToProfile(url: String?) {
        // A null url is stored as null, which SharedPreferences handles as removing the key.
        pref.edit().putString("NFT_AVATAR_URL", url).apply()
    }

    // zlip

    fun isZlipFeatureEnabled() = zlipFeatureEnabled

    fun setIsZlipFeatureEnabled(enabled: Boolean) {
        // Changes only the in-memory flag. onCreate reads it again from the
        // IS_ZLIP_ENABLE_OVERRIDE preference.
        zlipFeatureEnabled = enabled
    }

    fun getmFirebaseRemoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    /**
     * Both conditions must hold. A profile with userID -1 or no username counts as unregistered.
     */
    fun isZlipUserProfileValid() = mZlipUserProfile.userID != -1 && mZlipUserProfile.username != null

    fun updateUserProfile(profile: ZlipUserProfile) {
        mZlipUserProfile = profile
    }

    fun onZlipUserRegistered() {
        profilePage()?.setLayoutZlipProfile(zlipFeatureEnabled)
    }

    fun onZlipCenterBtnClicked() {
        // Unregistered users get the username editor, set to open the zlip list afterwards.
        if (isZlipUserProfileValid()) openZlipFragment(null) else openZlipUsernameEditFragment(null, true)
    }

    fun openZlipFragment(item: ZlipItem?) = addOverlay(ZlipFragment.newInstance(item), ZLIP_FRAGMENT_TAG)

    fun openZlipFragmentAndInsertNewZlip(item: ZlipItem) {
        // Removes the creation screen and any overlays above it. popBackStack is queued, so the
        // lookup below runs before that removal. An attached feed gets the item at its top.
        // Otherwise a new feed is added carrying it.
        supportFragmentManager.popBackStack(ZLIP_CREATION_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val feed = supportFragmentManager.findFragmentByTag(ZLIP_FRAGMENT_TAG) as? ZlipFragment
        if (feed != null) feed.insertCreatedZlipToTop(item) else addOverlay(ZlipFragment.newInstanceAndInsertZlip(item), ZLIP_FRAGMENT_TAG)
    }

    fun openZlipDetailFragment(selectedZlipItem: ZlipItem, autoReply: Boolean, autoReact: Boolean) =
        addOverlay(ZlipDetailFragment.newInstance(selectedZlipItem, autoReply, autoReact), ZLIP_DETAIL_TAG, android.R.id.content)

    fun openZlipDetailByPostIDAndReplyToComment(postId: Long, commentId: Int, canReply: Boolean, shouldShowKeyboard: Boolean) =
        addOverlay(ZlipDetailFragment.newInstanceFromPostID(postId, commentId, canReply, shouldShowKeyboard), ZLIP_DETAIL_TAG, android.R.id.content)

    fun openZlipProfileFragment(userId: Int) =
        addOverlay(ZlipProfileFragment.newInstance(userId == mZlipUserProfile.userID, userId), ZlipProfileFragment.TAG)

    fun openZlipProfileFragment(userId: Int, viewCount: Long, postCount: Int) =
        addOverlay(ZlipProfileFragment.newInstanceSelfProfile(true, userId, viewCount, postCount), ZlipProfileFragment.TAG)

    fun openZlipUsernameEditFragment(username: String?, shouldOpenZlipList: Boolean) =
        addOverlay(ZlipUsernameEditFragment.newInstance(username, shouldOpenZlipList), ZlipUsernameEditFragment.TAG)

    fun openZlipCreationFragmentOrCta() {
        if (isZlipUserProfileValid()) addOverlay(ZlipCreationFragment.newInstance(), ZLIP_CREATION_TAG)
        else openZlipUsernameEditFragment(null, false)
    }

    fun openNotificationCenter() {
        // The badge count is cleared locally when the centre opens. The server is not told here.
        mZlipNotificationBadgeCount = 0
        addOverlay(ZlipNotificationCenterFragment.newInstance(), "ZLIP_NOTIFICATION_CENTER_FRAG")
    }

    fun openShareZlipPopup(postID: String) = call(zlipApi.getPostShareURL(postID), object : FetchCallbackWrapper<Response<PostShareUrl>>(TAG) {
        override fun onSuccess(response: Response<PostShareUrl>) {
            // A missing body or url shows the error snackbar instead of the chooser. The return
            // exits onSuccess with showError's result.
            val url = response.body()?.url ?: return showError()
            val send = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, url).setType("text/plain")
            startActivity(Intent.createChooser(send, getString(R.string.zlip_post_share_link_choose_title)))
        }

        override fun onFail(err: ErrorResponse) = showError()
    })

    /**
     * Uses the caller's callback, which is disposed with this activity like any other call.
     */
    fun onClickZlipVote(body: VoteBody, callback: FetchCallbackWrapper<Response<Void>>) = call(zlipApi.voteZlip(body), callback)

    fun hideZlip(postID: Long, position: Int, previewPosition: Int, fragment: CandidateListFragment) {
        ConfirmationBottomSheetDialogFragment.newInstance()
            .title(getString(R.string.zlip_hide_confirmation_title))
            .body(getString(R.string.zlip_hide_confirmation_body))
            .positiveButton(getString(R.string.btn_hide)) {
                it.clearPositiveListeners()
                // The page removes the item before the server call is made. The result of the hide
                // request is ignored.
                fragment.onConfirmHideZlip(postID, position, previewPosition)
                call(zlipApi.hideZlip(ZlipHideMuteBody(postID, 0)), object : FetchCallbackWrapper<Response<Void>>(TAG) {
                    override fun onSuccess(response: Response<Void>) {}
                    override fun onFail(err: ErrorResponse) {}
                })
            }
            .negativeButton(getString(R.string.btn_cancel), null)
            .show(supportFragmentManager, "zlip_hide")
    }

    fun reportZlip(postID: Long, position: Int, root: View) {
        ZlipFlagBottomSheetDialogFragment.newInstance(zlipApi, postID, 0, null, root)
            .show(supportFragmentManager, ZlipFlagBottomSheetDialogFragment.TAG)
    }

    override fun scrollDetailToTopIfVisible(zlipId: String) {
        // Scrolls the detail overlay's list to its first item when that overlay exists and has a
        // view.
        supportFragmentManager.findFragmentByTag(ZLIP_DETAIL_TAG)?.view
            ?.findViewById<RecyclerView>(R.id.recycler_view)?.smoothScrollToPosition(0)
    }

    override fun openDetailFromFloatingBar(zlip: FloatingVoizeZlipSnapshot) =
        openZlipDetailFragment(zlip.toStubParentZlipItem(), autoReply = false, autoReact = false)

    /** The four pages; badges sit on their bottom-navigation items. */
    class ViewPagerAdapter(private val activity: MainActivity) : FragmentStateAdapter(activity) {
        private var pastInvitationCount = 0
        // Adds up without redrawing. showTotalUnreadMsg puts it on the chat badge.
        private var totalUnreadMsg = 0

        // Must match the size of navIds and the 0..3 range that page(), pages() and handleIntent
        // use.
        override fun getItemCount() = 4

        // a page asked for before the pager made it: added now under the pager's tag (so it is set up), then taken out and handed to the pager when it makes the page
        private val early = HashMap<Int, Fragment>()

        // The removal is committed right away, so the tag and fragment are free before the pager
        // adds the instance itself. Positions after 2 all give ProfileFragment.
        override fun createFragment(position: Int): Fragment = early.remove(position)?.also { activity.supportFragmentManager.beginTransaction().remove(it).commitNow() } ?: when (position) {
            0 -> CandidateListFragment()
            1 -> PastInvitationsFragment()
            2 -> ConversationDialogFragment()
            else -> ProfileFragment()
        }

        // Returns the attached fragment when the tag exists. Otherwise createFragment builds a new
        // one, because early holds nothing for a missing tag. commitNow makes the fragment added
        // before this returns.
        fun getItem(position: Int): Fragment = activity.supportFragmentManager.findFragmentByTag("f$position")
            ?: createFragment(position).also { early[position] = it; activity.supportFragmentManager.beginTransaction().add(it, "f$position").commitNow() }

        private fun badge(position: Int, count: Int): BadgeDrawable =
            activity.binding.bottomNavigationView.getOrCreateBadge(activity.navIds[position]).apply {
                number = count
                // The badge is hidden at 0 or below, but its number is still set.
                isVisible = count > 0
            }

        fun updatePastInvitationBadgeNumbers(count: Int) {
            pastInvitationCount = count
            badge(1, count)
        }

        // Example: a count of 2 becomes 3 and the badge shows 3.
        fun addPastInvitationCount() = updatePastInvitationBadgeNumbers(pastInvitationCount + 1)

        fun clearPastInvitationCount() = updatePastInvitationBadgeNumbers(0)

        fun addTotalUnreadMsg() = addTotalUnreadMsg(1)

        fun addTotalUnreadMsg(count: Int) {
            totalUnreadMsg += count
        }

        fun clearTotalUnreadMsg() {
            totalUnreadMsg = 0
        }

        fun showTotalUnreadMsg() {
            badge(2, totalUnreadMsg)
        }

        companion object {
            /**
             * Java callers get the past-invitation badge this way, redrawn with the stored count.
             */
            @JvmStatic fun getPastInvitationBadge(adapter: ViewPagerAdapter) = adapter.badge(1, adapter.pastInvitationCount)
        }
    }

    companion object {
        private const val TAG = "MainActivity"
        private const val SUBSCRIPTION_TAG = "SUBSCRIPTION_FRAGMENT"
        private const val ZLIP_FRAGMENT_TAG = "ZLIP_FRAGMENT"
        private const val ZLIP_CREATION_TAG = "ZLIP_CREATION_FRAGMENT"
        private const val ZLIP_DETAIL_TAG = "ZLIP_DETAIL_FRAG"

        // package accessors used by MainActivity$8 (app config) and MainActivity$9 (billing)
        @JvmStatic fun getViewPagerAdapter(a: MainActivity) = a.viewPagerAdapter
        @JvmStatic fun getPremiumType(a: MainActivity) = a.premiumType
        @JvmStatic fun getMaxActiveConversation(a: MainActivity) = a.maxActiveConversation
        @JvmStatic fun setMaxActiveConversation(a: MainActivity, value: Int) { a.maxActiveConversation = value }
        /**
         * Goes through the property setter, so it also restamps when the free count was read.
         */
        @JvmStatic fun setInviteSuperSendFreeRemaining(a: MainActivity, value: Int) { a.superInviteRemainingFree = value }
        @JvmStatic fun setInviteSuperSendIapRemaining(a: MainActivity, value: Int) { a.superInviteRemainingIap = value }
        @JvmStatic fun getSuperInviteCount(a: MainActivity) = a.superInviteRemainingFree
        @JvmStatic fun getInviteSuperSendIap(a: MainActivity) = a.superInviteRemainingIap
        @JvmStatic fun setRegion(a: MainActivity, value: Int) { a.region = value }
        @JvmStatic fun setMaxNormalInviteCount(a: MainActivity, value: Int) { a.maxNormalInviteCount = value }
        @JvmStatic fun setMaxSuperInviteInvitationCount(a: MainActivity, value: Int) { a.maxSuperInviteInvitationCount = value }
        @JvmStatic fun setPastInviteNormalAcceptRemaining(a: MainActivity, value: Int) { a.pastInviteNormalAcceptRemaining = value }
        @JvmStatic fun setGoldOfferHasMultiplePhases(a: MainActivity, value: Boolean) { a.goldOfferHasMultiplePhases = value }
    }
}
