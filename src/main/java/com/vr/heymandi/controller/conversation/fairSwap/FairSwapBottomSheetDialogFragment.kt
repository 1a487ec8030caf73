/*
 * Runs the fair swap bottom sheet for one conversation, where each side uploads a photo and can
 * view the other's photo for a limited time. A caller builds it with newInstance, which stores the
 * conversation, both users and the status in fields. onCreateDialog then reads those fields to
 * choose between the progress layout and the status layout, loads cached thumbnails, and paints
 * the status. Uploads, views and server replies write to the ObjectBox conversation and user
 * boxes. Each of these then goes through setPhotoExchangeStatus, so the status texts and circles
 * are redrawn from a single place. Child layouts call back into the public methods to switch
 * between the status, photo selection and photo viewer screens.
 */
package com.vr.heymandi.controller.conversation.fairSwap

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.TransitionManager

import com.stfalcon.imageviewer.StfalconImageViewer
import com.stfalcon.imageviewer.loader.ImageLoader

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vr.heymandi.R
import com.vr.heymandi.controller.conversation.ConversationConfigListener
import com.vr.heymandi.controller.general.ConfirmationBottomSheetDialogFragment
import com.vr.heymandi.controller.inAppPurchase.SubscriptionFragment
import com.vr.heymandi.databinding.LayoutFairSwapBottomSheetBinding
import com.vr.heymandi.fetch.Fetch
import com.vr.heymandi.fetch.FetchAPI
import com.vr.heymandi.fetch.FetchCallbackWrapper
import com.vr.heymandi.fetch.models.Conversation
import com.vr.heymandi.fetch.models.ConversationUser
import com.vr.heymandi.fetch.models.Conversation_
import com.vr.heymandi.fetch.models.ErrorResponse
import com.vr.heymandi.fetch.models.PhotoViewedOrCapturedBody
import com.vr.heymandi.utils.ObjectBox
import com.vr.heymandi.utils.ScreenshotDetectionDelegate
import com.vr.heymandi.utils.SnackBarUtils
import com.vr.heymandi.utils.UiUtils

import io.objectbox.Box

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import okhttp3.ResponseBody

import retrofit2.Response

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Listens for key events on its own dialog so that a back press can close the photo selection
 * wizard without closing the sheet.
 */
class FairSwapBottomSheetDialogFragment : BottomSheetDialogFragment(), DialogInterface.OnKeyListener {

    /**
     * Compared against the invitor's and the chosen user's cid to decide which side's status to
     * record. It is set only by newInstance, so it is null after the system recreates the
     * fragment.
     */
    private var cid: Long? = null

    /**
     * Its id keys the thumbnail file names and every query against the conversation box, which is
     * why most methods dereference it with !!.
     */
    var conversation: Conversation? = null

    /**
     * photoID and photoViewed on this user decide which status text and circles are shown and
     * whether the photo may still be replaced.
     */
    var conversationUserSelf: ConversationUser? = null

    /**
     * The photo this fragment downloads and times. Its photoViewTimeRemaining is written back to
     * ObjectBox when the viewer closes.
     */
    var conversationUserCounterPart: ConversationUser? = null

    /**
     * Copied from the conversation in newInstance and handed to the progress layout when it is
     * built. Later updates arrive through notifyFairSwapProgressChanged.
     */
    var mFairSwapProgress: Int = 0

    /**
     * Non-null only when onCreateDialog found the status not_max_progress. Every later use is
     * null-safe, so progress updates on the status layout do nothing.
     */
    var mFairSwapProgressLayout: FairSwapProgressLayout? = null

    /**
     * Screenshot detection is switched on only while the counterpart photo viewer is open.
     */
    var mScreenshotDetectionDelegate: ScreenshotDetectionDelegate? = null

    /**
     * Registered in onCreate and unregistered in onDestroy. Its result callback either opens the
     * gallery or offers the app settings page.
     */
    var requestReadStoragePermissionLauncher: ActivityResultLauncher<String>? = null

    /**
     * Created in onCreateDialog for the saved server region, so network calls made before the
     * dialog exists would hit an uninitialised lateinit.
     */
    lateinit var api: FetchAPI

    /**
     * Can be set before the dialog exists, because newInstance sets it through
     * setPhotoExchangeStatus. The redraw is skipped then and onCreateDialog paints it later.
     */
    private var mPhotoExchangeStatus: FairSwapStatus? = null

    /**
     * Constructed in onCreateDialog and reused each time the wizard opens. It is added to and
     * removed from bottomSheetContainer rather than recreated.
     */
    private lateinit var mPhotoSelectionLayout: PhotoSelectionLayout

    /**
     * Null until onCreateDialog runs. notifyPhotoExchangeStatusChanged uses this null check to
     * know that the views do not exist yet.
     */
    private var mBottomSheetBehavior: BottomSheetBehavior<View>? = null

    lateinit var mBinding: LayoutFairSwapBottomSheetBinding

    /**
     * Box of persisted conversations, queried by id whenever a counter or the fair swap status
     * changes.
     */
    private lateinit var  mConversationBox: Box<Conversation>

    /**
     * Registered alongside the storage permission launcher. A successful capture is handed to the
     * photo selection layout.
     */
    var takePictureLauncher: ActivityResultLauncher<Uri>? = null

