/*
 * Background task that captures the activity window as a bitmap, writes it to a new file in the
 * public Pictures directory and returns that file, or null when capture, storage or file creation
 * fails. The content view is looked up in the constructor, and getScreenShot climbs to its root
 * view and builds a bitmap from the drawing cache. The bitmap is recycled in finally on every
 * path, after it has been written.
 */
package com.garravio.android.windandwave.tasks;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.garravio.android.windandwave.utils.ExternalMemoryUtil;
import com.garravio.android.windandwave.utils.FileUtil;
import com.garravio.android.windandwave.utils.LogUtil;
import com.garravio.android.windandwave.utils.Util;

import java.io.File;

public class TakeScreenshotTask extends SimpleTask<Void, File> {
    private static final String BASIC_TAG = TakeScreenshotTask.class.getName();
    private Activity mActivity;
    private View mRootView;

    public TakeScreenshotTask(Activity activity,
                              SimpleTask.SimpleCallback<File> simpleCallback) {
        super(simpleCallback);
        mActivity = activity;
        // Looked up when the task is built, on the thread that constructs it.
        mRootView = mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    @Override
    protected File doInBackground(Void... params) {
        String TAG = Util.stringsToPath(BASIC_TAG, "doInBackground");
        LogUtil.log(TAG, "called");
        File imageFile = null;
        Bitmap bitmap = null;
        try {
            bitmap = getScreenShot(mRootView);
            if (bitmap != null) {
                LogUtil.log(TAG, "screenshot taken");

                // check if storage is writable
                if (ExternalMemoryUtil.isExternalStorageWritable()) {
                    LogUtil.log(TAG, "external storage is writable");

                    File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    if (storageDir != null) {
                        // check if dir exists
                        if (!storageDir.exists()) {
                            storageDir.mkdir();
                        }
                        LogUtil.log(TAG, "storage dir exists");

                        // save to dir
                        imageFile = FileUtil.createImageFile(storageDir);
                        if (imageFile != null && imageFile.exists()) {
                            LogUtil.log(TAG, "screenshot file created");

                            // save screenshot
                            FileUtil.saveBitmap(imageFile, bitmap);
                            LogUtil.log(TAG, "screenshot saved");
                        }
                        else {
                            // A file that does not exist on disk is reported as null rather than
                            // returned.
                            imageFile = null;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a null drawing cache passed to createBitmap, ends here with
            // null; finally still recycles the bitmap.
            return null;
        }
        finally {
            if (bitmap != null) {
                bitmap.recycle();
                LogUtil.log(TAG, "screenshot recycled");
            }
        }

        return imageFile;
    }

    public static Bitmap getScreenShot(View view) {
        // getRootView moves from the content view up to the window's top view, so the capture
        // covers the whole window, not only the content area.
        view = view.getRootView();
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }
}
