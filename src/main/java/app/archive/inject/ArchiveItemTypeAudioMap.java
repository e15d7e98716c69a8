/*
 * Holds two lookup tables that turn an ArchiveItemType constant into a small case number, read by
 * indexing with the constant's ordinal. Both are filled once when the class initializes. The first
 * knows three types and the second five, and any type not written keeps the int default 0, which
 * matches no case.
 */
package app.archive.inject;

import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItemType;

/**
 * Two switch tables that map {@link ArchiveItemType} ordinals to case labels.
 */
public final class ArchiveItemTypeAudioMap {
  /**
   * Has one slot per ArchiveItemType constant. Only AUDIO, DOCUMENT and ARTICLE get labels 1 to 3,
   * so any other type, for example VIDEO, reads 0.
   */
  public static final int[] $SwitchMap$uk$co$valroro$disciple$core$repository$archive$model$ArchiveItemType = new int[ArchiveItemType.values().length];
  /**
   * As a blank final it gets no value here and must be assigned its array exactly once in the
   * static block, before any write to it.
   */
  public static final int[] $SwitchMap$uk$co$valroro$disciple$core$repository$archive$model$ArchiveItemType$;

  static {
    $SwitchMap$uk$co$valroro$disciple$core$repository$archive$model$ArchiveItemType[ArchiveItemType.AUDIO.ordinal()] = 1;
    $SwitchMap$uk$co$valroro$disciple$core$repository$archive$model$ArchiveItemType[ArchiveItemType.DOCUMENT.ordinal()] = 2;
    $SwitchMap$uk$co$valroro$disciple$core$repository$archive$model$ArchiveItemType[ArchiveItemType.ARTICLE.ordinal()] = 3;
    $SwitchMap$uk$co$valroro$disciple$core$repository$archive$model$ArchiveItemType$ = new int[ArchiveItemType.values().length];
    $SwitchMap$uk$co$valroro$disciple$core$repository$archive$model$ArchiveItemType$[ArchiveItemType.AUDIO.ordinal()] = 1;
    $SwitchMap$uk$co$valroro$disciple$core$repository$archive$model$ArchiveItemType$[ArchiveItemType.DOCUMENT.ordinal()] = 2;
    // VIDEO takes 3 in this table, while 3 means ARTICLE in the first table, so the same number
    // stands for different constants and each table pairs only with its own switch.
    $SwitchMap$uk$co$valroro$disciple$core$repository$archive$model$ArchiveItemType$[ArchiveItemType.VIDEO.ordinal()] = 3;
    $SwitchMap$uk$co$valroro$disciple$core$repository$archive$model$ArchiveItemType$[ArchiveItemType.IMAGE.ordinal()] = 4;
    $SwitchMap$uk$co$valroro$disciple$core$repository$archive$model$ArchiveItemType$[ArchiveItemType.ARTICLE.ordinal()] = 5;
  }
}
