/*
 * Rewrites the links in a TextView's own spannable text so that each URLSpan becomes a
 * MandiTabsURLSpan covering the same range. It then returns that text in place of the source.
 */
package com.vr.heymandi.utils;

import android.content.Context;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.TransformationMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

public class LinksTransformationMethod implements TransformationMethod {

    Context context;

    public LinksTransformationMethod() {
    }

    public LinksTransformationMethod(Context context) {
        this.context = context;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // Anything other than a TextView holding Spannable text gets source back unchanged.
        // Otherwise the view's current text is changed in place.
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            if (t.getText() != null && (t.getText() instanceof Spannable)) {
                Spannable s = (Spannable) t.getText();
                URLSpan[] span = s.getSpans(0, t.length(), URLSpan.class);

                for (URLSpan url : span) {
                    // Start and end must be read before removeSpan, because after removal the span
                    // no longer has a position.
                    int start = s.getSpanStart(url);
                    int end = s.getSpanEnd(url);
                    String spanURL = url.getURL();
                    s.removeSpan(url);
                    // Receives the stored context, which is null if the no-argument constructor
                    // was used.
                    MandiTabsURLSpan newUrl = new MandiTabsURLSpan(spanURL, context);
                    s.setSpan(newUrl, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                return s;
            }
        }
        return source;
    }

    @Override
    public void onFocusChanged(View view, CharSequence charSequence, boolean b, int i, Rect rect) {
    }
}
