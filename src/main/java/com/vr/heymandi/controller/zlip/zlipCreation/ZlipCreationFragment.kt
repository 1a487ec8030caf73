/*
 * Runs a screen for composing a post. It has a text field with a trimmed character limit, link
 * highlighting and hashtag suggestions, and a confirm button that sends the message and its
 * extracted hashtags to the server. Every edit passes through textWatcher, which updates the hint,
 * the counter colour and the button state, and moves the suggestion list below the last line of
 * text. The tokenizer reports "#" words to onQueryReceived, which shows a one-row list at once and
 * feeds apiSubject. After a one-second pause, searchTag fetches matches and
 * onReceiveSuggestionsResult swaps in a new adapter; tapping a row inserts the tag and sets
 * isTagSelected so that late replies are dropped.
 */
package com.vr.heymandi.controller.zlip.zlipCreation

import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig
import com.vr.heymandi.MainActivity
import com.vr.heymandi.R
import com.vr.heymandi.controller.zlip.ZlipBaseFragment
import com.vr.heymandi.controller.zlip.model.ZlipItem
import com.vr.heymandi.controller.zlip.zlipCreation.model.ZlipTagSuggestion
import com.vr.heymandi.databinding.FragmentZlipCreationBinding
import com.vr.heymandi.databinding.ZlipHashtagSuggestionItemBinding
import com.vr.heymandi.fetch.FetchCallbackWrapper
import com.vr.heymandi.fetch.models.ErrorResponse
import com.vr.heymandi.fetch.models.ZlipCreationBody
import com.vr.heymandi.utils.SnackBarUtils
import com.vr.heymandi.utils.UiUtils
import com.vr.heymandi.utils.ZlipUtils.ZlipUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.math.min
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager
import retrofit2.Response

class ZlipCreationFragment : ZlipBaseFragment(), QueryTokenListener, SuggestionsVisibilityManager  {
    lateinit var binding: FragmentZlipCreationBinding
    lateinit var adapter: ZlipHashtagAdapter<ZlipTagSuggestion>
    /**
     * Set true when a suggestion row is tapped and false when a new query token arrives; searchTag
     * discards results while it is true.
     */
    private var isTagSelected: Boolean = false
    /**
     * Read from remote config in onCreateView; when false, the add-hashtag button is gone and
     * displaySuggestions keeps the list hidden whatever is passed in.
     */
    var isZlipTagEnabled: Boolean = false
    /**
     * The limit is checked against trimmed text, so surrounding whitespace is free: 1000 trimmed
     * characters still allow posting, 1001 turn the counter red and disable confirm.
     */
    private val MAX_CHAR = 1000
    /**
     * A match here only decides whether Linkify runs; the spans themselves come from Linkify's own
     * WEB_URLS matching.
     */
    private val urlPattern = Pattern.compile(
        "((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)",
        Pattern.CASE_INSENSITIVE or Pattern.MULTILINE or Pattern.DOTALL
    )

