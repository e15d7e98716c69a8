// Stand-in for Toro's ExoPlayer extension (im.ene.toro:toro-ext-exoplayer, not served by any
// registry): ExoPlayerViewHelper, which plays a media Uri for a ToroPlayer. The stand-in plays
// it with android.media.MediaPlayer (no ExoPlayer v2 here) and keeps the playback info.
package im.ene.toro.exoplayer;

import android.media.MediaPlayer;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import im.ene.toro.ToroPlayer;
import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.widget.Container;

public class ExoPlayerViewHelper {
  private final Container container;
  private final ToroPlayer player;
  private final Uri mediaUri;
  private final PlaybackInfo playbackInfo = new PlaybackInfo();
  private MediaPlayer mediaPlayer;

  public ExoPlayerViewHelper(@NonNull Container container, @NonNull ToroPlayer player, @NonNull Uri mediaUri) {
    this.container = container;
    this.player = player;
    this.mediaUri = mediaUri;
  }

  public void initialize(@Nullable PlaybackInfo info) {
    if (info != null) {
      playbackInfo.setResumeWindow(info.getResumeWindow());
      playbackInfo.setResumePosition(info.getResumePosition());
    }
    if (mediaPlayer == null) {
      mediaPlayer = new MediaPlayer();
      try {
        mediaPlayer.setDataSource(container.getContext(), mediaUri);
        mediaPlayer.prepareAsync();
      } catch (java.io.IOException e) {
        mediaPlayer.release();
        mediaPlayer = null;
      }
    }
  }

  public void play() {
    if (mediaPlayer != null) {
      if (playbackInfo.getResumePosition() > 0) {
        mediaPlayer.seekTo((int) playbackInfo.getResumePosition());
      }
      mediaPlayer.start();
    }
  }

  public void pause() {
    if (mediaPlayer != null) {
      updateResumePosition();
      mediaPlayer.pause();
    }
  }

  public boolean isPlaying() {
    return mediaPlayer != null && mediaPlayer.isPlaying();
  }

  @NonNull
  public PlaybackInfo getLatestPlaybackInfo() {
    updateResumePosition();
    return new PlaybackInfo(playbackInfo.getResumeWindow(), playbackInfo.getResumePosition());
  }

  public void release() {
    if (mediaPlayer != null) {
      updateResumePosition();
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  private void updateResumePosition() {
    if (mediaPlayer != null) {
      try {
        playbackInfo.setResumePosition(mediaPlayer.getCurrentPosition());
      } catch (IllegalStateException ignored) {
        // not prepared yet: keep the last known position
      }
    }
  }
}
