// Stand-in for uCrop's GestureCropImageView (com.github.yalantis:ucrop, not served): pan/zoom an image and save the part inside the crop area.
package com.yalantis.ucrop.view;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.exifinterface.media.ExifInterface;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.InputStream;
import java.io.OutputStream;

public class GestureCropImageView extends AppCompatImageView {
    OverlayView overlay;
    private boolean rotateEnabled = true;
    private boolean scaleEnabled = true;
    private float targetAspectRatio;
    private Bitmap bitmap;
    private Uri outputUri;
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;
    private int lastPointers;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (scaleEnabled) transform(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY(), 0, 0);
                return true;
            }
        });
    }

    public boolean isRotateEnabled() {
        return rotateEnabled;
    }

    /**
     * The flag is only stored here, and this stub has no rotation gesture. uCrop's
     * GestureCropImageView rotates the image with a two-finger twist while rotation is enabled.
     */
    public void setRotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        if (overlay != null) overlay.invalidate();
    }

    /**
     * Decoding runs on the calling thread, and a failure is only logged, which leaves the view
     * empty. uCrop's setImageUri declares throws Exception and loads the bitmap in a background
     * task.
     */
    public void setImageUri(Uri inputUri, Uri outputUri) {
        this.outputUri = outputUri;
        bitmap = null;
        ContentResolver resolver = getContext().getContentResolver();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = resolver.openInputStream(inputUri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) options.inSampleSize *= 2;
            options.inJustDecodeBounds = false;
            try (InputStream in = resolver.openInputStream(inputUri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            int degrees;
            try (InputStream in = resolver.openInputStream(inputUri)) {
                degrees = new ExifInterface(in).getRotationDegrees();
            }
            if (bitmap != null && degrees != 0) {
                Matrix rotation = new Matrix();
                rotation.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true);
            }
        } catch (Exception e) {
            Log.w("GestureCropImageView", "Cannot load " + inputUri, e);
        }
        setImageBitmap(bitmap);
    }

    /**
     * The image jumps straight to its fitted position. uCrop's no-argument
     * setImageToWrapCropBounds animates this move.
     */
    public void setImageToWrapCropBounds() {
        if (bitmap == null || getWidth() == 0) return;
        RectF crop = getCropRect();
        Matrix matrix = new Matrix(getImageMatrix());
        RectF image = mapped(matrix);
        float scale = Math.max(crop.width() / image.width(), crop.height() / image.height());
        if (scale > 1) {
            matrix.postScale(scale, scale, crop.centerX(), crop.centerY());
            image = mapped(matrix);
        }
        float dx = image.left > crop.left ? crop.left - image.left : image.right < crop.right ? crop.right - image.right : 0;
        float dy = image.top > crop.top ? crop.top - image.top : image.bottom < crop.bottom ? crop.bottom - image.bottom : 0;
        matrix.postTranslate(dx, dy);
        apply(matrix);
    }

    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, BitmapCropCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        Matrix inverse = new Matrix();
        RectF area = getCropRect();
        Rect crop = new Rect();
        if (bitmap == null || outputUri == null || !getImageMatrix().invert(inverse)) {
            callback.onCropFailure(new IllegalStateException("No image to crop"));
            return;
        }
        inverse.mapRect(area);
        area.round(crop);
        if (!crop.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            callback.onCropFailure(new IllegalStateException("Crop area is outside the image"));
            return;
        }
        Bitmap source = bitmap;
        Uri output = outputUri;
        ContentResolver resolver = getContext().getContentResolver();
        new Thread(() -> {
            try (OutputStream out = resolver.openOutputStream(output)) {
                Bitmap.createBitmap(source, crop.left, crop.top, crop.width(), crop.height()).compress(format, quality, out);
                main.post(() -> callback.onBitmapCropped(output, crop.left, crop.top, crop.width(), crop.height()));
            } catch (Exception e) {
                main.post(() -> callback.onCropFailure(e));
            }
        }).start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && lastPointers == 1) transform(1, 0, 0, event.getX() - lastX, event.getY() - lastY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setImageToWrapCropBounds();
                break;
            default:
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        lastPointers = event.getPointerCount();
        return true;
    }

    void reset() {
        bitmap = null;
        outputUri = null;
        setImageDrawable(null);
    }

    RectF getCropRect() {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float ratio = targetAspectRatio > 0 ? targetAspectRatio
                : bitmap != null ? (float) bitmap.getWidth() / bitmap.getHeight() : 1f;
        float cropWidth = width;
        float cropHeight = width / ratio;
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = height * ratio;
        }
        float left = getPaddingLeft() + (width - cropWidth) / 2;
        float top = getPaddingTop() + (height - cropHeight) / 2;
        return new RectF(left, top, left + cropWidth, top + cropHeight);
    }

    private RectF mapped(Matrix matrix) {
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rect);
        return rect;
    }

    private void transform(float scale, float px, float py, float dx, float dy) {
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.postScale(scale, scale, px, py);
        matrix.postTranslate(dx, dy);
        apply(matrix);
    }

    private void apply(Matrix matrix) {
        if (getScaleType() != ScaleType.MATRIX) setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }
}
