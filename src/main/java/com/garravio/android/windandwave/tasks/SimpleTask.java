package com.garravio.android.windandwave.tasks;

import android.os.AsyncTask;

/**
 * AsyncTask that reports its start and its result to an optional callback on the UI thread.
 */
public abstract class SimpleTask<Params, Result> extends AsyncTask<Params, Void, Result> {
    private final SimpleCallback<Result> mCallback;

    /**
     * The callback may be null when nobody waits for the result.
     */
    public SimpleTask(SimpleCallback<Result> simpleCallback) {
        mCallback = simpleCallback;
    }

    @Override
    protected void onPreExecute() {
        if (mCallback != null) {
            mCallback.onStart();
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        if (mCallback != null) {
            mCallback.onComplete(result);
        }
    }

    public interface SimpleCallback<T> {
        void onStart();

        void onComplete(T result);
    }
}
