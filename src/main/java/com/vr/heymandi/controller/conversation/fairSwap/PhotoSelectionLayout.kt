/*
 * Lets the user pick a device photo or take one with the camera, crop it to a fixed aspect ratio,
 * compress it and upload it for the current conversation, all inside a panel hosted by a bottom
 * sheet. onShow checks read permission and starts a MediaStore CursorLoader. The loader's rows
 * feed the thumbnail grid adapter and the album list in the toolbar popup, and loadImage restarts
 * the loader filtered by album. Tapping a thumbnail, or returning from the camera, loads the image
 * into the crop view. The toolbar menu item crops, compresses on a background thread and uploads
 * through Retrofit with RxJava. The server's verdict either shows a violation dialog or hands a
 * thumbnail and photo ID back to the bottom sheet. Build it through the secondary constructor,
 * since mBottomSheetDialog is lateinit and nearly every method reads it.
 */
package com.vr.heymandi.controller.conversation.fairSwap

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.format.DateFormat
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupMenu

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.GridLayoutManager

import com.facebook.FacebookSdk
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.vr.heymandi.R
import com.vr.heymandi.controller.general.ConfirmationBottomSheetDialogFragment
import com.vr.heymandi.databinding.LayoutFairSwapPhotoSelectionBinding
import com.vr.heymandi.fetch.Fetch
import com.vr.heymandi.fetch.FetchAPI
import com.vr.heymandi.fetch.FetchCallbackWrapper
import com.vr.heymandi.fetch.models.ErrorResponse
import com.vr.heymandi.fetch.models.PhotoUploadResponse
import com.vr.heymandi.utils.GridSpacingItemDecoration
import com.vr.heymandi.utils.SnackBarUtils
import com.vr.heymandi.utils.UiUtils
import com.yalantis.ucrop.callback.BitmapCropCallback

import id.zelory.compressor.Compressor

import id.zelory.compressor.constraint.default
import id.zelory.compressor.constraint.destination
import id.zelory.compressor.constraint.quality

import kotlinx.coroutines.runBlocking

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Date

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Response

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.schedulers.Schedulers

