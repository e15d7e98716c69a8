// Stand-in for ExoPlayer r1 (com.google.android.exoplayer, the v1 library; no registry serves it):
// listens for HDMI audio plug changes and reports the AudioCapabilities.
package com.google.android.exoplayer.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

public final class AudioCapabilitiesReceiver {
  public interface Listener {
    void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities);
  }

  private final Context context;
  private final Listener listener;
  private final BroadcastReceiver receiver;
  private AudioCapabilities audioCapabilities;

  public AudioCapabilitiesReceiver(Context context, Listener listener) {
    this.context = context;
    this.listener = listener;
    this.receiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        if (!isInitialStickyBroadcast()) {
          AudioCapabilities newCapabilities = AudioCapabilities.getCapabilities(intent);
          if (!newCapabilities.equals(audioCapabilities)) {
            audioCapabilities = newCapabilities;
            AudioCapabilitiesReceiver.this.listener.onAudioCapabilitiesChanged(newCapabilities);
          }
        }
      }
    };
  }

  public AudioCapabilities register() {
    Intent stickyIntent = context.registerReceiver(receiver, new IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG));
    audioCapabilities = AudioCapabilities.getCapabilities(stickyIntent);
    return audioCapabilities;
  }

  public void unregister() {
    context.unregisterReceiver(receiver);
  }
}
