package app.upload;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;

import uk.co.valroro.disciple.core.service.posts.dto.UploadMediaFileTypeDto;

public final class SwitchMaps {
    public static final int[] $SwitchMap$uk$co$valroro$disciple$core$service$posts$dto$UploadMediaFileTypeDto = new int[UploadMediaFileTypeDto.values().length];
    public static final int[] $SwitchMap$com$amazonaws$mobileconnectors$s3$transferutility$TransferState;
    public static final int[] $SwitchMap$com$amazonaws$mobileconnectors$s3$transferutility$TransferState$;

    static {
        $SwitchMap$uk$co$valroro$disciple$core$service$posts$dto$UploadMediaFileTypeDto[UploadMediaFileTypeDto.IMAGE.ordinal()] = 1;
        $SwitchMap$uk$co$valroro$disciple$core$service$posts$dto$UploadMediaFileTypeDto[UploadMediaFileTypeDto.VIDEO.ordinal()] = 2;
        $SwitchMap$com$amazonaws$mobileconnectors$s3$transferutility$TransferState = new int[TransferState.values().length];
        $SwitchMap$com$amazonaws$mobileconnectors$s3$transferutility$TransferState[TransferState.COMPLETED.ordinal()] = 1;
        $SwitchMap$com$amazonaws$mobileconnectors$s3$transferutility$TransferState[TransferState.CANCELED.ordinal()] = 2;
        $SwitchMap$com$amazonaws$mobileconnectors$s3$transferutility$TransferState[TransferState.FAILED.ordinal()] = 3;
        $SwitchMap$com$amazonaws$mobileconnectors$s3$transferutility$TransferState$ = new int[TransferState.values().length];
        $SwitchMap$com$amazonaws$mobileconnectors$s3$transferutility$TransferState$[TransferState.COMPLETED.ordinal()] = 1;
        $SwitchMap$com$amazonaws$mobileconnectors$s3$transferutility$TransferState$[TransferState.CANCELED.ordinal()] = 2;
        $SwitchMap$com$amazonaws$mobileconnectors$s3$transferutility$TransferState$[TransferState.FAILED.ordinal()] = 3;
    }
}
