/*
 * Maps seven ArchiveItemType constants to case numbers 1 to 7 by ordinal, filled once when the
 * class initializes. UNKNOWN, and any other constant not written, keeps 0 and so matches no case.
 */
package app.archive.inject;

import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItemType;

/**
 * Switch table that maps {@link ArchiveItemType} ordinals to case labels.
 */
public final class ArchiveItemTypeMap {
  /**
   * Sized from values(), so every constant has a slot and no ordinal runs past the end. The labels
   * are written by constant name, so reordering the enum still gives the same result: FOLDER reads
   * 5 wherever it sits.
   */
  public static final int[] $SwitchMap$uk$co$valroro$disciple$core$repository$archive$model$ArchiveItemType = new int[ArchiveItemType.values().length];

  static {
    $SwitchMap$uk$co$valroro$disciple$core$repository$archive$model$ArchiveItemType[ArchiveItemType.IMAGE.ordinal()] = 1;
    $SwitchMap$uk$co$valroro$disciple$core$repository$archive$model$ArchiveItemType[ArchiveItemType.VIDEO.ordinal()] = 2;
    $SwitchMap$uk$co$valroro$disciple$core$repository$archive$model$ArchiveItemType[ArchiveItemType.LIVE_STREAM.ordinal()] = 3;
    $SwitchMap$uk$co$valroro$disciple$core$repository$archive$model$ArchiveItemType[ArchiveItemType.AUDIO.ordinal()] = 4;
    $SwitchMap$uk$co$valroro$disciple$core$repository$archive$model$ArchiveItemType[ArchiveItemType.FOLDER.ordinal()] = 5;
    $SwitchMap$uk$co$valroro$disciple$core$repository$archive$model$ArchiveItemType[ArchiveItemType.DOCUMENT.ordinal()] = 6;
    $SwitchMap$uk$co$valroro$disciple$core$repository$archive$model$ArchiveItemType[ArchiveItemType.ARTICLE.ordinal()] = 7;
  }
}
