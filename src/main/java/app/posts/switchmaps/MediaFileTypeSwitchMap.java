/*
 * Holds two ordinal-to-case tables, one over the upload media file type DTO and one over the
 * repository's upload media file type, built once at class initialisation.
 */
package app.posts.switchmaps;

import uk.co.valroro.disciple.core.repository.posts.model.value.UploadMediaFileType;
import uk.co.valroro.disciple.core.service.posts.dto.UploadMediaFileTypeDto;

// Ordinal lookup tables used by switches over the upload media file types
public final class MediaFileTypeSwitchMap
{
  public static final int[] $SwitchMap$uk$co$valroro$disciple$core$service$posts$dto$UploadMediaFileTypeDto = new int[UploadMediaFileTypeDto.values().length];
  /**
   * Assigned in the static block; the same names map to different numbers here than in the DTO
   * table, for instance GIF is 3 there but 1 here, so the tables cannot be swapped.
   */
  public static final int[] $SwitchMap$uk$co$valroro$disciple$core$repository$posts$model$value$UploadMediaFileType;

  static
  {
    // Numbers run from 1 in the order listed; constants that are not written keep 0, the no-match
    // value.
    $SwitchMap$uk$co$valroro$disciple$core$service$posts$dto$UploadMediaFileTypeDto[UploadMediaFileTypeDto.IMAGE.ordinal()] = 1;
    $SwitchMap$uk$co$valroro$disciple$core$service$posts$dto$UploadMediaFileTypeDto[UploadMediaFileTypeDto.VIDEO.ordinal()] = 2;
    $SwitchMap$uk$co$valroro$disciple$core$service$posts$dto$UploadMediaFileTypeDto[UploadMediaFileTypeDto.GIF.ordinal()] = 3;
    $SwitchMap$uk$co$valroro$disciple$core$repository$posts$model$value$UploadMediaFileType = new int[UploadMediaFileType.values().length];
    $SwitchMap$uk$co$valroro$disciple$core$repository$posts$model$value$UploadMediaFileType[UploadMediaFileType.GIF.ordinal()] = 1;
    $SwitchMap$uk$co$valroro$disciple$core$repository$posts$model$value$UploadMediaFileType[UploadMediaFileType.LIVESTREAM.ordinal()] = 2;
    $SwitchMap$uk$co$valroro$disciple$core$repository$posts$model$value$UploadMediaFileType[UploadMediaFileType.IMAGE.ordinal()] = 3;
    $SwitchMap$uk$co$valroro$disciple$core$repository$posts$model$value$UploadMediaFileType[UploadMediaFileType.VIDEO.ordinal()] = 4;
  }
}
