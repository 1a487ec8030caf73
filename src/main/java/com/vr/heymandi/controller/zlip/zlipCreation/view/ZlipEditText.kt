/*
 * Provides an EditText that finds a '#' tag being typed at the cursor, styles it bold and
 * coloured, and passes the query to a QueryTokenListener. CustomTextWatcher drives the flow.
 * beforeTextChanged saves the old text on deletions, and onTextChanged strips tag spans when a
 * deleted range held '#'. afterTextChanged runs handleTextChanged, which calls
 * getQueryTokenIfValid and then isValidQuery, and it then posts a scroll that keeps the cursor
 * line in view. insertTag puts a chosen suggestion in place of the query. Tag detection depends on
 * a remote config flag that is read once in each constructor.
 */
package com.vr.heymandi.controller.zlip.zlipCreation.view

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.core.content.ContextCompat

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.vr.heymandi.R
import com.vr.heymandi.controller.zlip.zlipCreation.QueryTokenListener
import com.vr.heymandi.controller.zlip.zlipCreation.model.ZlipTagSuggestion

import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager

import com.linkedin.android.spyglass.tokenization.interfaces.Tokenizer

class ZlipEditText : EditText {

    /**
     * Set while this class edits the text itself, so the watcher callbacks return early and do not
     * re-run query handling on those edits.
     */
    var mBlockCompletion = false

    var mSuggestionsVisibilityManager: SuggestionsVisibilityManager? = null
    var mTokenizer: Tokenizer? = null

    /**
     * Written by the scroll listener and read by the posted block in afterTextChanged to decide
     * whether to auto-scroll.
     */
    var userScrolled = false
    var userScrollY = 0

    /**
     * Holds a copy of the text only for deletions or shrinking replacements. Otherwise it is
     * empty, which makes shouldRemoveSpan return false.
     */
    var prevText = ""

    var queryTokenReceiver: QueryTokenListener? = null

    /**
     * These characters end a tag when the highlight is extended or spans are removed.
     */
    val LINE_BREAK_LIST: List<String> = listOf(" ", "#", "\n")

    /**
     * Starts at -1, so the first posted scroll check never matches a real line.
     */
    var lastCursorLine = -1;

    val tags: ArrayList<String> = ArrayList()
    var lastInputChar = ""

    /**
     * When false, isValidQuery rejects every token, so no query is sent and the suggestions stay
     * hidden.
     */
    var isZlipTagEnabled: Boolean = false

    var textWatcher: CustomTextWatcher

    /**
     * All three constructors do the same setup: they attach the watcher, track scrolls, make the
     * text selectable and read the tag flag.
     */
    constructor(context: Context) : super(context) {
        textWatcher = CustomTextWatcher()
        addTextChangedListener(textWatcher)
        setOnScrollChangeListener { _, _, scrollY, _, _ ->
            userScrolled = true
            userScrollY = scrollY
        }
        setTextIsSelectable(true)
        isZlipTagEnabled = FirebaseRemoteConfig.getInstance()
            .getBoolean("is_zlip_tag_enabled")
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        textWatcher = CustomTextWatcher()
        addTextChangedListener(textWatcher)
        setOnScrollChangeListener { _, _, scrollY, _, _ ->
            userScrolled = true
            userScrollY = scrollY
        }
        setTextIsSelectable(true)
        isZlipTagEnabled = FirebaseRemoteConfig.getInstance()
            .getBoolean("is_zlip_tag_enabled")
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        textWatcher = CustomTextWatcher()
        addTextChangedListener(textWatcher)
        setOnScrollChangeListener { _, _, scrollY, _, _ ->
            userScrolled = true
            userScrollY = scrollY
        }
        setTextIsSelectable(true)
        isZlipTagEnabled = FirebaseRemoteConfig.getInstance()
            .getBoolean("is_zlip_tag_enabled")
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
    }

    fun setSuggestionsVisibilityManager(suggestionsVisibilityManager: SuggestionsVisibilityManager?) {
        this.mSuggestionsVisibilityManager = suggestionsVisibilityManager
    }

    fun setTokenizer(tokenizer: Tokenizer?) {
        mTokenizer = tokenizer
    }

    fun setQueryTokenListener(tokenListener: QueryTokenListener?) {
        queryTokenReceiver = tokenListener
    }