class PhotoSelectionLayout(val activity: FragmentActivity) : FrameLayout(activity),
    PhotoSelectionAdapter.OnClickThumbListener,
    LoaderManager.LoaderCallbacks<Cursor>,
    Toolbar.OnMenuItemClickListener {

    /**
     * Set by openCameraIntent before the camera launches. loadCameraPicture and
     * saveCameraPictureToMediaStore both force-unwrap it, and saveCameraPictureToMediaStore sets
     * it back to null after deleting the file.
     */
    var cameraPictureUri: Uri? = null

    /**
     * Becomes true as soon as the toolbar confirm item starts the crop and upload.
     */
    var isConfirmClicked = false

    private lateinit var mBottomSheetDialog: FairSwapBottomSheetDialogFragment
    /**
     * Tells a successful upload whether the cropped source came from the camera, and so must also
     * be copied into the device gallery.
     */
    var isSelectedImageFromCamera = false

    /**
     * Distinct album (bucket) names gathered from every loader result and shown in the toolbar
     * popup. It is only ever appended to, so albums found by an earlier unfiltered load stay
     * listed after switching to one album.
     */
    var albumList = ArrayList<String>()

    var isShowing = false

    /**
     * Inflated in init and attached as this layout's only child.
     */
    var binding: LayoutFairSwapPhotoSelectionBinding
    private var mAdapter: PhotoSelectionAdapter

    private var api: FetchAPI

    constructor(
        bottomSheetDialog: FairSwapBottomSheetDialogFragment,
        activity: FragmentActivity
    ) : this(activity) {
        this.mBottomSheetDialog = bottomSheetDialog
    }

    /**
     * Runs before the secondary constructor's body, so mBottomSheetDialog is not yet set here.
     * Only the listeners registered below, which fire later, may touch it.
     */
    init {
        binding =
            LayoutFairSwapPhotoSelectionBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)

        mAdapter = PhotoSelectionAdapter(context, this@PhotoSelectionLayout)
        binding.thumbnailRecyclerView.also {
            // Three-column thumbnail grid. The spacing is 0.5dp converted to pixels, and the
            // column count must match the first argument of the decoration.
            it.layoutManager = GridLayoutManager(context, 3)
            it.adapter = mAdapter
            it.addItemDecoration(
                GridSpacingItemDecoration(
                    3, UiUtils.convertDpToPx(0.5f, context).toInt(), false
                )
            )
        }
        binding.selectedImageRoot.visibility = View.GONE
        binding.selectedImageCropView.cropImageView.scaleType = ImageView.ScaleType.CENTER_CROP
        binding.selectedImageCropView.cropImageView.isRotateEnabled = false
        binding.selectedImageCropView.cropImageView.isScaleEnabled = true
        // The same ratio is reapplied in resetCropImageView, so both places must change together.
        binding.selectedImageCropView.cropImageView.targetAspectRatio = 0.75268817f

        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24)
        binding.toolbarTitle.text =
            context.getString(R.string.fair_swap_photo_selection_title_all_images)
        binding.toolbar.setNavigationOnClickListener {
            dismiss()
        }
        binding.toolbar.inflateMenu(R.menu.photo_selection_menu)
        // Tints every toolbar menu icon. The force-unwrap throws if any item in
        // photo_selection_menu has no icon.
        for (i in 0 until binding.toolbar.menu.size()) {
            binding.toolbar.menu.getItem(i).icon!!.setColorFilter(
                UiUtils.themeAttributeToColor(
                    R.attr.color_fair_swap_photo_selection_icon,
                    context,
                    R.color.color_gray_500
                ), PorterDuff.Mode.SRC_IN
            )
        }
        binding.toolbar.setOnMenuItemClickListener(this)

        // Replaces the navigation icon set earlier, so the tint below applies to ic_back.
        binding.toolbar.setNavigationIcon(R.drawable.ic_back)
        binding.toolbar.navigationIcon!!.setColorFilter(
            UiUtils.themeAttributeToColor(
                R.attr.color_text_tertiary,
                context,
                R.color.color_gray_500
            ), PorterDuff.Mode.SRC_IN
        )

        // The server region defaults to "ASIA" when none was saved, and it picks the base endpoint
        // for the Fetch client used by uploadPhoto.
        val serverRegion = context.getSharedPreferences("heymandi", Context.MODE_PRIVATE)
            .getString("selected_server_region", "ASIA")!!
        val fetch =
            Fetch(serverRegion)
        api = fetch.retrofit.create(FetchAPI::class.java)

        // The popup lists the "all images" entry first, then every album known so far. Picking an
        // entry reloads the grid and retitles the toolbar. Picking the "all images" title makes
        // loadImage pass no filter.
        binding.toolbarClickArea.setOnClickListener { view ->
            PopupMenu(context, view).also { menu ->

                menu.menu.add(context.getString(R.string.fair_swap_photo_selection_title_all_images))

                for (album in albumList) {
                    menu.menu.add(album)
                }

                menu.setOnMenuItemClickListener { item ->
                    loadImage(item.title.toString())
                    binding.toolbarTitle.text = item.title
                    true
                }
                menu.show()
            }

        }
    }

    /**
     * Returns the bottom sheet to its status layout and marks this panel hidden.
     */
    fun dismiss() {
        isShowing = false
        mBottomSheetDialog.openFairSwapStatusLayout()
    }

    /**
     * Precondition: openCameraIntent must have set cameraPictureUri, otherwise the force-unwrap
     * throws.
     */
    fun loadCameraPicture() {
        isSelectedImageFromCamera = true
        loadImageToCropView(cameraPictureUri!!)
    }

    /**
     * For example, "Screenshots" yields a bundle with dir_name = "Screenshots", which
     * onCreateLoader turns into a path LIKE filter. Null or the "all images" title yields no
     * bundle, and the loader then lists every image. restartLoader on the bottom sheet's
     * LoaderManager drops the previous query and ties the loader to that fragment's lifecycle.
     */
    fun loadImage(albumName: String?) {
        val bundle = if (albumName != null && albumName != context.getString(R.string.fair_swap_photo_selection_title_all_images)) {
            val tempBundle = Bundle()
            tempBundle.putString("dir_name", albumName)
            tempBundle
        } else {
            null
        }
        LoaderManager.getInstance(mBottomSheetDialog).restartLoader(
            MEDIASTORE_LOADER_ID,
            bundle,
            this
        )
    }

    fun onShow() {
        isShowing = true
        checkReadExternalStoragePermission()
    }

    /**
     * When permission is already granted the grid loads at once. Otherwise only the request is
     * launched, and the grid is not loaded here. The launcher is registered lazily on first need.
     */
    private fun checkReadExternalStoragePermission() {
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PERMISSION_GRANTED) {
            loadImage(null)
        } else {
            if (mBottomSheetDialog.requestReadStoragePermissionLauncher == null) {
                mBottomSheetDialog.registerReadStoragePermissionLauncher()
            }
            // From API 33 the media-specific permission is requested. Older versions ask for broad
            // external storage read.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mBottomSheetDialog.requestReadStoragePermissionLauncher!!.launch(
                    Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                mBottomSheetDialog.requestReadStoragePermissionLauncher!!.launch(
                    Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
    }

    /**
     * Resetting first keeps zoom and offset from a previous image out of the new one. The second
     * URI is the cache file where the crop view writes its output, so each crop overwrites the one
     * before.
     */
    private fun loadImageToCropView(imageUri: Uri) {
        resetCropImageView()
        binding.selectedImageCropView.cropImageView.setImageUri(
            imageUri, Uri.fromFile(File(FacebookSdk.getCacheDir(), "self_upload"))
        )
        mBottomSheetDialog.transitBottomSheet(STATE_EXPANDED)
        binding.selectedImageRoot.visibility = View.VISIBLE
        binding.appbarLayout.visibility = View.VISIBLE
    }

    /**
     * The photo goes into the app-specific external Pictures folder, named by timestamp. The
     * FileProvider authority must match "<package>.fileprovider", or getUriForFile throws.
     */
    private fun openCameraIntent() {
        val date = DateFormat.format("yyyyMMdd_hhmmss", Date()).toString()
        val file =
            File(
                mBottomSheetDialog.requireContext().getExternalFilesDir(null)!!.absolutePath + "/Pictures"
            )
        if (!file.exists()) file.mkdirs()

        val photoFile = File(file, "IMG_$date.jpeg")
        cameraPictureUri = FileProvider.getUriForFile(
            mBottomSheetDialog.requireContext(),
            mBottomSheetDialog.requireContext().packageName + ".fileprovider",
            photoFile
        )

        if (mBottomSheetDialog.takePictureLauncher == null) {
            mBottomSheetDialog.registerForTakingPictureResult()
        }
        mBottomSheetDialog.takePictureLauncher!!.launch(
            cameraPictureUri
        )
    }

    /**
     * Walks every row to collect bucket names, then hands the cursor to the adapter even when it
     * is null or empty.
     */
    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        if (data != null) {
            if (data.count > 0) {

                if (data.moveToFirst()) {
                    val bucketNameColumn: Int = data
                        .getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME)

                    do {
                        try {
                            // A row with a null bucket name makes this non-null String assignment
                            // throw. The catch logs the column index to Crashlytics and skips that
                            // row without stopping the loop.
                            val bucketName: String = data
                                .getString(bucketNameColumn)
                            if (!albumList.contains(bucketName)) {
                                Log.i("fair_swap_albums", "A album was added => $bucketName")
                                albumList.add(bucketName)
                            }
                        } catch (exception: Exception) {
                            FirebaseCrashlytics.getInstance()
                                .log("bucketNameColumn : $bucketNameColumn")
                            FirebaseCrashlytics.getInstance().recordException(exception)
                        }


                    } while (data.moveToNext())
                }

            }
        }
        mAdapter.changeCursor(data)
    }

    /**
     * Detaches the cursor from the adapter so it holds no reference to data the loader is
     * releasing.
     */
    override fun onLoaderReset(loader: Loader<Cursor>) {
        mAdapter.changeCursor(null)
    }

    /**
     * Queries the external Files table for ID, date, bucket, file path and media type, sorted
     * newest first by DATE_ADDED.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        // Set up arguments for a query through ContentResolver.
        val uri: Uri = MediaStore.Files.getContentUri("external")
        val projection: Array<String> = arrayOf(MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.MEDIA_TYPE)
        val selection: String
        var selectionArgs: Array<String>? = null

        // Construct selection and selection args.
        if (args?.getString("dir_name") != null) {
            selectionArgs = arrayOf("%${args.getString("dir_name")}%")

            // If dir_name is given, match files whose path contains it.
            // Else, list all images.
            selection = "${MediaStore.Files.FileColumns.DATA} like ? "
        } else {
            selection =
                "${MediaStore.Files.FileColumns.MEDIA_TYPE}=" + "${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE}"
        }

        return CursorLoader(
            context,
            uri,
            projection,
            selection,
            selectionArgs,
            "${MediaStore.Files.FileColumns.DATE_ADDED} DESC"
        )
    }

    /**
     * Clears the crop view and restores the settings from init. It hides the crop frame and sets
     * the grid stroke width to 4, for use before loading a new image and after a successful
     * upload.
     */
    private fun resetCropImageView() {
        binding.selectedImageCropView.resetCropImageView()
        binding.selectedImageCropView.cropImageView.scaleType =
            ImageView.ScaleType.CENTER_CROP
        binding.selectedImageCropView.cropImageView.isRotateEnabled = false
        binding.selectedImageCropView.cropImageView.isScaleEnabled = true
        binding.selectedImageCropView.cropImageView.targetAspectRatio = 0.75268817f
        binding.selectedImageCropView.cropImageView.setImageToWrapCropBounds()
        binding.selectedImageCropView.overlayView.setPadding(0, 0, 0, 0)
        binding.selectedImageCropView.overlayView.setShowCropFrame(false)
        binding.selectedImageCropView.overlayView.setCropGridStrokeWidth(4)
    }

    /**
     * Adapter callback for the camera cell. It launches the camera with a fresh target URI.
     */
    override fun onClickCamera() {
        openCameraIntent()
    }

    /**
     * Adapter callback for a gallery thumbnail. Clearing the camera flag keeps a later upload from
     * copying into the gallery.
     */
    override fun onClickImage(imageUri: Uri) {
        isSelectedImageFromCamera = false
        loadImageToCropView(imageUri)
    }

    /**
     * Disabling the item blocks a second tap until the crop fails or the upload finishes; those
     * paths re-enable menu item 0, which assumes this is the first menu item. The crop is saved at
     * quality 100 in COMPRESS_FORMAT and then re-encoded at COMPRESS_QUALITY.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        item!!.isEnabled = false
        isConfirmClicked = true
        binding.rootUploading.visibility = View.VISIBLE
        binding.selectedImageCropView.cropImageView.cropAndSaveImage(
            COMPRESS_FORMAT,
            100,
            object : BitmapCropCallback {
                override fun onBitmapCropped(
                    resultUri: Uri,
                    offsetX: Int,
                    offsetY: Int,
                    imageWidth: Int,
                    imageHeight: Int,
                ) {
                    // The compressed copy goes into the app's external "Temp" folder with a
                    // timestamped name. uploadPhoto deletes it after a successful upload or a
                    // failed request.
                    val dstPath = mBottomSheetDialog.requireContext()
                        .getExternalFilesDir(null)?.path + File.separator + "Temp"
                    val timeStamp =
                        DateFormat.format("yyyyMMdd_hhmmss", Date()).toString()
                    var compressedImage: File? = null
                    // Compresses on its own thread, then uploads on the main thread, so compressedImage
                    // is set before uploadPhoto reads it. A failed compression leaves it null and the
                    // upload throws.
                    Thread {
                        runBlocking {
                            compressedImage = Compressor.compress(mBottomSheetDialog.requireContext(),
                                File(resultUri.path!!)) {
                                default()
                                quality(COMPRESS_QUALITY)
                                destination(File(dstPath + File.separator + "IMG_${timeStamp}.jpeg"))
                            }
                        }
                        // View.post returns to the UI thread. The uploaded count is increased as
                        // soon as the upload is started, before the server replies.
                        post {
                            uploadPhoto(compressedImage)
                            mBottomSheetDialog.addPhotoUploadedCount()
                        }
                    }.start()
                }

                // Restores the confirm item and hides the uploading overlay so the user can try
                // again.
                override fun onCropFailure(t: Throwable) {
                    t.printStackTrace()
                    item.isEnabled = true
                    binding.rootUploading.visibility = View.GONE
                }
            }
        )
        return true
    }

    /**
     * Sends a multipart request with the JPEG as the "photo" part and the conversation ID as a
     * text part. The call runs on the IO scheduler and its callbacks on the main thread. Both
     * selfieFile and the bottom sheet's conversation must be non-null, or the force-unwraps throw.
     */
    fun uploadPhoto(selfieFile: File?) {
        val pPhoto = MultipartBody.Part.createFormData(
            "photo", selfieFile!!.name, selfieFile
                .asRequestBody("image/jpeg".toMediaTypeOrNull())
        )

        val pConversationID = mBottomSheetDialog.conversation!!.id.toString()
            .toRequestBody("multipart/form-data".toMediaTypeOrNull())

        api
            .uploadPhoto(pConversationID, pPhoto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object :
                    FetchCallbackWrapper<Response<PhotoUploadResponse>>(
                        null,
                        mBottomSheetDialog.requireActivity().localClassName
                    ) {
                    override fun onSuccess(response: Response<PhotoUploadResponse>?) {

                        val responseBody = response!!.body()
                        responseBody!!.also {
                            // The server rejects a photo flagged as nudity (isNudity == 1) or with
                            // no face found (isFace == 0). For example, isNudity 0 with isFace 1
                            // is accepted, while isNudity 0 with isFace 0 shows the violation
                            // dialog. The crop view stays open in that case so another photo can
                            // be chosen.
                            if (it.isNudity == 1 || it.isFace == 0) {
                                val violationDialog = ConfirmationBottomSheetDialogFragment.newInstance()
                                violationDialog
                                    .title(context.getString(R.string.fair_swap_photo_violated_title))
                                    .body(context.getString(R.string.fair_swap_photo_violated_content))
                                    .positiveButton(context.getString(R.string.btn_ok)) { }
                                violationDialog.show(activity.supportFragmentManager, "fair_swap_violation")
                                binding.toolbar.menu.getItem(0).isEnabled = true
                                binding.rootUploading.visibility = View.GONE
                            } else {
                                if (isSelectedImageFromCamera) {
                                    saveCameraPictureToMediaStore()
                                }

                                // The compressed file is decoded into a thumbnail here, before
                                // selfieFile.delete() at the end of this branch removes it.
                                val file =
                                    mBottomSheetDialog.exportFileAsThumbnail(
                                        BitmapFactory.decodeFile(selfieFile.path)!!,
                                        it.photoID
                                    )

                                mBottomSheetDialog.selfieUploaded(
                                    file, it.photoID
                                )
                                // Re-enables the confirm item, returns to the status layout,
                                // clears the crop state and hides the overlays, then removes the
                                // temporary compressed file.
                                binding.toolbar.menu.getItem(0).isEnabled = true
                                dismiss()
                                resetCropImageView()
                                binding.selectedImageRoot.visibility = View.GONE
                                binding.rootUploading.visibility = View.GONE
                                selfieFile.delete()
                            }
                        }
                    }

                    // Hides the overlay, shows a generic error snackbar, re-enables the confirm
                    // item and deletes the compressed file. When an error response is present, its
                    // message and any local throwable are sent to Crashlytics.
                    override fun onFail(errorResponse: ErrorResponse?) {
                        binding.rootUploading.visibility = View.GONE
                        SnackBarUtils.createWarningSnackBar(
                            mBottomSheetDialog.mBinding.root,
                            context.getString(R.string.error), true
                        ).show()
                        binding.toolbar.menu.getItem(0).isEnabled = true
                        selfieFile.delete()
                        errorResponse?.let {
                            FirebaseCrashlytics.getInstance()
                                .recordException(Exception(errorResponse.message))
                            if (errorResponse.localThrowable != null) {
                                FirebaseCrashlytics.getInstance()
                                    .recordException(errorResponse.localThrowable!!)
                            }
                        }
                    }
                }
            )
    }

    /**
     * Save the camera-taken picture in the DCIM folder and delete the camera's own file.
     */
    @Throws(IOException::class)
    private fun saveCameraPictureToMediaStore() {
        // The gallery copy gets its own timestamped display name, separate from the camera file's
        // name.
        val timestamp = DateFormat.format("yyyyMMdd_hhmmss", Date())
        val displayName = "IMG_$timestamp.jpeg"
        val contentResolver = context.contentResolver

        val bitmap: Bitmap? =
            try {
                // If decoding fails, the method returns without saving, and the camera's file and
                // URI are left untouched.
                val source = ImageDecoder.createSource(contentResolver, cameraPictureUri!!)
                ImageDecoder.decodeBitmap(source)
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
        val outputStream: OutputStream?

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues =
                ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                    put(MediaStore.MediaColumns.RELATIVE_PATH,
                        Environment.DIRECTORY_DCIM + File.separator + "Camera")
                }
            val imageUri = contentResolver
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

            outputStream = contentResolver.openOutputStream(imageUri!!)
        } else {
            val imagesDir =
                Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString()

            val file =
                File(imagesDir)
            if (!file.exists()) {
                file.mkdir()
            }

            val image = File(imagesDir, displayName)
            outputStream = FileOutputStream(image)
        }

        // Re-encodes the decoded bitmap as JPEG at quality 100 into whichever stream the branch
        // above opened.
        bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, outputStream!!)

        // Nulling the URI after the delete means a later loadCameraPicture needs a new
        // openCameraIntent first.
        contentResolver.delete(cameraPictureUri!!, null, null) // Delete the camera's saved file
        cameraPictureUri = null

        outputStream.flush()
        outputStream.close()
    }

    /**
     * MEDIASTORE_LOADER_ID identifies the single loader restarted by loadImage. COMPRESS_FORMAT is
     * the crop output format, and COMPRESS_QUALITY is the JPEG quality used by Compressor before
     * upload.
     */
    companion object {
        private const val MEDIASTORE_LOADER_ID = 0
        private val COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG
        private const val COMPRESS_QUALITY = 70
    }
}
