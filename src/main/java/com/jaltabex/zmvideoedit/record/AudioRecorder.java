/*
 * Microphone capture thread that reads 16-bit PCM and hands it to MediaEditClient.addAudioData.
 * Call init before start(): it builds the AudioRecord and attaches noise suppression, gain control
 * and echo cancellation to its audio session. run then reads until release clears the recording
 * flag, then stops and frees the recorder. startWriting and pause only decide whether read data is
 * forwarded, so capture keeps running while paused and those reads are dropped.
 */
package com.jaltabex.zmvideoedit.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.os.Process;

import com.jaltabex.zmvideoedit.util.LogUtil2;
import com.jaltabex.zmvideoedit.util.MediaEditClient;

public class AudioRecorder extends Thread {

  private AudioRecord audioRecord;
  /**
   * Read by the capture loop on this thread and written from other threads, hence volatile.
   */
  private volatile boolean recording;
  private volatile boolean writeEnabled;

  private int bufferSize;
  private byte[] buffer;

  boolean init(int sampleRate, int channels) {
    final int channelConfig = channels == 1 ?
        AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
    final int minBufferSize =
        AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);

    try {
      audioRecord = new AudioRecord(
          MediaRecorder.AudioSource.MIC,
          sampleRate,
          channelConfig,
          AudioFormat.ENCODING_PCM_16BIT,
          minBufferSize);
      NoiseSuppressor.create(audioRecord.getAudioSessionId());
      AutomaticGainControl.create(audioRecord.getAudioSessionId());
      AcousticEchoCanceler.create(audioRecord.getAudioSessionId());
      LogUtil2.log("audioRecorder", "audioSessionId: " + audioRecord.getAudioSessionId());
    } catch (RuntimeException e) {
      e.printStackTrace();
    }

    writeEnabled = false;
    recording = true;

    // Twice the platform minimum, so one read can take up to two minimum-size blocks (3840 minimum
    // gives 7680 bytes).
    bufferSize = minBufferSize << 1;
    buffer = new byte[bufferSize];
    return true;
  }

  void release() {
    synchronized (this) {
      recording = false;
    }
  }

  @Override
  public void run() {
    Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
    // The size is copied once, so the reads in the loop below use the value init set.
    final int bufferSize = this.bufferSize;

    // init swallows construction errors, so a failed AudioRecord reaches here as null or
    // uninitialized and the thread just ends.
    if (audioRecord == null) {
      return;
    }
    LogUtil2.log("audioRecorder", "state: " + audioRecord.getState());
    if (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
      return;
    }
    try {
      audioRecord.startRecording();
    } catch (IllegalStateException e) {
      e.printStackTrace();
      audioRecord.release();
      return;
    }

    LogUtil2.log("audioRecorder", "recordingState: " + audioRecord.getRecordingState());
    while (recording) {
      final int bufferReadResult = audioRecord.read(buffer, 0, bufferSize);
      // Data is read even while writing is disabled, which keeps the recorder draining between
      // startWriting and pause.
      if (bufferReadResult > 0 && writeEnabled) {
        // copy the first 16-bit sample of every 4-byte frame over the second one
        for (int i = 0; i < bufferReadResult; i += 4) {
          buffer[i + 2] = buffer[i];
          buffer[i + 3] = buffer[i + 1];
        }
        MediaEditClient.addAudioData(buffer, bufferReadResult);
      }
    }
    // Runs once the loop exits after release; stop can throw if recording never truly began.
    try {
      audioRecord.stop();
      audioRecord.release();
    } catch (IllegalStateException e) {
      e.printStackTrace();
    }
    audioRecord = null;
    buffer = null;
  }

  public void startWriting() {
    writeEnabled = true;
  }

  public void pause() {
    writeEnabled = false;
  }

}
