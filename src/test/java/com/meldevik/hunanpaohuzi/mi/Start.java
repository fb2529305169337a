package com.meldevik.hunanpaohuzi.mi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gartetor.org.HelperAndroid;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * The start, not a test: launches AppActivity under Robolectric, then plays the engine's part. Each
 * line of standard input is a Lua call, a HelperAndroid method name and its arguments; the Lua
 * bridge stand-in's log lines (tag Lua) show what came back.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        // The microphone stand-in: silence, at the pace a real one gives it.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(size / 8);
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
        Robolectric.buildActivity(AppActivity.class).setup();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            Object[] values = Arrays.copyOfRange(words, 1, words.length, Object[].class);
            for (Method m : HelperAndroid.class.getMethods()) {
                if (m.getName().equals(words[0]) && m.getParameterCount() == values.length) {
                    for (int i = 0; i < values.length; i++) {
                        if (m.getParameterTypes()[i] == int.class) {
                            values[i] = Integer.parseInt((String) values[i]);
                        }
                    }
                    Object result = m.invoke(null, values);
                    if (result != null) {
                        System.out.println(words[0] + " returned " + result);
                    }
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
