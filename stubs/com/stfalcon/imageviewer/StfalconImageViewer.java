// Stand-in for StfalconImageViewer (com.github.stfalcon-studio:StfalconImageViewer, not served): a full-screen pager of the given images.
package com.stfalcon.imageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.stfalcon.imageviewer.listeners.OnDismissListener;
import com.stfalcon.imageviewer.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class StfalconImageViewer<T> {
    private final Builder<T> builder;
    private final List<T> images;
    private final Pages pages = new Pages();
    private Dialog dialog;

    private StfalconImageViewer(Builder<T> builder) {
        this.builder = builder;
        images = new ArrayList<>(builder.images);
    }

    public void show() {
        Context context = builder.context;
        ViewPager2 pager = new ViewPager2(context);
        pager.setAdapter(pages);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View overlay = builder.overlayView;
        if (overlay != null) {
            if (overlay.getParent() instanceof ViewGroup) ((ViewGroup) overlay.getParent()).removeView(overlay);
            root.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> {
            if (builder.dismissListener != null) builder.dismissListener.onDismiss();
        });
        dialog.show();
        ImageView from = builder.transitionView;
        if (from != null && from.isAttachedToWindow()) {
            int[] location = new int[2];
            from.getLocationOnScreen(location);
            pager.setPivotX(location[0] + from.getWidth() / 2f);
            pager.setPivotY(location[1] + from.getHeight() / 2f);
            pager.setScaleX(0.2f);
            pager.setScaleY(0.2f);
            pager.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        }
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public void updateImages(List<T> newImages) {
        images.clear();
        images.addAll(newImages);
        pages.notifyDataSetChanged();
    }

    private final class Pages extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView view = new ImageView(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            builder.imageLoader.loadImage((ImageView) holder.itemView, images.get(position));
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }

    public static class Builder<T> {
        private final Context context;
        private final List<T> images;
        private final ImageLoader<T> imageLoader;
        private ImageView transitionView;
        private View overlayView;
        private OnDismissListener dismissListener;

        public Builder(Context context, List<T> images, ImageLoader<T> imageLoader) {
            this.context = context;
            this.images = images;
            this.imageLoader = imageLoader;
        }

        public Builder<T> withTransitionFrom(ImageView imageView) {
            transitionView = imageView;
            return this;
        }

        /**
         * The flag is ignored in this stub, so no swipe closes the viewer, unlike
         * StfalconImageViewer, where it turns swipe-to-dismiss on or off.
         */
        public Builder<T> allowSwipeToDismiss(boolean allow) {
            return this;
        }

        public Builder<T> withOverlayView(View view) {
            overlayView = view;
            return this;
        }

        public Builder<T> withDismissListener(OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public StfalconImageViewer<T> build() {
            return new StfalconImageViewer<>(this);
        }
    }
}
