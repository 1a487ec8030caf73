/*
 * Supplies a retryWhen-style handler that re-subscribes a failing stream after a fixed delay until
 * an error budget is used up, then lets the error through. Each upstream error is mapped either to
 * a timer, whose emission triggers the retry, or to an error that ends the stream.
 */
package com.vr.heymandi.utils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class RxUtils {

    public static class RetryWithDelay
                    implements Function<Observable<? extends Throwable>, Observable<?>> {

        private final int maxRetries;
        private final int retryDelayMillis;
        /**
         * Counts errors over the instance's whole life and is never reset, so one instance shares
         * a single budget among every stream it handles.
         */
        private int retryCount;

        public RetryWithDelay(final int maxRetries, final int retryDelayMillis) {
            this.maxRetries = maxRetries;
            this.retryDelayMillis = retryDelayMillis;
            this.retryCount = 0;
        }

        @Override
        public Observable<?> apply(Observable<? extends Throwable> attempts) {
            return attempts
                            .flatMap(new Function<Throwable, Observable<?>>() {
                                @Override
                                public Observable<?> apply(Throwable e) {
                                    // The pre-increment makes maxRetries count attempts, not
                                    // retries. With maxRetries 3, errors 1 and 2 are retried after
                                    // the delay and error 3 is passed on, giving three
                                    // subscriptions in all. With 1 or less, no retry happens.
                                    if (++retryCount < maxRetries) {
                                        // The current count is appended to the log text.
                                        FirebaseCrashlytics.getInstance().log("retry connection" + retryCount);
                                        // When this Observable calls onNext, the original
                                        // Observable will be retried (i.e. re-subscribed).
                                        return Observable.timer(retryDelayMillis,
                                                        TimeUnit.MILLISECONDS);
                                    }

                                    // Max retries hit. Just pass the error along.
                                    return Observable.error(e);
                                }
                            });
        }
    }
}
