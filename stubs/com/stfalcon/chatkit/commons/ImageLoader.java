// Stand-in for ChatKit's ImageLoader (com.github.stfalcon:chatkit, not served): loads a url into an ImageView.
package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(ImageView imageView, String url, Object payload);
}