    lateinit var mDialog: BottomSheetDialog

    /**
     * The Material design_bottom_sheet frame, used as the scene root for every delayed transition
     * in this class.
     */
    private lateinit var mBottomSheet: ViewGroup

    /**
     * Created once per dialog. It is shown directly unless the progress layout is shown instead,
     * and it is re-added by openFairSwapStatusLayout.
     */
    private lateinit var mStatusLayout: FairSwapStatusLayout

    /**
     * Non-null only while a counterpart photo is open. The dismiss listener clears it so the
     * download callback stops updating a closed viewer.
     */
    var mImageViewer: StfalconImageViewer<File>? = null

    /**
     * Acts as the "viewer is open" flag, because openViewPhotoLayout returns early while it is
     * set. It is cleared in the viewer's dismiss listener.
     */
    var mViewPhotoLayout: ViewPhotoHelperLayout? = null

    /**
     * Receives the instant unlock request from the gold confirmation dialog.
     */
    var conversationConfigListener: ConversationConfigListener? = null

    /**
     * Updates the status layout based on the state of mPhotoExchangeStatus.
     */
    private fun notifyPhotoExchangeStatusChanged() {
        // Redrawing needs the behavior and views created in onCreateDialog, so calls made from
        // newInstance only record the status.
        val bottomSheetBehavior = mBottomSheetBehavior ?: return

        // Skips the redraw when the fragment is detached, because getString and the bindings need
        // an attached fragment.
        if (!isAdded) {
            return
        }

        // A hidden sheet is not redrawn. The next status change repaints it, since every branch
        // sets its texts from scratch.
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            return
        }

