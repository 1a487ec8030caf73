/*
 * Keeps per-source queues of ZlipItem posts, for the home feed or one user's profile, and a
 * detail-view session that steps through them. Each PoolKey gets its own pending queue, seen-key
 * set and paging state, all created lazily by the helpers at the bottom. A start method fixes
 * activeKey and fills sessionStack. nextDetail walks that stack and then draws from the active
 * key's pending queue, which ensureVoize refills page by page from ZlipFetchAPI. Call a start
 * method before navigating, since nextDetail returns null while sessionIndex is -1.
 */
package com.vr.heymandi.controller.zlip.model

import android.content.Context
import androidx.lifecycle.ViewModel
import com.vr.heymandi.fetch.ZlipFetch
import com.vr.heymandi.fetch.ZlipFetchAPI
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class VoizePoolViewModel : ViewModel() {

    /**
     * Built from the shared Retrofit instance; being a var, it can be replaced before any fetch.
     */
    var api: ZlipFetchAPI = ZlipFetch.retrofit.create(ZlipFetchAPI::class.java)


    // --------------------- Pools ---------------------
    private val pendingByKey = LinkedHashMap<PoolKey, ArrayDeque<ZlipItem>>()
    /**
     * Dedup keys from keyOf per pool, consulted only when ignoreSeen is false and force is not
     * set.
     */
    private val seenByKey = LinkedHashMap<PoolKey, HashSet<String>>()
    private val pagingByKey = LinkedHashMap<PoolKey, PagingState>()

    private val disposables = CompositeDisposable()

    /**
     * Starts true, so enqueueInto queues every item, duplicates included, and records nothing in
     * seenByKey until setIgnoreSeen(false) is called.
     */
    private var ignoreSeen = true

    // --------------------- Active session ---------------------
    private var activeKey: PoolKey = PoolKey.HOME
    /**
     * Items visited in this session, in order; prevDetail moves back through it and nextDetail
     * appends from pending once the end is reached.
     */
    private val sessionStack = ArrayList<ZlipItem>()
    /**
     * -1 means no session; otherwise it is the position in sessionStack of the item shown.
     */
    private var sessionIndex: Int = -1

    // --------------------- Models ---------------------
    sealed class PoolKey {
        object HOME : PoolKey()
        /**
         * A data class, so keys with equal userId and isSelf share one queue, seen set and paging
         * entry in the maps.
         */
        data class PROFILE(val userId: Int, val isSelf: Boolean) : PoolKey()
    }

    /**
     * page is the next page to request, isFetching blocks overlapping requests, isExhausted stops
     * fetching after a short page, and request lets resetVoizePaging drop the call.
     */
    private data class PagingState(
        var page: Int = 0,
        var isFetching: Boolean = false,
        var isExhausted: Boolean = false,
        var request: Disposable? = null
    )

    // --------------------- Session lifecycle ---------------------
    fun startHomeDetailSession(startItem: ZlipItem) {
        /**
         * Only the start item is on the stack; later items come from the HOME pending queue.
         */
        activeKey = PoolKey.HOME
        sessionStack.clear()
        sessionStack.add(startItem)
        sessionIndex = 0
    }

    fun startProfileDetailSessionFromInjected(
        userId: Int,
        isSelf: Boolean,
        injected: List<ZlipItem>,
        index: Int,
        page: Int
    ) {
        val key = PoolKey.PROFILE(userId = userId, isSelf = isSelf)
        activeKey = key

        sessionStack.clear()
        sessionStack.addAll(injected)
        // injected needs at least one item for this range to be valid; with 3 items an index of 7
        // becomes 2 and -1 becomes 0.
        sessionIndex = index.coerceIn(0, sessionStack.lastIndex)

        // Marks injected posts as seen so that, with dedup on, the same posts returned by a later
        // page are not queued again.
        val seenKeys = seen(key)
        for (it in injected) seenKeys.add(keyOf(it))

        // Paging resumes at the caller's page instead of 0, so the next ensureVoize on this key
        // requests that page number.
        val ps = paging(key)
        ps.page = page
        ps.isFetching = false
        ps.isExhausted = false

        // Drops previously queued items so nextDetail only yields items fetched after this start.
        pending(key).clear()
    }

    fun resetVoizePaging(clear: Boolean = false) {
        resetVoizePaging(PoolKey.HOME, clear)
    }

    fun setIgnoreSeen(ignoreSeen: Boolean) {
        this.ignoreSeen = ignoreSeen
    }

    /**
     * Pools, seen sets and paging state are kept, so a later session on the same key continues its
     * paging.
     */
    fun endDetailSession() {
        sessionStack.clear()
        sessionIndex = -1
        activeKey = PoolKey.HOME
    }

    fun startHomeDetailSessionFromSection(sectionItems: List<ZlipItem>, index: Int) {
        activeKey = PoolKey.HOME
        sessionStack.clear()
        sessionStack.addAll(sectionItems)

        // coerceAtLeast(0) keeps the range valid for an empty list; index 4 with 3 items clamps to
        // 2.
        val last = sessionStack.lastIndex.coerceAtLeast(0)
        sessionIndex = index.coerceIn(0, last)
    }

    fun hasActiveSession(): Boolean = sessionIndex != -1

    fun canPrev(): Boolean = sessionIndex > 0

    fun canNext(): Boolean {
        if (sessionIndex == -1) return false
        if (sessionIndex < sessionStack.lastIndex) return true
        // At the end of the stack, next is possible only if the active key has queued items; this
        // does not start a fetch.
        return pending(activeKey).isNotEmpty()
    }

    // --------------------- Navigation ---------------------
    fun prevDetail(): ZlipItem? {
        if (!canPrev()) return null
        sessionIndex -= 1
        return sessionStack[sessionIndex]
    }

    fun nextDetail(): ZlipItem? {
        if (sessionIndex == -1) return null

        if (sessionIndex < sessionStack.lastIndex) {
            sessionIndex += 1
            return sessionStack[sessionIndex]
        }

        // At the end of the stack the head of the queue moves onto the stack so prevDetail can
        // return to it; an empty queue gives null and leaves sessionIndex unchanged.
        val p = pending(activeKey)
        val next = p.removeFirstOrNull() ?: return null
        sessionStack.add(next)
        sessionIndex = sessionStack.lastIndex
        return next
    }

    fun enqueue(items: List<ZlipItem>) = enqueueInto(PoolKey.HOME, items)

    fun enqueueInto(key: PoolKey, items: List<ZlipItem>, force: Boolean = false) {
        val p = pending(key)
        val seenKeys = seen(key)

        // force bypasses the seen check for this call only.
        val ignore = ignoreSeen || force
        for (it in items) {
            if (ignore) {
                p.addLast(it)
                continue
            }

            // HashSet.add returns false for a key already present, so a repeated post is queued
            // only once per pool.
            val k = keyOf(it)
            if (seenKeys.add(k)) p.addLast(it)
        }
    }

    fun pendingCount(): Int = pending(PoolKey.HOME).size

    fun popPendingMany(count: Int): List<ZlipItem> = popPendingManyFrom(PoolKey.HOME, count)

    fun ensureVoize(
        count: Int,
        pageSize: Int,
        onComplete: (() -> Unit) = {},
        onFailure: (() -> Unit)? = null,
        context: Context? = null
    ) {
        // Captured now, so a response arriving after the session changes still lands in the pool
        // it was requested for.
        val key = activeKey
        val p = pending(key)
        val ps = paging(key)

        // Enough items are already queued, so there is no request and onComplete runs at once.
        if (p.size >= count) {
            onComplete()
            return
        }

        // A running request or a finished source also completes at once, without waiting for that
        // request.
        if (ps.isFetching || ps.isExhausted) {
            onComplete()
            return
        }

        ps.isFetching = true

        // Picks the endpoint by key: the home feed, the user's own profile, or another user's
        // profile by userId.
        val obs = when (val k = key) {
            is PoolKey.HOME -> api.getVoizeList(page = ps.page, pageSize = pageSize)
            is PoolKey.PROFILE -> {
                if (k.isSelf) {
                    api.getSelfProfileVoizeList(page = ps.page, pageSize = pageSize)
                } else {
                    api.getProfileVoizeList(
                        userID = k.userId,
                        page = ps.page,
                        pageSize = pageSize
                    )
                }
            }
        }

        // The call runs on the io scheduler and its result is handled on the main thread;
        // doFinally clears isFetching after success, error or disposal.
        val requestDisposable = obs
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { ps.isFetching = false }
            .subscribe(
                { response ->
                    val list = response.body().orEmpty()

                    // A null body becomes an empty list, which queues nothing and, being shorter
                    // than pageSize, marks the key exhausted.
                    if (list.isNotEmpty()) enqueueInto(key, list)

                    // A short page means there is nothing more to fetch
                    if (list.size < pageSize) ps.isExhausted = true
                    else ps.page += 1

                    onComplete()
                },
                {
                    // On error, page and isExhausted stay unchanged, so the next call retries the
                    // same page; onComplete still runs after onFailure.
                    onFailure?.invoke()
                    onComplete()
                }
            )

        // Held in the composite so onCleared disposes it, and in the paging state so
        // resetVoizePaging can remove it.
        disposables.add(requestDisposable)
        ps.request = requestDisposable
    }

    fun ensureVoizeDebug(
        count: Int,
        context: Context,
        onComplete: () -> Unit = {}
    ) {
    }

    /**
     * CompositeDisposable.remove also disposes the running request, so its result is never queued;
     * clear additionally lets previously seen posts be queued again.
     */
    fun resetVoizePaging(key: PoolKey, clear: Boolean = false) {
        val ps = paging(key)
        ps.request?.let { disposables.remove(it) }
        ps.request = null
        ps.page = 0
        ps.isFetching = false
        ps.isExhausted = false

        if (clear) {
            pending(key).clear()
            seen(key).clear()
        }
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    // --------------------- Helpers ---------------------
    private fun paging(key: PoolKey): PagingState =
        pagingByKey.getOrPut(key) { PagingState() }

    private fun pending(key: PoolKey): ArrayDeque<ZlipItem> =
        pendingByKey.getOrPut(key) { ArrayDeque() }

    /**
     * return@repeat only ends one iteration, so an empty queue yields a shorter list, and a count
     * of 0 or less returns an empty list.
     */
    private fun popPendingManyFrom(key: PoolKey, count: Int): List<ZlipItem> {
        val p = pending(key)
        val out = ArrayList<ZlipItem>()
        repeat(count) {
            val x = p.removeFirstOrNull() ?: return@repeat
            out.add(x)
        }
        return out
    }

    private fun seen(key: PoolKey): HashSet<String> =
        seenByKey.getOrPut(key) { HashSet() }

    private fun keyOf(item: ZlipItem): String {
        // Uses the post ID unless it is -1, then the uuid; postID 42 gives "id:42".
        return if (item.postID != -1L) "id:${item.postID}" else "uuid:${item.uuid}"
    }
}