    /**
     * A valid query is sent without its '#' characters, so "#cat" arrives as "cat". If the let
     * block yields null, for example when queryTokenReceiver is null, the suggestions are hidden
     * instead.
     */
    private fun handleTextChanged() {
        getQueryTokenIfValid()?.let {
            queryTokenReceiver?.onQueryReceived(it.replace("#",""))
        } ?: mSuggestionsVisibilityManager?.displaySuggestions(false)
    }

    /**
     * Replaces the text from the last '#' before the cursor up to the cursor with "#tag". For
     * example, with "hi #ca" and the cursor at 6, queryStart is 3, the text becomes "hi #cat", the
     * spans cover 3 to 7, and the cursor moves to 7.
     */
    fun insertTag(zlipTagSuggestion: ZlipTagSuggestion) {
        mTokenizer?.apply {
            val selectionEnd = selectionStart
            val queryStart = getTokenStart(editableText, selectionEnd)
            // Nothing changes when no '#' comes before the cursor.
            if (queryStart < 0 || queryStart >= selectionEnd || selectionEnd > editableText.length)
                return@apply
            val tag = zlipTagSuggestion.getDisplayText()
            // Blocks the watcher so the replacement does not start a new query on the inserted
            // tag.
            mBlockCompletion = true
            editableText.replace(queryStart, selectionEnd, tag)
            editableText.setSpan(
                StyleSpan(Typeface.BOLD),
                queryStart,
                queryStart + tag.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            editableText.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_primary_dimmed)),
                queryStart,
                queryStart + tag.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            Selection.setSelection(editableText, queryStart + tag.length)
            mBlockCompletion = false
            mSuggestionsVisibilityManager?.displaySuggestions(false)
            // Makes the input method read the edited text and cursor again.
            restartInput()
        }
    }

    private fun restartInput() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).restartInput(this)
    }

    /**
     * The token runs from tokenStart to the cursor. It must start with '#' and contain only
     * letters or digits after it, so "#cat" passes while "#c-t" and "#ca t" fail. A lone "#" also
     * passes. As a side effect, a passing token is styled from '#' up to the next break character
     * after the cursor. For example, with "#ca|t x" the styling covers "#cat".
     */
    private fun isValidQuery(text: Editable, tokenStart: Int, tokenEnd: Int): Boolean {
        if(!isZlipTagEnabled)
            return false

        val tokenString = text.subSequence(tokenStart, tokenEnd)
        if (!TextUtils.isEmpty(tokenString) && tokenString[0] == '#'
            && !tokenString.contains(' ')
            && !tokenString.contains("\n")
            && !containsSpecialCharacter(tokenString)) {
            // highlight the tag up to the next break character or the end of the text
            var tokenEndBound =
                text.indexOfAny(LINE_BREAK_LIST, tokenEnd, true)
            if (tokenEndBound == -1)
                tokenEndBound = text.length
            editableText.setSpan(
                StyleSpan(Typeface.BOLD),
                tokenStart,
                tokenEndBound,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            editableText.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_primary_dimmed)),
                tokenStart,
                tokenEndBound,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return true
        }
        return false
    }

    /**
     * Skips the leading '#', then reports whether any remaining character is neither a letter nor
     * a digit. An underscore counts as special.
     */
    private fun containsSpecialCharacter(sequence: CharSequence): Boolean {
        val str = sequence.toString().substring(1)
        return str.find { !(it.isLetterOrDigit()) } != null
    }

    private fun getQueryTokenIfValid(): String? {
        if (mTokenizer == null)
            return null
        // selectionStart is negative when there is no cursor, so it is clamped to 0.
        val selectionEnd = Math.max(this.selectionStart, 0)
        val queryStart = getTokenStart(this.editableText, selectionEnd)
        if (queryStart == -1) {
            return null
        }

        if (isValidQuery(editableText, queryStart, selectionEnd)) {
            val query =
                this.editableText.subSequence(queryStart, selectionEnd).toString()
            // The query is returned only if the tokenizer also treats its first character, always
            // '#' here, as an explicit character.
            if (mTokenizer!!.isExplicitChar(query[0])) {
                return query
            }
        }
        return null
    }

    private fun getTokenStart(text: Spanned, cursor: Int): Int {
        val i = if (cursor >= 0) {
            if (cursor > text.length) 0 else cursor
        } else {
            0
        }
        // Index of the last '#' before the cursor, or -1. A cursor past the end is treated as 0,
        // which gives -1.
        return text.toString().substring(0, i)
            .lastIndexOf("#")
    }

    /**
     * Returns true when the removed range of the old text held a '#'. For example, deleting at
     * start 2 with count 1 from "a #b" removes "#" and returns true.
     */
    private fun shouldRemoveSpan(start:Int, count:Int): Boolean {
        if(prevText.isEmpty().not() && prevText.substring(start, start + count).contains('#'))
            return true
        return false
    }

    private fun removeBoldSpan() {
        val selectedEnd = Math.max(this.selectionStart, 0)

        // Removes bold and colour spans from the cursor up to the next space, '#' or newline, or
        // to the end of the text.
        val tokenEndBound = editableText.indexOfAny(LINE_BREAK_LIST, selectedEnd)
            .takeIf { it != -1 } ?: editableText.length

        // Does nothing when the cursor already sits on a break character or at the end of the
        // text.
        if (tokenEndBound > selectedEnd) {
            val styleSpans =
                editableText.getSpans(selectedEnd, tokenEndBound, StyleSpan::class.java)
            if (!styleSpans.isEmpty()) {
                for (i in styleSpans) {
                    editableText.removeSpan(i)
                }
            }
            for (i in editableText.getSpans(selectedEnd, tokenEndBound, ForegroundColorSpan::class.java)) {
                editableText.removeSpan(i)
            }
        }
    }

    /**
     * Links the text events to tag detection, span cleanup and cursor scrolling, and is skipped
     * entirely while mBlockCompletion is set.
     */
    inner class CustomTextWatcher: TextWatcher {
        /**sequence: CharSequence, start: Int, count: Int, after: Int
         * Start - start index of the removed or replaced character
         * count - number of characters removed or replaced
         * after - number of characters added
         */
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            prevText = ""
            // Skips the copy for insertions and for replacements that add at least as many
            // characters as they remove. For example, typing one character (count 0, after 1) is
            // skipped, while a backspace (count 1, after 0) saves the old text.
            if (count < after + 1 && after != 0)
                return
            prevText = s.toString()
        }

        /**sequence: CharSequence, start: Int, before: Int, count: Int
         * Start: inserted before this character
         * before - Number of characters removed or replaced
         * count - Number of characters added
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (mBlockCompletion || s == null)
                return
            // Holds the text just inserted, which is empty for pure deletions.
            lastInputChar = s.subSequence(start, start+count).toString()
            if(shouldRemoveSpan(start, before)) {
                removeBoldSpan()
            }
        }

        override fun afterTextChanged(s: Editable?) {
            if (mBlockCompletion || s == null)
                return
            // The flag is held during handleTextChanged so any edits it makes do not re-enter this
            // watcher.
            mBlockCompletion = true
            handleTextChanged()
            mBlockCompletion = false
            // Posting waits until the layout reflects the new text before cursor lines are
            // measured.
            post {
                // 12dp rounded to pixels. At density 2 this is 24.5, which truncates to 24.
                val pad = (12 * resources.displayMetrics.density + 0.5f).toInt()
                val lineHeight = lineHeight
                val visibleLines = (height - 2 * pad) / lineHeight
                val cursorLine = layout.getLineForOffset(selectionStart)
                // After a manual scroll, the view stays put until the cursor moves to another
                // line.
                if (userScrolled && cursorLine == lastCursorLine) {
                    return@post
                }

                // bounds of the line holding the cursor
                val bounds = Rect()
                getLineBounds(cursorLine, bounds)
                // Scrolls up so the cursor line top sits one pad below the visible top, or scrolls
                // down so its bottom sits one pad above the visible bottom. For example, with
                // bottom 900, pad 24, height 600 and userScrollY 200, 924 exceeds 800, so it
                // scrolls to 324.
                if (bounds.top - pad < userScrollY) {
                    userScrolled = false
                    scrollTo(0, bounds.top - pad)
                } else if (bounds.bottom + pad > userScrollY + height) {
                    userScrolled = false
                    scrollTo(0, bounds.bottom + pad - height)
                }
                lastCursorLine = cursorLine
            }
        }
    }

}