        // In the circles, a grey stroke means that side's photo has been viewed and a primary
        // stroke means it has not. not_max_progress and null match no branch and leave the layout
        // untouched.
        when (mPhotoExchangeStatus) {

            // The progress limit was reached but no photo exists yet, so only the two texts change
            // and the circles keep their current state.
            FairSwapStatus.max_progress_reached -> {
                mStatusLayout.binding.title.text =
                    getString(R.string.fair_swap_no_photo_uploaded_title)
                mStatusLayout.binding.content.text =
                    getString(R.string.fair_swap_no_photo_uploaded_content)
            }

            // The two single-upload statuses are handled alike: whether the local user has a
            // photoID decides which side's circle becomes visible and which text is shown.
            FairSwapStatus.invitor_uploaded, FairSwapStatus.chosen_uploaded -> {
                val title: String
                val content: String

                // If the counterpart was the uploader, the self circle is not touched, so
                // setSelfPhotoCircleStatus does not hide the self upload icon in that branch.
                if (conversationUserSelf!!.photoID != null) {  // self has uploaded photo
                    setSelfPhotoCircleStatus(false)
                    mStatusLayout.binding.selfImageStatusCircle.visibility = View.VISIBLE

                    title = getString(R.string.fair_swap_self_uploaded_widget_title)
                    content = getString(R.string.fair_swap_self_uploaded_widget_content)
                } else {
                    setCounterpartPhotoCircleStatus(false)
                    mStatusLayout.binding.counterpartStatusCircle.visibility = View.VISIBLE

                    title = getString(R.string.fair_swap_counterpart_uploaded_widget_title)
                    content = getString(R.string.fair_swap_counterpart_uploaded_widget_content)
                }

                mStatusLayout.binding.title.text = title
                mStatusLayout.binding.content.text = content
            }

            // Both photos exist and neither has been viewed, so both circles use the primary
            // stroke.
            FairSwapStatus.both_side_uploaded -> {
                mStatusLayout.binding.title.text =
                    getString(R.string.fair_swap_both_uploaded_widget_title)
                mStatusLayout.binding.content.text =
                    getString(R.string.fair_swap_both_uploaded_widget_content)

                mStatusLayout.binding.counterpartStatusCircle.visibility = View.VISIBLE
                mStatusLayout.binding.selfImageStatusCircle.visibility = View.VISIBLE

                setCounterpartPhotoCircleStatus(false)
                setSelfPhotoCircleStatus(false)
            }

            // conversationUserSelf.photoViewed means the local user's photo was viewed. For
            // example, if it is true, the self circle turns grey, the counterpart circle stays
            // primary, and the text says the counterpart viewed the local user's photo.
            FairSwapStatus.invitor_photo_viewed, FairSwapStatus.chosen_photo_viewed -> {
                mStatusLayout.binding.counterpartStatusCircle.visibility = View.VISIBLE
                mStatusLayout.binding.selfImageStatusCircle.visibility = View.VISIBLE

                val title = getString(R.string.fair_swap_viewed_widget_title)
                val content: String
                // Only one side has viewed at this point, so the flag on the local user alone
                // picks which circle turns grey.
                if (conversationUserSelf!!.photoViewed) {
                    setCounterpartPhotoCircleStatus(false)
                    setSelfPhotoCircleStatus(true)

                    content = getString(R.string.fair_swap_message_counterpart_viewed_self)
                } else {
                    setCounterpartPhotoCircleStatus(true)
                    setSelfPhotoCircleStatus(false)

                    content = getString(R.string.fair_swap_message_self_viewed_counterpart)
                }

                mStatusLayout.binding.title.text = title
                mStatusLayout.binding.content.text = content
            }

            // Reuses the "both uploaded" title and changes only the body text.
            FairSwapStatus.both_side_viewed -> {

                mStatusLayout.binding.counterpartStatusCircle.visibility = View.VISIBLE
                mStatusLayout.binding.selfImageStatusCircle.visibility = View.VISIBLE

                setCounterpartPhotoCircleStatus(true)
                setSelfPhotoCircleStatus(true)

                mStatusLayout.binding.title.text =
                    getString(R.string.fair_swap_both_uploaded_widget_title)
                mStatusLayout.binding.content.text =
                    getString(R.string.fair_swap_both_viewed_photo_widget_content)
            }

            else -> {
            }
        }
    }

    /**
     * true gives the grey "viewed" stroke and false gives the primary "not yet viewed" stroke.
     */
    private fun setCounterpartPhotoCircleStatus(photoViewed: Boolean) {
        if (photoViewed) {
            mStatusLayout.binding.counterpartStatusCircle
                .setImageResource(R.drawable.bkg_grey_oval_stroke)
        } else {
            mStatusLayout.binding.counterpartStatusCircle
                .setImageResource(R.drawable.bkg_primary_oval_stroke)
        }
    }

    /**
     * Every call also hides the self upload icon, so any status that draws the self circle removes
     * the upload prompt.
     */
    private fun setSelfPhotoCircleStatus(photoViewed: Boolean) {
        mStatusLayout.binding.imgSelfImageUpload.visibility = View.INVISIBLE
        if (photoViewed) {
            mStatusLayout.binding.selfImageStatusCircle
                .setImageResource(R.drawable.bkg_grey_oval_stroke)
        } else {
            mStatusLayout.binding.selfImageStatusCircle
                .setImageResource(R.drawable.bkg_primary_oval_stroke)
        }
    }

    /// Increments the stored count of uploaded fair swap photos of this conversation.
    fun addPhotoUploadedCount() {
        // Reads the stored copy of the conversation by id rather than using the in-memory object,
        // so the counter is increased on what ObjectBox holds. A missing row is ignored.
        val databaseConversation =
            mConversationBox.query(Conversation_.id.equal(conversation!!.id.toInt()))
                .build().findFirst() as Conversation?

        if (databaseConversation != null) {
            databaseConversation.fairSwapUpdateLoadedCount += 1
            mConversationBox.put(databaseConversation)
        }
    }

    /**
     * Write the selfie [Bitmap] to internal directory as small thumbnail
     */
    @Throws(IOException::class)
    fun exportFileAsThumbnail(bitmapImage: Bitmap, photoId: Int): File? {
        // Always writes the self-side name, because only the local user's selfie is exported here.
        // An older file with the same name is deleted first.
        val mypath = getThumbnailFile(photoId, true)

        if (mypath.exists()) {
            mypath.delete()
        }

        var fos: FileOutputStream? = null
        try {

            // JPEG at quality 100. Any exception while writing is caught and reported as a null
            // return instead of being thrown to the caller.
            fos = FileOutputStream(mypath)
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()

        } catch (e: Exception) {
            e.printStackTrace();
            return null
        }
        return mypath
    }


    /**
     * Fills the self or counterpart avatar in the status layout from the thumbnail cache.
     */
    fun loadThumbnailFromDir(photoId: Int, isSelf: Boolean) {
        // requireContext would throw when detached, so a missing context ends the call quietly.
        if (context == null) {
            return
        }

        val thumbnailFile = getThumbnailFile(photoId, isSelf)

        val targetImageView = if (isSelf) {
            mStatusLayout.binding.selfImage
        } else {
            mStatusLayout.binding.counterpartImage
        }

        // A missing thumbnail leaves the image view as it was instead of clearing it.
        if (thumbnailFile.exists()) {
            Glide.with(requireContext())
                .load(thumbnailFile)
                .dontAnimate()
                .into(targetImageView)
        }
    }

    /**
     * Gets the thumbnail file name as pattern:
     * [Conversation.getId]_[self / counterpart]_[photoId].jpeg
     */
    private fun getThumbnailFile(photoId: Int, isSelf: Boolean): File {

        // The name joins the conversation id, the side prefix and the photo id. For example,
        // conversation 42 and self photo 7 give "42_self_7.jpeg", and the same ids for the
        // counterpart give "42_counterpart_7.jpeg".
        return File(
            FairSwapUtils.getThumbnailDirectory(requireContext()),
            "${conversation!!.id}_${if (isSelf) FILE_NAME_PREFIX_SELF else FILE_NAME_PREFIX_COUNTERPART}_${photoId}.jpeg"
        )

    }


    /**
     * Stores the progress so a layout built later starts from it, and moves the bar at once if the
     * progress layout exists.
     */
    fun notifyFairSwapProgressChanged(progress: Int) {
        mFairSwapProgress = progress
        mFairSwapProgressLayout?.binding?.progressbar?.progress = progress
    }

    /**
     * The launchers are registered here because the Activity Result API refuses registration once
     * the fragment has reached STARTED.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        requestReadStoragePermissionLauncher = registerReadStoragePermissionLauncher()
        takePictureLauncher = registerForTakingPictureResult()
        // The system recreated the sheet without its conversation and users (they are not in the
        // arguments), so there is nothing to show and it closes.
        if (conversation == null) {
            showsDialog = false
            dismiss()
        }
    }

    /**
     * Builds the whole sheet. It depends on newInstance having set the conversation and both
     * users, which it dereferences with !!.
     */
    @Suppress("RestrictedApi", "UNCHECKED_CAST")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        this.mDialog = dialog as BottomSheetDialog

        // The layout is inflated without a parent and then set as the dialog content, which wraps
        // it in the Material bottom sheet frame.
        val contentView = View.inflate(context, R.layout.layout_fair_swap_bottom_sheet, null)
        mBinding = LayoutFairSwapBottomSheetBinding.bind(contentView)
        mStatusLayout = FairSwapStatusLayout(this, requireContext())

        mConversationBox = ObjectBox.get().boxFor(Conversation::class.java)


        mDialog.setContentView(contentView)

        // After setContentView, the content's parent is the design_bottom_sheet frame, so both
        // lines refer to the same container.
        mBottomSheet = mDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        mBottomSheetBehavior = BottomSheetBehavior.from(contentView.parent as View)
        // Dragging is turned off so the sheet cannot be swiped away. The state changes only
        // through the open methods and transitionBottomSheet.
        mBottomSheetBehavior!!.isDraggable = false

        // A ConstraintSet is cloned from the container so the added child can be pinned to its
        // sides before the set is applied.
        val constraintSet = ConstraintSet()
        constraintSet.clone(mBinding.bottomSheetContainer)

        val binding = mBinding

        // Only not_max_progress shows the progress layout. Every other status, including null,
        // shows the status layout.
        if (mPhotoExchangeStatus == FairSwapStatus.not_max_progress) {
            mFairSwapProgressLayout = FairSwapProgressLayout(
                this,
                mFairSwapProgress,
                conversationUserSelf!!.gender.toInt(),
                conversationUserCounterPart!!.gender.toInt(),
                requireContext()
            )
            binding.bottomSheetContainer.addView(mFairSwapProgressLayout)
            // The numbers 6, 7 and 0 are ConstraintSet.START, ConstraintSet.END and
            // ConstraintSet.PARENT_ID, so the child's start and end are tied to the parent's,
            // which centres it horizontally.
            constraintSet.connect(mFairSwapProgressLayout!!.binding.fairSwapProgressBottomSheetRoot.id, 6, 0, 6)
            constraintSet.connect(mFairSwapProgressLayout!!.binding.fairSwapProgressBottomSheetRoot.id, 7, 0, 7)
        } else {
            // The same start and end pinning as above, applied to the status layout's root.
            binding.bottomSheetContainer.addView(mStatusLayout)
            constraintSet.connect(mStatusLayout.binding.fairSwapStatusBottomSheetRoot.id, 6, 0, 6)
            constraintSet.connect(mStatusLayout.binding.fairSwapStatusBottomSheetRoot.id, 7, 0, 7)
        }

        constraintSet.applyTo(binding.bottomSheetContainer)

        // Built after the status layout exists but not attached yet. openPhotoSelectionLayout adds
        // it when needed.
        mPhotoSelectionLayout = PhotoSelectionLayout(this, requireActivity())

        val sharedPreferences = requireContext()
            .getSharedPreferences("heymandi", Context.MODE_PRIVATE)
        // The region saved in preferences picks the backend. "ASIA" is used when none has been
        // stored.
        val selectedRegion = sharedPreferences.getString(
            "selected_server_region", "ASIA"
        )

        api = Fetch(selectedRegion!!).retrofit
            .create(FetchAPI::class.java)

        // complete status layout with thumbnails
        if (conversationUserSelf?.photoID != null) {
            loadThumbnailFromDir(conversationUserSelf!!.photoID!!.toInt(), true)
        }

        if (conversationUserCounterPart?.photoID != null) {
            loadThumbnailFromDir(conversationUserCounterPart!!.photoID!!.toInt(), false)
        }

        // This is the first redraw that can run, because the behavior now exists. It paints the
        // status that newInstance stored.
        notifyPhotoExchangeStatusChanged()

        // Registers this fragment's onKey so back presses reach it before the dialog's default
        // handling.
        mDialog.setOnKeyListener(this)

        // Only present on the progress layout. When the status layout is shown instead, no
        // listener is attached.
        mFairSwapProgressLayout?.binding?.btnUnlockFairswap?.setOnClickListener {
            val premiumTypeInInt = sharedPreferences
                .getInt(
                    getString(R.string.USER_PREMIUM_TYPE),
                    0
                )
            // A stored premium type that is not gold, including the default 0, leads to the
            // subscription screen. Gold users get the instant unlock confirmation instead.
            if (SubscriptionFragment.PremiumType.fromInteger(premiumTypeInInt)
                != SubscriptionFragment.PremiumType.gold
            ) {
                val goldBottomSheet = Bundle()
                goldBottomSheet.putInt(
                    "SELECTED_PREMIUM_TYPE",
                    SubscriptionFragment.PremiumType.gold.value,
                )
                val subscriptionFragment = SubscriptionFragment()
                subscriptionFragment.arguments = goldBottomSheet
                subscriptionFragment.setInitFeaturePage(6)
                requireActivity().supportFragmentManager.beginTransaction()
                    .add(android.R.id.content, subscriptionFragment, "SUBSCRIPTION_FRAGMENT")
                    .commit()
                // The sheet closes after the subscription fragment is added over the activity
                // content.
                dismiss()
            } else {
                // Show Unlock Instant Warning Bottom Sheet here
                val dialog = ConfirmationBottomSheetDialogFragment.newInstance()
                // Confirming asks the listener to unlock, then closes both this sheet and the
                // confirmation dialog. Cancelling closes only the confirmation dialog.
                dialog
                    .title(getString(R.string.fair_swap_start_confirmation_title))
                    .body(getString(R.string.fair_swap_start_confirmation_content))
                    .reminder(getString(R.string.fair_swap_start_confirmation_reminder))
                    .positiveButton(
                        getString(R.string.fair_swap_start_confirmation_button),
                        listener = {
                            conversationConfigListener?.unlockFairSwapInstant()
                            dismiss()
                            it!!.dismiss()
                        })
                    .negativeButton(getString(R.string.btn_cancel), listener = {
                        it.dismiss()
                    })

                dialog.animationIntroRes = R.raw.exposure_intro
                dialog.animationLoopRes = R.raw.exposure_loop

                val themeResId = UiUtils.themeAttributeToRes(
                    R.attr.drawable_bottom_sheet_dialog_hey_gold_cta_bkg, requireContext()
                )
                dialog.setBackgroundRes(themeResId)
                dialog.show(requireActivity().supportFragmentManager, "fair_swap_photo_permission")
            }
        }

        binding.generalBkgLayout.btnCloseDialog.setOnClickListener {
            this@FairSwapBottomSheetDialogFragment.dismiss()
        }

        return mDialog
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases both launchers registered in onCreate.
        requestReadStoragePermissionLauncher?.unregister()
        takePictureLauncher?.unregister()
    }

    /**
     * Returning true consumes the key. Returning false lets the dialog run its own handling, which
     * closes the sheet on back.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (event != null) {
            // Only the key-up of back is handled, so the down event falls through to the false
            // return.
            if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                // close the photo selection layout on back press
                if (mBinding.bottomSheetContainer
                        .findViewById<View>(R.id.layout_fair_swap_photo_selection_root) != null
                ) {
                    mPhotoSelectionLayout.dismiss()
                    // The wizard is still attached to the container, so this back press closes it
                    // and the sheet stays open.
                    return true
                }
            }
        }

        return false
    }

    /**
     * Swaps the photo selection wizard out for the status layout and collapses the sheet. Both
     * moves fall in one delayed transition on the sheet frame.
     */
    fun openFairSwapStatusLayout() {

        mBinding.generalBkgLayout.btnCloseDialog.visibility = View.VISIBLE

        // Changes made between beginDelayedTransition and endTransitions are recorded as a single
        // animated scene on mBottomSheet.
        TransitionManager.beginDelayedTransition(mBottomSheet)

        mBinding.bottomSheetContainer.removeView(mPhotoSelectionLayout)

        // The wizard ran expanded, so the sheet is collapsed back to its resting height for the
        // smaller status layout.
        mBottomSheetBehavior!!.setState(BottomSheetBehavior.STATE_COLLAPSED)

        // A View may have only one parent and addView throws otherwise, so the status layout is
        // first detached from wherever it sits.
        if (mStatusLayout.parent != null) {
            (mStatusLayout.parent as ViewGroup).removeView(mStatusLayout)
        }

        mBinding.generalBkgLayout.btnCloseDialog.visibility = View.VISIBLE
        mBinding.bottomSheetContainer.addView(mStatusLayout)

        // The progress layout, if present, is not removed here and stays in the container next to
        // the status layout.
        TransitionManager.endTransitions(mBottomSheet)
    }

    /**
     * Open fair swap photo selection wizard layout
     */
    fun openPhotoSelectionLayout() {
        // Once the local user's photo is marked as viewed it can no longer be replaced, and the
        // user gets a warning instead of the wizard.
        if (conversationUserSelf!!.photoViewed) {
            SnackBarUtils.createWarningSnackBar(
                mBinding.standardBottomSheet,
                R.string.fair_swap_click_self_thumbnail_viewed, true
            ).show()
            return
        }

        // if photo selection layout exist, do nothing
        if (mPhotoSelectionLayout.isShowing) {
            return
        }

        mBinding.generalBkgLayout.btnCloseDialog.visibility = View.GONE
        // The wizard prepares itself before it is attached below.
        mPhotoSelectionLayout.onShow()

        mBinding.generalBkgLayout.btnCloseDialog.visibility = View.GONE
        TransitionManager.beginDelayedTransition(mBottomSheet)

        // The status layout is taken out so that only the wizard occupies the container while the
        // sheet is expanded.
        mBinding.bottomSheetContainer.removeView(mStatusLayout)

        // set to full screen mode
        mBottomSheetBehavior!!.setState(BottomSheetBehavior.STATE_EXPANDED)

        mBinding.bottomSheetContainer.addView(mPhotoSelectionLayout)

        TransitionManager.endTransitions(mBottomSheet)
    }

    @SuppressLint("WrongConstant")
    fun openViewPhotoLayout() {
        // Only one viewer may exist at a time. The dismiss listener clears this field again.
        if (mViewPhotoLayout != null) { // if single viewing instance already exist, return
            return
        }

        // if counterpart have not uploaded image
        if (conversationUserCounterPart!!.photoID == null) {
            SnackBarUtils.createWarningSnackBar(
                mBinding.root,
                R.string.fair_swap_click_counterpart_thumbnail_no_uploaded,
                true
            ).show()

            return
        }

        // if self have not uploaded image
        if (conversationUserSelf!!.photoID == null) {
            SnackBarUtils.createWarningSnackBar(
                mBinding.root,
                R.string.fair_swap_click_counterpart_thumbnail_self_not_uploaded,
                true
            ).show()
            return
        }

        // the counterpart photo can still be viewed while view time remains
        if (conversationUserCounterPart!!.photoViewTimeRemaining == null ||
            conversationUserCounterPart!!.photoViewTimeRemaining != 0
        ) {

            // The check above lets two cases through: no remaining time recorded yet, or a
            // remaining time other than 0. A value of 0 falls to the "photo disappeared" warning
            // at the end.
            val countDownMinutes = conversationUserCounterPart!!.photoViewTimeRemaining
            val photoViewed = conversationUserCounterPart!!.photoViewed


            // No remaining time recorded yet means the full 30 seconds, the model's default.
            mViewPhotoLayout = ViewPhotoHelperLayout(
                this,
                countDownMinutes ?: 30,
                photoViewed,
                requireContext()
            )
            // we used existing thumbnail as an temporary image to fill image viewer.
            val ifExist = getThumbnailFile(conversationUserCounterPart!!.photoID!!.toInt(), false)
            // The viewer starts with the cached thumbnail. The download callback later swaps in
            // the full photo through updateImages.
            val listOfExistingImages = listOf(ifExist).toMutableList()

            // Loads each image shown by the viewer. It also reports the first real view back to
            // ViewPhotoHelperLayout.
            val loader = ImageLoader<File> { view, file ->
                if (view.javaClass == AppCompatImageView::class.java) {
                    // Views whose class is exactly AppCompatImageView get nothing from this
                    // loader. Only views of other classes get an image.
                    return@ImageLoader
                }

                // A missing file or a detached fragment means there is nothing to load and no
                // context for Glide.
                if (!file.exists() || !isAdded) {
                    return@ImageLoader;
                }

                Glide.with(requireContext())
                    .load(file)
                    .into(view)

                // if successful exchange viewing, only then set viewing status
                if (file.startsWith(
                        FairSwapUtils.getFairSwapPhotoInternalDirectory(requireContext())
                    )
                ) {

                    // The check on the file's directory, not the load itself, decides when the
                    // view starts counting. This lets the cached thumbnail and the downloaded
                    // photo be told apart by their path.
                    mViewPhotoLayout!!.onViewShown()
                }
            }

            // The overlay is the countdown layout. Swipe-to-dismiss is off, so the viewer closes
            // only through its dismiss path, and the listener below always runs its clean-up.
            mImageViewer =
                StfalconImageViewer.Builder<File>(context, listOfExistingImages, loader)
                    .withTransitionFrom(mStatusLayout.binding.counterpartImage)
                    .allowSwipeToDismiss(false)
                    .withOverlayView(mViewPhotoLayout)
                    .withDismissListener {
                        // The remaining tick count is divided by 60 with integer division before
                        // it is stored. For example, 1200 ticks store 20, while 59 ticks store 0,
                        // which makes the next open show the "photo disappeared" warning.
                        mViewPhotoLayout!!.onImageViewerDismiss()

                        // update the counterpart photo view time
                        conversationUserCounterPart!!.photoViewTimeRemaining =
                            mViewPhotoLayout!!.countDownRemainingTick / 60

                        conversationUserCounterPart!!.photoViewTimeRemaining

                        // The new remaining time is persisted so it survives closing the sheet. It
                        // is what the null or non-zero check reads on the next open.
                        ObjectBox.get()
                            .boxFor(ConversationUser::class.java)
                            .put(conversationUserCounterPart!!)

                        // Clearing both fields re-enables openViewPhotoLayout and tells the
                        // download callback that no viewer is open.
                        mViewPhotoLayout = null
                        mImageViewer = null

                        mScreenshotDetectionDelegate?.stopScreenshotDetection()
                    }.build()

            // show the image viewer, and listen to ongoing and future screen captures.
            mImageViewer!!.show()
            // Detection starts after the viewer is shown and is stopped in the dismiss listener,
            // so it covers only the time the photo is on screen.
            mScreenshotDetectionDelegate?.startScreenshotDetection()

            // Update local database attributes
            if (conversation != null) {
                // Every open that passes the checks adds one to the stored viewed count, whether
                // or not the download later succeeds.
                val currentConversation =
                    mConversationBox.query(
                        Conversation_.id.equal(conversation!!.id.toInt())
                    ).build().findFirst() as Conversation?

                if (currentConversation != null) {
                    // increase the view photo count
                    currentConversation.fairSwapPhotoViewedCount += 1
                    mConversationBox.put(currentConversation)
                }
            }

            // send to backend the view request
            val callback =
                object : FetchCallbackWrapper<Response<ResponseBody>>(
                    requireActivity().localClassName
                ) {

                    // Runs on the main thread because of observeOn in the subscription below.
                    override fun onSuccess(response: Response<ResponseBody>) {

                        // fragment may be detached by the time the fetch completes, protect it
                        if (!isAdded) {
                            return
                        }

                        // Saves the downloaded body to disk for this photo and conversation id.
                        // The returned file replaces the placeholder in the viewer.
                        val counterPartPhotoViewFile = FairSwapUtils.writeResponseBodyToDisk(
                            response.body()!!,
                            conversationUserCounterPart!!.photoID!!.toInt(),
                            conversation!!.id.toInt(),
                            true,
                            false,
                            requireContext()
                        )

                        // replace the thumbnail with the downloaded photo
                        mImageViewer?.updateImages(
                            listOf(
                                counterPartPhotoViewFile
                            )
                        )
                    }

                    // A failed download leaves the thumbnail in the viewer. Only the local
                    // throwable, if any, is printed.
                    override fun onFail(error: ErrorResponse?) {
                        if (error != null) {
                            error.localThrowable?.printStackTrace()
                        }
                    }
                }

            conversationUserCounterPart!!.photoID

            // The request runs on the IO scheduler and its result is delivered on the main thread,
            // where the callback touches views.
            api.getFairSwapPhoto(conversationUserCounterPart!!.photoID!!.toInt())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback)

        } else {
            // A remaining time of exactly 0 means the viewing time has been used up, so no viewer
            // opens.
            SnackBarUtils.createWarningSnackBar(
                mBinding.root,
                R.string.fair_swap_message_photo_disappeared,
                true
            ).show()
        }
    }

    /**
     * Launcher and callback for taking pictures
     */
    fun registerForTakingPictureResult(): ActivityResultLauncher<Uri> {
        // Only a successful capture is passed on. A cancelled camera leaves the wizard as it was.
        return registerForActivityResult(ActivityResultContracts.TakePicture(),
            { isSuccess ->
                if (isSuccess) {
                    // Assumes onCreateDialog has run, because mPhotoSelectionLayout is a lateinit.
                    mPhotoSelectionLayout.loadCameraPicture()
                }
            })
    }

    /**
     * Handles runtime permissions for reading from external storage.
     *
     * @return An instance of [ActivityResultLauncher]<[String]>.
     */
    fun registerReadStoragePermissionLauncher(): ActivityResultLauncher<String> {
        // Granted opens image loading in the wizard. Refused shows a dialog that either opens this
        // app's system settings page or just closes the wizard.
        return registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                // Permission is granted. Continue the action or workflow in your app.
                mPhotoSelectionLayout.loadImage(null)
            } else {
                // Both buttons close the wizard, so a denied permission always returns the user to
                // the status layout.
                val dialog = ConfirmationBottomSheetDialogFragment.newInstance()
                dialog
                    .title(getString(R.string.fair_swap_permission_photos_required_title))
                    .body(getString(R.string.fair_swap_permission_photos_required_content))
                    .positiveButton(
                        getString(R.string.settings),
                        listener = {
                            val intent = Intent()

                            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                            intent.data = Uri.fromParts(
                                "package", requireActivity().packageName, null
                            )

                            requireActivity().startActivity(intent)

                            mPhotoSelectionLayout.dismiss()
                        })
                    .negativeButton(getString(R.string.btn_cancel), listener = {
                        mPhotoSelectionLayout.dismiss()
                    })

                // Uses the same tag as the gold confirmation dialog above.
                dialog.show(requireActivity().supportFragmentManager, "fair_swap_photo_permission")
            }
        }
    }

    /**
     * Upload success, update UI and local database to show status.
     */
    fun selfieUploaded(selfiePhoto: File?, selfPhotoId: Int) {
        // update status layout view of self photo
        if (selfiePhoto != null) {
            // The new photo id is kept on the in-memory user and in ObjectBox, so later redraws
            // see that the local user has uploaded.
            conversationUserSelf!!.photoID = selfPhotoId
            ObjectBox.get().boxFor(ConversationUser::class.java).put(conversationUserSelf!!)
            // A null selfie file or a missing stored conversation means no status change and no
            // thumbnail update.
            val databaseConversation =
                mConversationBox.query(Conversation_.id.equal(conversation!!.id.toInt()))
                    .build().findFirst() as Conversation?

            if (databaseConversation != null) {

                // If the counterpart already has a photo, this upload completes the pair.
                // Otherwise cid decides which one-sided status is recorded.
                if (conversationUserCounterPart!!.photoID != null) {
                    databaseConversation.setFairSwapStatusAndCreateSystemMessage(
                        FairSwapStatus.both_side_uploaded.status,
                        cid
                    )
                } else {

                    // if uploader is the invitor
                    if (cid == databaseConversation.invitor.cid) {
                        databaseConversation.setFairSwapStatusAndCreateSystemMessage(
                            FairSwapStatus.invitor_uploaded.status,
                            cid
                        )
                    } else {
                        databaseConversation.setFairSwapStatusAndCreateSystemMessage(
                            FairSwapStatus.chosen_uploaded.status,
                            cid
                        )
                    }
                }

                // The stored conversation is saved before the status is read back from it, so the
                // UI shows exactly what was persisted.
                mConversationBox.put(databaseConversation)
                // The integer status is mapped back to the enum and redrawn through the single
                // status path.
                setPhotoExchangeStatus(FairSwapStatus.fromInteger(databaseConversation.fairSwapStatus))

                // The new selfie is shown directly from the uploaded file rather than from the
                // thumbnail cache.
                Glide.with(requireContext())
                    .load(selfiePhoto)
                    .dontAnimate()
                    .into(mStatusLayout.binding.selfImage)
            }
        }
    }

    /**
     * Every status change goes through here so the field and the status layout stay in step. Calls
     * made before onCreateDialog only set the field.
     */
    fun setPhotoExchangeStatus(status: FairSwapStatus) {
        mPhotoExchangeStatus = status
        notifyPhotoExchangeStatusChanged()
    }

    /**
     * Transits the specified sheet into the desired [state] of [BottomSheetBehavior].
     */
    fun transitBottomSheet(@BottomSheetBehavior.State state: Int) {
        // Wraps the state change in the same delayed-transition scene used by the open methods.
        TransitionManager.beginDelayedTransition(mBottomSheet)
        mBottomSheetBehavior!!.setState(state)
        TransitionManager.endTransitions(mBottomSheet)
    }

    /**
     * Notifies the server that the counterpart's photo has been viewed, then updates
     * the local counterpart and conversation fair swap status.
     */
    fun updateServerCounterpartPhotoViewed() {
        // The local counterpart and conversation are changed only after the server accepts the
        // call. A failure changes nothing locally.
        val callback: FetchCallbackWrapper<Response<Void>> =
            object : FetchCallbackWrapper<Response<Void>>(requireActivity().localClassName) {

                // Runs on the main thread, where it also redraws the status layout through
                // setPhotoExchangeStatus.
                override fun onSuccess(response: Response<Void>) {

                    // set on local side
                    conversationUserCounterPart!!.photoViewed = true
                    // The persisted counterpart flag turns the counterpart circle grey on the next
                    // redraw.
                    ObjectBox.get().boxFor(ConversationUser::class.java)
                        .put(conversationUserCounterPart!!)

                    // update conversation fair swap status
                    val databaseConversation =
                        mConversationBox.query(Conversation_.id.equal(conversation!!.id.toInt()))
                            .build().findFirst() as Conversation?

                    if (databaseConversation != null) {
                        // send from chosen
                        if (cid == databaseConversation.chosen.cid) {
                            // The chosen user viewing means the invitor's photo was viewed. For
                            // example, if cid equals chosen.cid, invitor_photo_viewed is recorded,
                            // and otherwise chosen_photo_viewed.
                            databaseConversation.setFairSwapStatusAndCreateSystemMessage(
                                FairSwapStatus.invitor_photo_viewed.status,
                                cid
                            )
                        } else {

                            databaseConversation.setFairSwapStatusAndCreateSystemMessage(
                                FairSwapStatus.chosen_photo_viewed.status,
                                cid
                            )
                        }

                        // The conversation is saved first, and the status is then read back from
                        // that saved copy, as in selfieUploaded.
                        mConversationBox.put(databaseConversation)
                        setPhotoExchangeStatus(FairSwapStatus.fromInteger(databaseConversation.fairSwapStatus))
                    }
                }

                override fun onFail(error: ErrorResponse) {
                    error.localThrowable?.printStackTrace()
                }

            }

        // The request body carries only the conversation id, and the server call runs off the main
        // thread.
        api.updatePhotoStatusViewed(PhotoViewedOrCapturedBody(conversation!!.id.toInt()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callback)
    }

    /**
     * Holds the log tag, the two side prefixes used in thumbnail file names, and the factory.
     */
    companion object {
        const val TAG = "ExchangePhotoBottomSheet"

        /**
         * Side marker placed between the conversation id and the photo id in thumbnail names.
         */
        const val FILE_NAME_PREFIX_SELF = "self"

        const val FILE_NAME_PREFIX_COUNTERPART = "counterpart"

        /**
         * create a new [FairSwapBottomSheetDialogFragment] instance.
         * Status will be loading in the onCreateDialog() of the show Dialog.
         *
         * @param photoExchangeStatus The current status of photo exchange process.
         */
        fun newInstance(
            conversation: Conversation,
            conversationUserSelf: ConversationUser,
            conversationUserCounterPart: ConversationUser,
            photoExchangeStatus: FairSwapStatus,
            cid: Long,
            screenshotDetectionDelegate: ScreenshotDetectionDelegate,
            conversationConfigListener: ConversationConfigListener
        ): FairSwapBottomSheetDialogFragment {
            // State is passed through fields, not arguments, so a system-recreated instance has
            // none of it. That is the reason onCreate dismisses an instance whose conversation is
            // null.
            val fragment = FairSwapBottomSheetDialogFragment()
            fragment.conversation = conversation
            fragment.conversationUserSelf = conversationUserSelf
            fragment.conversationUserCounterPart = conversationUserCounterPart
            // Called before the fragment is attached, so this only records the status. The redraw
            // happens in onCreateDialog.
            fragment.setPhotoExchangeStatus(photoExchangeStatus)
            fragment.cid = cid
            fragment.mScreenshotDetectionDelegate = screenshotDetectionDelegate
            // The progress stored on the conversation becomes the starting value of the progress
            // bar.
            fragment.mFairSwapProgress = conversation.fairSwapProgress.toInt()
            fragment.conversationConfigListener = conversationConfigListener

            return fragment
        }
    }

}
