// Stand-in for Toro (im.ene.toro:toro 3.x, not served by any registry): PlaybackInfo, the
// resume window and position of a player.
package im.ene.toro.media;

public class PlaybackInfo {
  public static final int INDEX_UNSET = -1;
  public static final long TIME_UNSET = Long.MIN_VALUE + 1;

  private int resumeWindow;
  private long resumePosition;

  public PlaybackInfo(int resumeWindow, long resumePosition) {
    this.resumeWindow = resumeWindow;
    this.resumePosition = resumePosition;
  }

  public PlaybackInfo() {
    this(INDEX_UNSET, TIME_UNSET);
  }

  public int getResumeWindow() {
    return resumeWindow;
  }

  public void setResumeWindow(int resumeWindow) {
    this.resumeWindow = resumeWindow;
  }

  public long getResumePosition() {
    return resumePosition;
  }

  public void setResumePosition(long resumePosition) {
    this.resumePosition = resumePosition;
  }

  public void reset() {
    resumeWindow = INDEX_UNSET;
    resumePosition = TIME_UNSET;
  }
}
