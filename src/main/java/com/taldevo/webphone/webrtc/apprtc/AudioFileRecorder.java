package com.taldevo.webphone.webrtc.apprtc;

import android.os.Environment;

import com.taldevo.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;

import org.webrtc.audio.JavaAudioDeviceModule;

/**
 * Saves the microphone's samples, as the audio device module hands them over, to a raw PCM file
 * named after their format, between start and close. Writes run on the given executor.
 */
public class AudioFileRecorder implements JavaAudioDeviceModule.SamplesReadyCallback {
    private static final String TAG = "AudioFileRecorder";
    private final ExecutorService executor;
    private final Object lock = new Object();
    private OutputStream output;
    private boolean running;

    public AudioFileRecorder(ExecutorService executor) {
        this.executor = executor;
    }

    public boolean start() {
        synchronized (lock) {
            running = true;
        }
        return true;
    }

    public void close() {
        synchronized (lock) {
            running = false;
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    Logger.e(TAG, "Failed to close file with saved input audio", e);
                }
                output = null;
            }
        }
    }

    @Override
    public void onWebRtcAudioRecordSamplesReady(JavaAudioDeviceModule.AudioSamples samples) {
        executor.execute(() -> write(samples));
    }

    private void write(JavaAudioDeviceModule.AudioSamples samples) {
        synchronized (lock) {
            if (!running) {
                return;
            }
            try {
                if (output == null) {
                    // The file is named once the first samples tell the format.
                    output = new FileOutputStream(new File(Environment.getExternalStorageDirectory(),
                            "recorded_audio_16bits_" + samples.getSampleRate() + "Hz"
                                    + (samples.getChannelCount() == 1 ? "_mono" : "_stereo") + ".pcm"));
                }
                output.write(samples.getData());
            } catch (IOException e) {
                Logger.e(TAG, "Failed to write audio to file", e);
            }
        }
    }
}
