/*
 * Text field that finds hashtags in its own text, colors them, and appends a '#' when the user
 * types a space right after a tag. It registers itself as its own TextWatcher, so every edit ends
 * in afterTextChanged, which may append a '#' and then rescans the text. The scan keeps the last
 * set of tag positions in matchesTagPositionList. It recolors, and tells the listener the count,
 * only when that set changes. The listener must be set before any edit that changes the tag count,
 * since the scan calls it directly.
 */
package com.vr.heymandi.controller.tagSearch;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vr.heymandi.R;
import com.vr.heymandi.utils.MathUtils;
import com.vr.heymandi.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

public class TagSearchEditText extends AppCompatEditText implements TextWatcher {

    /**
     * A '#' followed by one or more items, each a word character, a letter, or one of the listed
     * character sequences or ranges.
     */
    public static final String HASH_TAG_REGEX = "#(\\w|" +
            "[\\u0023-\\u0039]\\uFE0F\\u20E3|" +
            "[\\uD83C-\\uDBFF\\uDC00-\\uDFFF\\u05be\\u05f3\\u05f4]|" +
            "\\uD83C-\\uDBFF\\uDC00-\\uDFFF\\u05be\\u05f3\\u05f4|" +
            "\\u00a9|\\u00ae|[\\u2000-\\u3300]|" +
            "\\ud83c[\\ud000-\\udfff]|" +
            "\\ud83d[\\ud000-\\udfff]|" +
            "\\ud83e[\\ud000-\\udfff]|" +
            "\\p{L})" +
            "+";

    /**
     * Used only when HASH_TAG_REGEX fails to compile: a '#' followed by one or more characters
     * from a single character class.
     */
    public static final String HASH_TAG_REGEX_LEGACY = "#([\\w\\uD83C-\\uDBFF\\uDC00-\\uDFFF\\u05be\\u05f3\\u05f4\\p{L}]){1,}";
    private static final String ONLY_HASH_REGEX = "(#\\s)$";
    private TagSearchEditTextListener mListener;
    /**
     * Tag positions from the last scan that changed the colors. It starts empty, so the first scan
     * that finds a tag reports a count.
     */
    private List<MathUtils.MatchesPositions> matchesTagPositionList = new ArrayList<>();
    /**
     * Limit on existing tags for the automatic '#'. It stays 0 until setMaxTags is called, and at
     * 0 no '#' is ever appended.
     */
    private int mMaxTags;
    /**
     * Text length at the end of the previous afterTextChanged, used to tell growth from deletion.
     */
    private int mCharCount;

    public TagSearchEditText(@NonNull Context context) {
        super(context);
        init();
    }

