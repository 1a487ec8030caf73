/*
 * Turns each Retrofit response into a call to one of two subclass hooks, onSuccess or onFail.
 * Successful responses go straight to onSuccess. Error bodies are parsed from JSON into
 * ErrorResponse, and stream errors are wrapped in a local ErrorResponse. After onFail, failures
 * also go to the RxJava global error handler, unless the message is in the handled list or, for a
 * 403, shouldIgnore403 is set.
 */
package com.vr.heymandi.fetch;

import io.reactivex.plugins.RxJavaPlugins;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vr.heymandi.fetch.exceptions.PermissionDeniedException;
import com.vr.heymandi.fetch.exceptions.ServerException;
import com.vr.heymandi.fetch.models.ErrorResponse;

import io.reactivex.observers.DisposableObserver;

import java.lang.reflect.Type;
import java.util.List;

import retrofit2.Response;

public abstract class FetchCallbackWrapper<T extends Response> extends DisposableObserver<T> {
    /**
     * Messages the subclass handles itself: a non-403 error whose message is listed skips the
     * global handler. When this is null, every non-403 error reaches that handler.
     */
    private List<String> handledErrorMessage;
    private String activityName;
    private boolean shouldIgnore403 = false;

    protected FetchCallbackWrapper(List<String> handledErrorMessage, String activityName) {
        this.handledErrorMessage = handledErrorMessage;
        this.activityName = activityName;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        // Wraps the stream failure with status 400 and the throwable, so onFail gets the same
        // shape as a server error.
        ErrorResponse err = new ErrorResponse();
        if (e.getMessage() != null) err.setMessage(e.getMessage());
        else err.setMessage("Unknown");
        err.setStatusCode(400);
        err.setType("Android Local Error");
        err.setLocalThrowable(e);
        onFail(err);
        sendToGeneralErrorHandler(e);
    }

    void sendToGeneralErrorHandler(Throwable e) {
        try {
            // If the global handler throws, the exception is only printed, so this method itself
            // never throws.
            RxJavaPlugins.getErrorHandler().accept(e);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onNext(T t) {

            if (t.isSuccessful()) {
                onSuccess(t);
            } else {

                ErrorResponse error = null;
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ErrorResponse>() {
                    }.getType();
                    // Any failure reading or parsing the error body leaves error null and is only
                    // printed.
                    error = gson.fromJson(t.errorBody().string(), type);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (error == null) {
                    // An unreadable body goes through onError, so onFail gets a local 400 error
                    // with message "Unknown" instead of the server's status.
                    onError(new ServerException("Unknown"));
                } else {
                    if (t.code() != 403) {
                        if (handledErrorMessage != null && handledErrorMessage.contains(error.getMessage())) {
                            onFail(error);
                        } else {
                            onFail(error);
                            sendToGeneralErrorHandler(new ServerException(error.getMessage()));
                        }

                    } else {
                        // For a 403 the global handler runs before onFail, while for other codes
                        // onFail runs first.
                        if (!shouldIgnore403)
                            sendToGeneralErrorHandler(new PermissionDeniedException(error.getMessage()));

                        onFail(error);
                    }
                }
            }


    }


    protected abstract void onSuccess(T response);

    protected abstract void onFail(ErrorResponse err);

    protected FetchCallbackWrapper(String activityName, boolean shouldIgnore403) {
        this.activityName = activityName;
        this.shouldIgnore403 = shouldIgnore403;
    }

    protected FetchCallbackWrapper(String activityName) {
        this.activityName = activityName;
    }
}
