// Stand-in for uCrop's OverlayView (com.github.yalantis:ucrop, not served): dims outside the crop area and draws its grid and frame.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The crop rectangle is read from the paired image view, and the grid is always 3×3. uCrop's
 * OverlayView keeps its own crop rectangle and takes settable grid row and column counts.
 */
public class OverlayView extends View {
    GestureCropImageView cropView;
    private boolean showCropFrame = true;
    private final Paint dim = new Paint();
    private final Paint grid = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dim.setColor(0x8C000000);
        grid.setColor(0x80FFFFFF);
        grid.setStyle(Paint.Style.STROKE);
        grid.setStrokeWidth(1);
        frame.setColor(0xFFFFFFFF);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setShowCropFrame(boolean show) {
        showCropFrame = show;
        invalidate();
    }

    public void setCropGridStrokeWidth(int width) {
        grid.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cropView == null) return;
        RectF r = cropView.getCropRect();
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, r.top, dim);
        canvas.drawRect(0, r.bottom, w, h, dim);
        canvas.drawRect(0, r.top, r.left, r.bottom, dim);
        canvas.drawRect(r.right, r.top, w, r.bottom, dim);
        for (int i = 1; i < 3; i++) {
            float x = r.left + r.width() * i / 3;
            float y = r.top + r.height() * i / 3;
            canvas.drawLine(x, r.top, x, r.bottom, grid);
            canvas.drawLine(r.left, y, r.right, y, grid);
        }
        if (showCropFrame) canvas.drawRect(r, frame);
    }
}
