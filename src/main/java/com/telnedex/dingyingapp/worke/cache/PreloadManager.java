/*
 * Keeps one shared instance whose two-thread pool runs the fetches queued by addPreloadTask, keyed
 * by URL in mTasks. A fetch streams into a ".part" file next to the cache file and renames it to
 * the cache file only when the loop ends uninterrupted. removePreloadTask cancels a fetch by
 * interrupting its worker. getCacheFile gives the name both for writing and for the check that a
 * URL is already on disk.
 */
package com.telnedex.dingyingapp.worke.cache;

import android.content.Context;
import android.text.TextUtils;

import com.telnedex.mbswebplugin.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Fetches the start of each video (PRELOAD_LENGTH bytes) into the app's cache in the background,
 * one file per URL under cache/preload, so that playing it can begin from disk. Removing a task
 * cancels its fetch; a fetch that did not finish leaves no file.
 */
public class PreloadManager {
    /**
     * 512 × 1024 = 524288 bytes, sent as the range "bytes=0-524287".
     */
    public static final int PRELOAD_LENGTH = 512 * 1024;
    private static PreloadManager sInstance;

    private final File mCacheDir;
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);
    /**
     * An entry leaves only through removePreloadTask, not when its fetch ends; while it stays,
     * addPreloadTask skips that URL.
     */
    private final Map<String, Future<?>> mTasks = new ConcurrentHashMap<>();

    private PreloadManager(Context context) {
        mCacheDir = new File(context.getCacheDir(), "preload");
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (sInstance == null) {
            // The application context is kept, so the singleton holds no Activity.
            sInstance = new PreloadManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Queues the fetch of url's start unless it is queued or cached already; position is the
     * video's page.
     */
    public void addPreloadTask(String url, int position) {
        if (TextUtils.isEmpty(url) || mTasks.containsKey(url) || getCacheFile(url).exists()) {
            return;
        }
        LogUtils.d("PreloadManager", "preload " + position + ": " + url);
        mTasks.put(url, mExecutor.submit(() -> fetch(url)));
    }

    public void removePreloadTask(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Future<?> task = mTasks.remove(url);
        if (task != null) {
            task.cancel(true);
        }
    }

    public File getCacheFile(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            // %032x pads the MD5 to 32 hex digits, so a digest that starts with a zero byte still
            // gives a 32-character name.
            return new File(mCacheDir, String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void fetch(String url) {
        File file = getCacheFile(url);
        File part = new File(file.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            mCacheDir.mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // A server that ignores Range and sends the whole video is still cut off at
            // PRELOAD_LENGTH by the loop below.
            connection.setRequestProperty("Range", "bytes=0-" + (PRELOAD_LENGTH - 1));
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int total = 0;
                int read;
                // Each read asks for at most what is left, 8192 bytes until the last chunk. A
                // stream that ends early leaves a shorter file, which is still renamed.
                while (total < PRELOAD_LENGTH
                        && (read = in.read(buffer, 0, Math.min(buffer.length, PRELOAD_LENGTH - total))) != -1) {
                    // cancel(true) interrupts this thread; returning here skips the rename, and
                    // finally deletes the part file.
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    out.write(buffer, 0, read);
                    total += read;
                }
            }
            if (!Thread.currentThread().isInterrupted()) {
                part.renameTo(file);
            }
        } catch (IOException e) {
            LogUtils.d("PreloadManager", "preload failed: " + url + " " + e);
        } finally {
            // After a successful rename the part file no longer exists, so this only removes what
            // an unfinished fetch left.
            part.delete();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
