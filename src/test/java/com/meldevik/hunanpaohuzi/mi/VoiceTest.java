/*
 * Checks voice recording under Robolectric, with ShadowAudioRecord fed a synthetic tone. Each test
 * starts recording through HelperAndroid.startVoice and waits for the activity's util to report
 * isRecording. The recording then ends by its max time, by overVoice or by cancelVoice. A finished
 * clip reaches Lua as an overVoice(...) call holding Base64 MP3, read back through lua().
 */
package com.meldevik.hunanpaohuzi.mi;

import static com.meldevik.hunanpaohuzi.mi.AppActivityTest.lua;
import static com.meldevik.hunanpaohuzi.mi.AppActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gartetor.org.HelperAndroid;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
    private static final File RAW = new File("/sdcard/test_audio_recorder_for_mp3.raw");

    @Before
    public void feedTone() {
        // Two seconds of a 440 Hz tone at 8000 Hz, then the microphone gives nothing more.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Counts samples handed out so far; 16000 samples at 8000 Hz make the two seconds.
            int at = 0;

            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // Never passes sample 16000: with at = 15500 and size 1024, n is 500, and every
                // later read returns 0.
                int n = Math.min(size, 16000 - at);
                for (int i = 0; i < n; i++, at++) {
                    // Each sample advances 440/8000 of a cycle, about 18 samples a period, with a
                    // peak of 8000.
                    data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * at / 8000));
                }
                return n;
            }
        });
    }

    @After
    public void clearSource() {
        ShadowAudioRecord.clearSource();
    }

    private static AppActivity record(String maxTime) throws InterruptedException {
        AppActivity activity = start();
        HelperAndroid.startVoice("x", maxTime);
        lua();
        // Waits up to 100 × 20 ms, about 2 seconds, for recording to start, and returns the
        // activity even if it never does.
        for (int i = 0; i < 100 && (activity.util == null || !activity.util.isRecording); i++) {
            Thread.sleep(20);
        }
        return activity;
    }

    private static String waitForVoice() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (String call : lua()) {
                if (call.startsWith("overVoice(")) {
                    // Strips the name and the closing bracket, so "overVoice(abc)" gives "abc";
                    // null if none came in about 4 seconds.
                    return call.substring("overVoice(".length(), call.length() - 1);
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void assertMp3(String base64) {
        byte[] mp3 = Base64.getDecoder().decode(base64);
        assertTrue(mp3.length > 500);
        // && binds tighter than ||, so this accepts either an MPEG frame sync (0xFF, then the top
        // three bits set) or an ID3 header.
        assertTrue((mp3[0] & 0xff) == 0xff && (mp3[1] & 0xe0) == 0xe0 || new String(mp3, 0, 3).equals("ID3"));
        assertFalse(RAW.exists());
    }

    @Test
    public void recordingEndsAtMaxTimeAndReachesLuaAsMp3() throws Exception {
        // A one-second limit ends the recording before the two seconds of tone run out.
        record("1");
        assertMp3(waitForVoice());
    }

    @Test
    public void overVoiceEndsTheRecordingSooner() throws Exception {
        record("5");
        Thread.sleep(300);
        HelperAndroid.overVoice();
        long started = System.currentTimeMillis();
        assertMp3(waitForVoice());
        // The limit is five seconds, so a clip within three shows that overVoice ended it.
        assertTrue(System.currentTimeMillis() - started < 3000);
    }

    @Test
    public void cancelVoiceSendsNothing() throws Exception {
        AppActivity activity = record("5");
        HelperAndroid.cancelVoice();
        lua();
        assertFalse(activity.util.isRecording);
        assertFalse(RAW.exists());
        assertEquals(0, lua().size());
    }

    @Test
    public void lostRecordingSendsNoClip() throws Exception {
        record("5");
        // Waits until the raw file exists, so the deletion hits a recording in progress.
        for (int i = 0; i < 100 && !RAW.exists(); i++) {
            Thread.sleep(20);
        }
        RAW.delete();
        HelperAndroid.overVoice();
        assertFalse(lua().stream().anyMatch(call -> call.startsWith("overVoice(")));
    }

    @Test
    public void emptyRecordingFileIsReadWithoutHanging() throws Exception {
        new FileOutputStream("/sdcard/test_audio_recorder_for_mp3.mp3").close();
        AppActivity activity = start();
        // Runs on a daemon thread so that a hung read cannot block the test or keep the JVM alive.
        // Only ending within 2 seconds is checked, so exceptions are dropped.
        Thread reader = new Thread(() -> {
            try {
                activity.readMp3AsBase64();
            } catch (Exception ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        reader.join(2000);
        assertFalse(reader.isAlive());
    }
}
