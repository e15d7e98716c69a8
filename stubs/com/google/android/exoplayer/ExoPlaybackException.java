// Stand-in for ExoPlayer r1 (com.google.android.exoplayer, the v1 library; no registry serves it):
// the error a player reports.
package com.google.android.exoplayer;

public final class ExoPlaybackException extends Exception {
  public ExoPlaybackException(String message) {
    super(message);
  }

  public ExoPlaybackException(Throwable cause) {
    super(cause);
  }

  public ExoPlaybackException(String message, Throwable cause) {
    super(message, cause);
  }
}
