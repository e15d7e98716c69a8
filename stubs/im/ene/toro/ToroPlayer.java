// Stand-in for Toro (im.ene.toro:toro 3.x, not served by any registry): the ToroPlayer interface.
package im.ene.toro;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.widget.Container;

public interface ToroPlayer {
  @NonNull View getPlayerView();

  @NonNull PlaybackInfo getCurrentPlaybackInfo();

  void initialize(@NonNull Container container, @Nullable PlaybackInfo playbackInfo);

  void play();

  void pause();

  boolean isPlaying();

  void release();

  boolean wantsToPlay();

  int getPlayerOrder();

  void onSettled(Container container);
}