    companion object {
        const val TAG = "ZLIP_CREATION_FRAG"
        // Attaches an empty argument bundle; the fragment reads no arguments.
        fun newInstance(): ZlipCreationFragment {
            val fragment = ZlipCreationFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        // Runs after every edit, including programmatic inserts such as the "#" button and chosen
        // tags.
        override fun afterTextChanged(e: Editable) {
            resetHashtagViewPosition()
            if (e.trim().isNotEmpty()) {
                binding.layoutZlipCreateHint.visibility = View.GONE

                val urlMatcher = urlPattern.matcher(e)
                // Linkify rescans the whole field on each call, so several URLs repeat the same
                // linking pass.
                while (urlMatcher.find()) {
                    Linkify.addLinks(
                        binding.etZlipCreate,
                        Linkify.WEB_URLS
                    )
                }

                // Only over-limit text disables confirm; the else branch re-enables it, so any
                // non-blank text within the limit can be posted.
                if (e.trim().length > MAX_CHAR) {
                    binding.tvTextCounter.setTextColor(
                        requireContext().getColor(
                            R.color.color_error_red
                        )
                    )
                    binding.btnConfirm.isEnabled = false
                } else {
                    binding.tvTextCounter.setTextColor(
                        UiUtils.themeAttributeToColor(
                            R.attr.color_text_intermediate,
                            requireContext(),
                            R.color.color_text_intermediate_light
                        )
                    )
                    binding.btnConfirm.isEnabled = true
                }
            } else {
                // Blank or whitespace-only text hides suggestions, shows the hint again and
                // disables confirm.
                displaySuggestions(false)
                binding.layoutZlipCreateHint.visibility = View.VISIBLE
                binding.btnConfirm.isEnabled = false
                binding.tvTextCounter.setTextColor(
                    UiUtils.themeAttributeToColor(
                        R.attr.color_text_intermediate,
                        requireContext(),
                        R.color.color_text_intermediate_light
                    )
                )
            }
            // The counter shows the trimmed length, e.g. "  hi " gives 2 out of 1000.
            binding.tvTextCounter.text = getString(
                R.string.zlip_create_char_counter,
                e.trim().length,
                MAX_CHAR
            )
        }
    }

    // region instance variable
    private val disposable = CompositeDisposable()

    /**
     * Receives each hashtag token from onQueryReceived; initZlipEditText debounces it before
     * calling searchTag.
     */
    private val apiSubject: PublishSubject<String> = PublishSubject.create()

    private var queryToken: String = ""
    // endregion

    private fun createZlip(){
        // Clearing the label and making the button unclickable keeps repeated taps from sending
        // the post again while the request is in flight.
        setConfirmButtonLoading(true)
        val message = binding.etZlipCreate.text.toString()
        val tags = extractHashtags()

        val createZlipResponse = object : FetchCallbackWrapper<Response<ZlipItem>>(MainActivity::class.java.simpleName){
            override fun onFail(e: ErrorResponse) {
                setConfirmButtonLoading(false)
                SnackBarUtils.createWarningSnackBar(binding.root, R.string.error, false).show()
            }

            override fun onSuccess(rs: Response<ZlipItem>) {
                // A successful response without a body is handled like a failure: the loading
                // state is reset and the error snackbar is shown.
                val responseBody = rs.body() ?: run {
                    setConfirmButtonLoading(false)
                    SnackBarUtils.createWarningSnackBar(binding.root, R.string.error, false).show()
                    return
                }
                (requireActivity() as MainActivity).openZlipFragmentAndInsertNewZlip(responseBody)
                setConfirmButtonLoading(false)
            }
        }

        // The request runs on the io scheduler and results come back on the main thread, because
        // both callbacks touch views.
        val subscribe = (requireActivity() as MainActivity).zlipApi.createZlip(ZlipCreationBody(message,tags))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        subscribe.subscribe(createZlipResponse)
    }

    private fun extractHashtags(): List<String> {
        val text = binding.etZlipCreate.text.toString()
        // Matches "#" followed by letters, digits (any script) or underscores. For example, "hi
        // #café_1! #" yields ["café_1"], a lone "#" yields nothing, and duplicates are kept.
        val tagPattern = Regex("#[\\p{L}\\p{N}_]+")
        return tagPattern.findAll(text)
            .map { it.value.removePrefix("#") }
            .toList()
    }

    private fun initZlipEditText() {

        binding.etZlipCreate.setQueryTokenListener(this)

        // Words break only on spaces, and "#" marks a word as an explicit query that the edit text
        // reports to onQueryReceived.
        val builder: WordTokenizerConfig.Builder = WordTokenizerConfig.Builder()
            .setWordBreakChars(" ")
            .setExplicitChars("#")
            .setThreshold(1)
        binding.etZlipCreate.setTokenizer(WordTokenizer (builder.build()))

        binding.etZlipCreate.addTextChangedListener(textWatcher)

        // Focus and keyboard are deferred 100 ms through the view's message queue instead of
        // running inside onCreateView.
        binding.etZlipCreate.postDelayed({
            binding.etZlipCreate.requestFocus()
            UiUtils.showKeyboard(binding.etZlipCreate, requireActivity())
        },100)

        binding.etZlipCreate.setSuggestionsVisibilityManager(this)
        // Starts empty; onReceiveSuggestionsResult later replaces it with swapAdapter.
        adapter =  ZlipHashtagAdapter(ArrayList())
        binding.hashtagSuggestionRecyclerview.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        // Emits a token only after 1000 ms without a newer one, so typing several characters
        // within a second causes one search for the last token.
        val debounceMilis: Long = 1000L
        val apiSubscription = apiSubject
            .debounce(debounceMilis, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { query ->
                searchTag(query)
            }

        // Held in disposable so onDestroyView can stop the debounced searches.
        disposable.add(apiSubscription)
    }

    /**
     * The typed query is appended as a final row with count 0, so the user can pick their own tag
     * even when the server returns nothing. The list is shown only for a non-empty query.
     */
    private fun onReceiveSuggestionsResult(suggestions: List<ZlipTagSuggestion>, query: String) {
        val data = suggestions.toMutableList()
        data.add(ZlipTagSuggestion(query, 0))
        adapter = ZlipHashtagAdapter(data)
        binding.hashtagSuggestionRecyclerview.swapAdapter(adapter, true)
        displaySuggestions(query.isNotEmpty())
    }

    // region instance variable
    private var editTextCurrentLineCount: Int = 0
    // endregion

    private fun resetHashtagViewPosition() {
        // The layout is null before the field is first measured; nothing is moved then.
        val layout = binding.etZlipCreate.layout?:return
        val currentLineCount = layout.lineCount

        // Constraint work is done only when the line count changes, not on every keystroke within
        // a line.
        if (editTextCurrentLineCount != currentLineCount && currentLineCount > 0) {
            editTextCurrentLineCount = currentLineCount

            // Bottom edge of the last line: e.g. baseline 120 plus lineHeight 40 gives an offset
            // of 160.
            val lineBaseline = layout.getLineBaseline(currentLineCount-1)
            // 1. total line height
            // 2. edittext top + total line height
            // 3. edittext top + total line height - keyboard top
            val offset = lineBaseline+binding.etZlipCreate.lineHeight
            val fragmentWindow = Rect()
            requireActivity().window.decorView.getWindowVisibleDisplayFrame(fragmentWindow)
            // Top of the visible display frame, subtracted from the field-relative position.
            val keyboardTop = fragmentWindow.top
            // With field top 200, offset 160 and frame top 60, the margin is 300, capped at the
            // field's bottom (say 500), so the list never starts below the field.
            val hashtagViewTopMargin =
                min(binding.etZlipCreate.top + offset- keyboardTop, binding.etZlipCreate.bottom)

            // Clones the root's current constraints and rewires only the list's top to the parent
            // top with the computed margin.
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.root)
            constraintSet.connect(binding.hashtagSuggestionRecyclerview.id, ConstraintSet.TOP,
                ConstraintSet.PARENT_ID, ConstraintSet.TOP, hashtagViewTopMargin)
            constraintSet.applyTo(binding.root)
        }
    }

    private fun searchTag(query: String){
        // Requests at most 20 suggestions for the token.
        val responseCall = (requireActivity() as MainActivity).zlipApi.searchTag(query, 20)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val fetch = object : FetchCallbackWrapper<Response<*>>(MainActivity::class.java.simpleName,true) {
            override fun onFail(e: ErrorResponse) {
                // On failure the list still shows the query-only row.
                onReceiveSuggestionsResult(ArrayList(),query)
            }

            override fun onSuccess(rs: Response<*>) {
                if (rs.body() != null) {
                    // Ignore stale results that no longer match the last typed character
                    val lastChar = binding.etZlipCreate.lastInputChar[0]
                    if (lastChar == query[query.length-1] && !isTagSelected){
                        onReceiveSuggestionsResult(rs.body() as List<ZlipTagSuggestion>, query)
                    }
                }
            }
        }
        responseCall.subscribe(fetch)
    }

    /**
     * Uses isClickable, separate from the isEnabled state that textWatcher manages for the length
     * limit.
     */
    private fun setConfirmButtonLoading(isLoading: Boolean){
        if (isLoading){
            binding.btnConfirm.text = ""
            binding.btnConfirm.isClickable = false
            binding.confirmLoading.visibility = View.VISIBLE

        } else {
            binding.btnConfirm.text = getString(R.string.zlip_post_zlip)
            binding.btnConfirm.isClickable = true
            binding.confirmLoading.visibility = View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentZlipCreationBinding.inflate(inflater, container, false)
        UiUtils.setupWindowsInsetForView(binding.root)

        binding.btnBack.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        initZlipEditText()

        binding.tvTextCounter.text =
            getString(R.string.zlip_create_char_counter, 0, MAX_CHAR)

        binding.btnAddHashtagRoot.setOnClickListener {
            // Inserts "#" at the cursor, which then goes through textWatcher and the tokenizer
            // like typed text.
            binding.etZlipCreate.text!!.insert(binding.etZlipCreate.selectionStart,"#")
        }

        // Disabled until textWatcher sees non-blank text.
        binding.btnConfirm.isEnabled = false

        binding.btnConfirm.setOnClickListener {
            createZlip()
        }
        isZlipTagEnabled = FirebaseRemoteConfig.getInstance().getBoolean("is_zlip_tag_enabled")
        if (isZlipTagEnabled){
            binding.btnAddHashtagRoot.visibility = View.VISIBLE
        }else{
            binding.btnAddHashtagRoot.visibility = View.GONE
        }
        return binding.root
    }

    inner class ZlipHashtagAdapter<T : ZlipTagSuggestion>(private var suggestionList: List<T>) :
        RecyclerView.Adapter<ZlipHashtagAdapter<T>.ZlipHashtagSuggestionViewHolder>() {

        inner class ZlipHashtagSuggestionViewHolder(val binding: ZlipHashtagSuggestionItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ZlipHashtagSuggestionViewHolder {
            val binding = ZlipHashtagSuggestionItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
            return ZlipHashtagSuggestionViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ZlipHashtagSuggestionViewHolder, position: Int) {
            val data = suggestionList[position]
            holder.binding.tvHashtagName.text = data.getDisplayText()
            // The plural form is chosen from the raw count, while the shown number is formatted by
            // ZlipUtils.
            val label = requireContext().resources.getQuantityString(R.plurals.zlip_hashtag_unit,
                data.count, ZlipUtils.formatNumber(data.count.toLong(),requireContext()))
            holder.binding.tvHashtagViews.text = label

            // Inserting the tag and swapping in an empty adapter closes the list. Setting
            // isTagSelected makes searchTag drop any reply that is still pending.
            holder.binding.root.setOnClickListener {
                binding.etZlipCreate.insertTag(data)
                binding.hashtagSuggestionRecyclerview.swapAdapter(ZlipHashtagAdapter<ZlipTagSuggestion>(ArrayList()), true)
                displaySuggestions(false)
                binding.etZlipCreate.requestFocus()
                isTagSelected = true
            }
        }

        override fun getItemCount(): Int {
            return suggestionList.size
        }
    }

    override fun displaySuggestions(display: Boolean) {
        // Both the caller's request and the remote-config flag are needed to show the list.
        if (display && isZlipTagEnabled) {
            binding.hashtagSuggestionRecyclerview.visibility = View.VISIBLE
        } else {
            binding.hashtagSuggestionRecyclerview.visibility = View.GONE
        }
    }

    /**
     * Lets the suggestion-enabled edit text check whether the list is currently shown.
     */
    override fun isDisplayingSuggestions(): Boolean {
        return binding.hashtagSuggestionRecyclerview.visibility == View.VISIBLE
    }

    override fun onQueryReceived(token: String) {
        // Shows the query-only row at once; the server results replace it after the debounce.
        onReceiveSuggestionsResult(ArrayList(), token)
        // Reset before the new token is emitted, so replies for this query are accepted again.
        isTagSelected = false
        queryToken = token
        apiSubject.onNext(token)
    }

    override fun onStart() {
        super.onStart()
        // Logs a screen-view event on every onStart, including each return to this screen.
        val firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "ZlipCreation")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    override fun onDestroyView() {
        // clear disposes the debounce subscription but keeps the container usable, so a recreated
        // view can add a new one.
        disposable.clear()
        super.onDestroyView()
    }
}
