/*
 * Checks that opening the video activity on a one-video feed makes the preloader fetch the video's
 * start from a local VideoServer into its cache file. The fetch must ask for bytes 0 to
 * PRELOAD_LENGTH - 1, and the file must hold those bytes unchanged.
 */
package com.telnedex.dingyingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.telnedex.dingyingapp.worke.cache.PreloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PreloadTest {

    @Test
    public void boundPageFetchesTheStartOfItsVideoIntoTheCache() throws Exception {
        try (VideoServer server = new VideoServer(false)) {
            JSONObject video = Screen.video("V1");
            video.put("videoUrl", server.url("V1.mp4"));
            Screen screen = new Screen(false, video);
            File cached = PreloadManager.getInstance(screen.activity).getCacheFile(server.url("V1.mp4"));
            // Polls at most 100 times, 100 ms apart, so the preload has about ten seconds to
            // create the file.
            for (int i = 0; i < 100 && !cached.exists(); i++) {
                Thread.sleep(100);
            }
            assertEquals("bytes=0-" + (PreloadManager.PRELOAD_LENGTH - 1), server.range);
            byte[] bytes = Files.readAllBytes(cached.toPath());
            // The server ignores Range and sends all SIZE bytes, so this length check holds only
            // if the preloader stops reading at PRELOAD_LENGTH.
            assertEquals(PreloadManager.PRELOAD_LENGTH, bytes.length);
            for (int i = 0; i < bytes.length; i++) {
                assertEquals((byte) (i % 251), bytes[i]);
            }
            assertTrue(server.finished.await(10, TimeUnit.SECONDS));
        }
    }
}
