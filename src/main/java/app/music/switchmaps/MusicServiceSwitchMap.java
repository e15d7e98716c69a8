package app.music.switchmaps;

import uk.co.valroro.model.MusicService;

// Ordinal lookup table used by switches over music services
public final class MusicServiceSwitchMap
{
  /**
   * Built at class load from the runtime enum, so reordering MusicService needs no change here.
   */
  public static final int[] $SwitchMap$app$music$model$MusicService = new int[MusicService.values().length];

  static
  {
    $SwitchMap$app$music$model$MusicService[MusicService.SPOTIFY.ordinal()] = 1;
    $SwitchMap$app$music$model$MusicService[MusicService.APPLE_MUSIC.ordinal()] = 2;
  }
}
