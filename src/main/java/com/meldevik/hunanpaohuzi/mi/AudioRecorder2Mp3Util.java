/*
 * Records 8 kHz 16-bit mono microphone audio into rawPath on a worker thread, then encodes that
 * file to MP3 at mp3Path with the LAME encoder. Calls go startRecording, then
 * stopRecordingAndConvertFile, then close. The volatile isRecording flag is shared between the
 * caller and the worker and ends the read loop. cleanFile deletes either output by bit flags.
 */
package com.meldevik.hunanpaohuzi.mi;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Records the microphone (16-bit mono PCM) into a raw file, then turns that file into an MP3.
 */
public class AudioRecorder2Mp3Util {
    private static final int SAMPLE_RATE = 8000;

    private final String rawPath;
    private final String mp3Path;
    private AudioRecord audioRecord;
    private Thread recordThread;
    public volatile boolean isRecording = false;

    public AudioRecorder2Mp3Util(Context context, String rawPath, String mp3Path) {
        this.rawPath = rawPath;
        this.mp3Path = mp3Path;
    }

    public void startRecording() {
        int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // The buffer is at least SAMPLE_RATE / 5 * 2 = 3200 bytes, which is 0.2 s of 16-bit mono
        // audio at 8000 Hz.
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(size, SAMPLE_RATE / 5 * 2));
        audioRecord.startRecording();
        isRecording = true;
        recordThread = new Thread(() -> {
            // A read takes 800 samples, a tenth of a second, and bytes holds them as 1600 bytes.
            short[] samples = new short[SAMPLE_RATE / 10];
            byte[] bytes = new byte[samples.length * 2];
            try (OutputStream out = new FileOutputStream(rawPath)) {
                while (isRecording) {
                    int n = audioRecord.read(samples, 0, samples.length);
                    for (int i = 0; i < n; i++) {
                        // Low byte first, then high byte. A sample of -2 (0xFFFE) is written as FE
                        // FF, the signed little-endian layout the encoder is told to expect.
                        bytes[2 * i] = (byte) samples[i];
                        bytes[2 * i + 1] = (byte) (samples[i] >> 8);
                    }
                    // A read may return 0 or a negative error code, and only positive counts are
                    // written.
                    if (n > 0) {
                        out.write(bytes, 0, 2 * n);
                    }
                }
            } catch (IOException e) {
                Log.e("AudioRecorder2Mp3Util", "record failed", e);
            }
        });
        recordThread.start();
    }

    public void stopRecordingAndConvertFile() {
        // Clearing the flag ends the worker's loop after its current read. join then waits, so the
        // raw file is closed and complete before encoding reads it.
        isRecording = false;
        try {
            recordThread.join();
            audioRecord.stop();
            // The source format is 8000 Hz, 16 bits, one channel, signed and little-endian, which
            // matches the raw file. The output is set to 32, mono, middle quality and no VBR.
            LameEncoder encoder = new LameEncoder(new javax.sound.sampled.AudioFormat(SAMPLE_RATE, 16, 1, true, false),
                    32, LameEncoder.CHANNEL_MODE_MONO, LameEncoder.QUALITY_MIDDLE, false);
            byte[] pcm = new byte[encoder.getPCMBufferSize()];
            byte[] mp3 = new byte[encoder.getMP3BufferSize()];
            try (InputStream in = new FileInputStream(rawPath); OutputStream out = new FileOutputStream(mp3Path)) {
                // Each chunk read is encoded, and whatever MP3 bytes the encoder returns for it
                // are appended. The encoder may return none while it buffers.
                for (int n; (n = in.read(pcm)) > 0; ) {
                    out.write(mp3, 0, encoder.encodeBuffer(pcm, 0, n, mp3));
                }
                // encodeFinish flushes the frames the encoder still holds. Without it, the end of
                // the recording would be missing.
                out.write(mp3, 0, encoder.encodeFinish(mp3));
            } finally {
                encoder.close();
            }
        } catch (Exception e) {
            Log.e("AudioRecorder2Mp3Util", "convert failed", e);
            // On any failure the partial MP3 is deleted (flag 2) and the raw file is kept.
            cleanFile(2);
        }
    }

    /**
     * 1 deletes the raw file, 2 the MP3, 3 both.
     */
    public void cleanFile(int flag) {
        // Flag 3 sets both bits, so both checks pass.
        if ((flag & 1) != 0) {
            new File(rawPath).delete();
        }
        if ((flag & 2) != 0) {
            new File(mp3Path).delete();
        }
    }

    public void close() {
        // The null check makes a second call, or a call before startRecording, do nothing.
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }
}
