/*
 * Shows a paged list of super invite records. onCreateView sets up the toolbar and recycler view,
 * attaches the endless scroll listener and loads the first page. Later pages are requested by the
 * scroll listener, and refreshZlipList starts over from page 0. loadMore fetches a page through
 * the activity's api on the io scheduler and handles the result on the main thread, appending to
 * the adapter. The listener, refresh and callbacks share isLoading, isAllLoaded and currentPage,
 * and every request is held in mDisposables until onDestroyView clears it.
 */
package com.vr.heymandi.controller.setting

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration

import com.vr.heymandi.MainActivity
import com.vr.heymandi.R
import com.vr.heymandi.databinding.FragmentSuperInviteRecordBinding
import com.vr.heymandi.fetch.FetchCallbackWrapper
import com.vr.heymandi.fetch.models.ErrorResponse
import com.vr.heymandi.fetch.models.SuperInviteRecord
import com.vr.heymandi.utils.EndlessRecyclerViewScrollListener
import com.vr.heymandi.utils.UiUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import retrofit2.Response

class SuperInviteRecordFragment : Fragment() {
  
	/**
	 * Page size sent to the API. A response shorter than this marks the list as fully loaded.
	 */
	val loadLimitPerPage = 20
	var isLoading = false
	var isAllLoaded = false
	/**
	 * Page index sent with each request. It is set from the scroll listener's page number and
	 * reset to 0 on refresh.
	 */
	var currentPage = 0
	lateinit var binding : FragmentSuperInviteRecordBinding
	lateinit var adapter : SuperInviteRecordAdapter
	lateinit var endlessScrollListener : EndlessRecyclerViewScrollListener
	val mDisposables = CompositeDisposable()
	
	companion object {
		const val TAG = "SUPER_INVITE_RECORD"
		
		fun newInstance() = SuperInviteRecordFragment()
	}
	
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	) : View? {
		binding = FragmentSuperInviteRecordBinding.inflate(inflater, container, false)
		
		/** Setup toolbar */
		val toolBarPaddingTop = binding.toolbar.paddingTop
		// Top padding is always the original padding plus the current top inset, so repeated inset
		// passes don't add up. For example, padding 8 and inset 24 gives 32 every time.
		ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar) { view, windowInsets ->
			val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout() or WindowInsetsCompat.Type.ime())
			view.setPadding(view.paddingLeft, toolBarPaddingTop + insets.top, view.paddingRight, view.paddingBottom)
			windowInsets
		}
		binding.toolbar.title = getString(R.string.pref_super_invite_record)
		binding.toolbar.setNavigationIcon(R.drawable.ic_back)
		// The !! relies on the icon set on the line above.
		binding.toolbar.navigationIcon!!.setColorFilter(UiUtils.themeAttributeToColor(R.attr.color_text_quaternary, requireContext(), R.color.color_text_quaternary_light), PorterDuff.Mode.SRC_IN)
		binding.toolbar.setNavigationOnClickListener {
			requireActivity().supportFragmentManager.popBackStack()
		}
		
		/** Setup recycler view */
		adapter = SuperInviteRecordAdapter(arrayListOf(), requireContext())
		// setRecyclerViewOnScrollListener replaces this manager with its own vertical one, which
		// is the manager the scroll listener tracks.
		binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
		binding.recyclerView.adapter = adapter
		val dividerItemDecoration = DividerItemDecoration(requireContext(), RecyclerView.VERTICAL)
		ContextCompat.getDrawable(requireContext(), R.drawable.divider)?.let {
			dividerItemDecoration.setDrawable(it)
		}
		binding.recyclerView.addItemDecoration(dividerItemDecoration)
		// The listener is attached before the first load starts.
		setRecyclerViewOnScrollListener()
		
		// Load the first page
		loadMore(true)
		
		return binding.root
	}
	
	override fun onDestroyView() {
		// Clearing disposes in-flight request wrappers. Resetting isLoading lets a recreated view
		// start loading again.
		mDisposables.clear()
		isLoading = false
		super.onDestroyView()
	}
	
	private fun setRecyclerViewOnScrollListener() {
		val linearLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
		binding.recyclerView.layoutManager = linearLayoutManager
		// Removes earlier listeners so a repeated setup doesn't stack them.
		binding.recyclerView.clearOnScrollListeners()
		endlessScrollListener = object: EndlessRecyclerViewScrollListener(linearLayoutManager, 5, 0) {
			override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
				// Scroll-triggered loads are dropped while a request runs or after the last page.
				if(isLoading || isAllLoaded)
					return
				
				currentPage = page
				loadMore()
			}
		}
		binding.recyclerView.addOnScrollListener(endlessScrollListener)
	}
	
	/**
	 * Returns early when not attached, since requireContext would throw.
	 */
	fun refreshZlipList() {
		if(!isAdded)
			return
		
		// Paging state and the listed items are reset here, so the first page is loaded afresh.
		adapter = SuperInviteRecordAdapter(arrayListOf(), requireContext())
		binding.recyclerView.adapter = adapter
		isAllLoaded = false
		currentPage = 0
		// Restarts the listener's page counting in step with currentPage 0.
		endlessScrollListener.resetState()
		loadMore(true)
	}
	
	/**
	 * isLoading blocks overlapping requests and is cleared only in onSuccess, onFail, the
	 * null-body branch or onDestroyView.
	 */
	private fun loadMore(showLoadingProgress : Boolean = false) {
		// Blocks a second request while one is running.
		if(isLoading)
			return
		isLoading = true
		
		if(showLoadingProgress)
			binding.progressBar.visibility = View.VISIBLE
		
		val fetchCallbackWrapper = object : FetchCallbackWrapper<Response<List<SuperInviteRecord>>>(MainActivity::class.java.simpleName) {
			
			override fun onSuccess(response : Response<List<SuperInviteRecord>>) {
				// A null body only releases isLoading and hides the progress bar; isAllLoaded and
				// the loaded items stay as they were.
				if(response.body() == null) {
					isLoading = false
					binding.progressBar.visibility = View.GONE
					return
				}
				
				// All items count as loaded unless the page came back full. For example, 20 items
				// leaves more to fetch, while 7 ends paging.
				isAllLoaded = true
				
				if(response.body()!!.size >= loadLimitPerPage) {
					isAllLoaded = false
				}
				
				adapter.addItemsToEnd(response.body()!!)
				
				// The no-result text shows only when paging has ended with nothing listed.
				if(isAllLoaded && adapter.list.isEmpty()) {
					binding.tvNoResult.visibility = View.VISIBLE
				}
				else
					binding.tvNoResult.visibility = View.GONE
				
				isLoading = false
				binding.progressBar.visibility = View.GONE
			}
			
			// isAllLoaded and currentPage are left unchanged, so the next scroll trigger asks for
			// the same page again.
			override fun onFail(errorResponse : ErrorResponse) {
				isLoading = false
				binding.progressBar.visibility = View.GONE
				
				if(adapter.list.isEmpty()) {
					binding.tvNoResult.visibility = View.VISIBLE
				}
				
				else
					binding.tvNoResult.visibility = View.GONE
			}
		}
		
		// The wrapper is added before subscribing, so onDestroyView can dispose it.
		mDisposables.add(fetchCallbackWrapper)
		(requireActivity() as MainActivity).api
			.getSuperInviteRecords(
				loadLimitPerPage,
				currentPage
			)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(fetchCallbackWrapper)
	}
}
