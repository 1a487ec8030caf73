// Stand-in for StfalconImageViewer's OnDismissListener (com.github.stfalcon-studio:StfalconImageViewer, not served).
package com.stfalcon.imageviewer.listeners;

public interface OnDismissListener {
    void onDismiss();
}
