/*
 * Counts down from startValue on an RxJava stream and passes each tick and the end to the subclass
 * callbacks. start zips a range with an interval, so one number is emitted per period; the work
 * runs on an io thread and results arrive on the Android main thread. The subscription is stored
 * in disposable so cancel can stop it, and isCounting is set on subscribe and cleared on
 * completion or cancel.
 */
package com.vr.heymandi.utils

import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

abstract class CountDownTimer(
    private val timeInterval: Long,
    private val timeUnit: TimeUnit?,
    private val startValue:Int?,
) {

    private var disposable: Disposable? = null
    var isCounting: Boolean = false
    var isPaused:Boolean = false

    fun cancel() {
        disposable?.let {
            it.dispose()
            isCounting = false
        }
    }

    fun start() {
        val counter = this

        // With startValue 3 the ticks are 3, 2, 1, then onFinish; zero is never emitted.
        Observable.zip(
            Observable.range(0, startValue!!),
            Observable.interval(timeInterval, timeUnit),
            BiFunction { item1 : Int, _ : Long -> startValue - item1 }
        ).filter {
            // Paused ticks are dropped rather than delayed, so the count keeps running while
            // paused.
            !counter.isPaused
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Int> {
                override fun onComplete() {
                    onFinish()
                    isCounting = false
                }

                override fun onError(e: Throwable) {
                    TODO("Not yet implemented")
                }

                override fun onNext(tick: Int) {
                    onTick(tick)
                }

                override fun onSubscribe(d: Disposable) {
                    disposable = d
                    isCounting = true
                }
            })

    }

    abstract fun onTick(tick: Int)
    abstract fun onFinish()
}