    public TagSearchEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagSearchEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Scans s for tags, notifies the listener when the count differs from the stored list's size,
     * then recolors. Because only sizes are compared, a tag that moves or changes without changing
     * the count gets recolored but sends no notification.
     */
    private void checkValidHashTag(Editable s) {
        List<MathUtils.MatchesPositions> validHashTagsPositions = null;
        try {
            validHashTagsPositions = MathUtils.getMatchesPositionWithRegex(s.toString(), HASH_TAG_REGEX);
        } catch (PatternSyntaxException ex) {
            // The pattern failed to compile on this runtime, so the legacy pattern is used and the
            // failure is reported to Crashlytics.
            validHashTagsPositions = MathUtils.getMatchesPositionWithRegex(s.toString(), HASH_TAG_REGEX_LEGACY);

            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        if (validHashTagsPositions.size() != matchesTagPositionList.size()) {
            mListener.onChangeTagsCount(validHashTagsPositions.size());
        }
        setHashTagsTextColor(s, validHashTagsPositions);
    }

    private void init() {
        addTextChangedListener(this);
        Editable s = getEditableText();
        // Colors any text already present; later edits arrive through afterTextChanged.
        checkValidHashTag(s);
    }

    private void setHashTagsTextColor(Editable s, List<MathUtils.MatchesPositions> validHashTagsPositions) {
        // Unchanged positions skip the work, so edits that move no tag do not remove and re-add
        // spans.
        if (isSameMatchesPositionList(validHashTagsPositions, matchesTagPositionList)) {
            return;
        }
        // All foreground color spans are cleared first, so text that stopped being a tag loses its
        // color.
        ForegroundColorSpan[] spans = s.getSpans(0, s.length(), ForegroundColorSpan.class);
        for (ForegroundColorSpan f : spans) {
            s.removeSpan(f);
        }

        for (int i = 0; i < validHashTagsPositions.size(); i++) {
            int start = validHashTagsPositions.get(i).getStart();
            int end = validHashTagsPositions.get(i).getEnd();
            // # color
            int colorHash = UiUtils.themeAttributeToColor(R.attr.color_text_secondary, getContext(),
                    R.color.color_text_secondary_light );
            // Example: a match with start 0 and end 4 in "#cat" colors index 0, the '#', as
            // secondary and indices 1 to 3 as primary.
            s.setSpan(new ForegroundColorSpan(colorHash), start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // text color
            int colorText = UiUtils.themeAttributeToColor(R.attr.color_text_primary, getContext(), R.color.color_text_primary_light);
            s.setSpan(new ForegroundColorSpan(colorText), start + 1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        // Stored so the next scan compares against these positions.
        matchesTagPositionList = validHashTagsPositions;

    }

    /**
     * True only when the cursor is at the end, the text before it ends with a tag followed by
     * exactly one space, and fewer than mMaxTags tags exist. Example: for "#cat " with the cursor
     * at 5, the last tag ends at 4 and substring(4, 5) is " ", so with mMaxTags 2 it returns true.
     * For "#cat  " the gap is two spaces, so it returns false.
     */
    private boolean shouldAddHashSymbol(String text) {
        List<MathUtils.MatchesPositions> validHashTagsPositions = MathUtils.getMatchesPositionWithRegex(text, HASH_TAG_REGEX);

        // The '#' is appended at the end, not at the cursor, so a cursor in mid-text rules it out.
        if (text.length() > getSelectionStart())
            return false;

        List<MathUtils.MatchesPositions> possibleHashTagsPositions = MathUtils.getMatchesPositionWithRegex(text.substring(0, getSelectionStart()), HASH_TAG_REGEX);

        boolean containSpaceBeforeHash = false;
        if (possibleHashTagsPositions.size() > 0) {
            containSpaceBeforeHash = text.substring(possibleHashTagsPositions.get(possibleHashTagsPositions.size() - 1).getEnd(), getSelectionStart()).equals(" ");
        }
        return containSpaceBeforeHash && validHashTagsPositions.size() < mMaxTags;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only growth can trigger the insertion, so deleting back to "#cat " does not add a '#'
        // again.
        if (s.toString().length() > mCharCount) {
            if (shouldAddHashSymbol(s.toString())) {
                // append fires this watcher again. A lone '#' is not a tag, so in that nested call
                // the text after the last tag is no longer a single space and no second '#' is
                // added.
                s.append("#");
            }
        }
        checkValidHashTag(s);
        // Set after any insertion, so the next call compares against the final length.
        mCharCount = s.length();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing runs the watcher too. The stored positions reset, and the listener gets a count
        // of 0 if tags were present.
        setText("");
    }

    /**
     * Returns the stored list itself. Later changed scans replace the field rather than change
     * this list.
     */
    public List<MathUtils.MatchesPositions> getMatchesTagPositionList() {
        return matchesTagPositionList;
    }

    /**
     * True when both lists are non-null, equal in size and match pairwise on start and end; a null
     * list always compares as different.
     */
    boolean isSameMatchesPositionList(List<MathUtils.MatchesPositions> validHashTagsPositions, List<MathUtils.MatchesPositions> matchesTagPositionList) {
        if (validHashTagsPositions == null || matchesTagPositionList == null)
            return false;
        if (validHashTagsPositions.size() != matchesTagPositionList.size())
            return false;

        for (int index = 0; index < validHashTagsPositions.size(); index++) {
            if (validHashTagsPositions.get(index).getStart() != matchesTagPositionList.get(index).getStart() ||
                    validHashTagsPositions.get(index).getEnd() != matchesTagPositionList.get(index).getEnd()) {
                return false;
            }
        }
        return true;

    }

    public void setTagSearchEditTextListener(TagSearchEditTextListener mListener) {
        this.mListener = mListener;
    }

    public void setMaxTags(int maxTags) {
        this.mMaxTags = maxTags;
    }
}
