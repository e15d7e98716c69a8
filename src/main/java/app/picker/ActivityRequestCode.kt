package app.picker

// Request codes for startActivityForResult; the code is the ordinal.
enum class ActivityRequestCode {
    PICK_MEDIA,
    PICK_CAMERA,
    PICK_VIDEO,
    PICK_MEDIA_VIDEO,
    PICK_GIPHY,
    MEDIAPICKERFRAGMENT_PHOTO_CAMERA,
    CHANGE_AVATAR,
    POST_UPDATED,
    PROFILE_CHANGED,
    SELECT_GROUP,
    STREAM_REQUEST,
    SUBSCRIPTION_PAGE_REQUEST,
    WEBVIEW_FILE_LOAD,
    ACCESS_PDF_REQUEST,
    GOOGLE_SIGN_IN,
    MEDIAPICKERFRAGMENT_VIDEO_CAMERA,
    MEDIAPICKERFRAGMENT_PHOTO_GALLERY,
    MEDIAPICKERFRAGMENT_MULTIPLE_PHOTO_GALLERY,
    MEDIAPICKERFRAGMENT_VIDEO_GALLERY,
    COARSE_LOCATION;

    companion object {
        fun fromCode(code: Int): ActivityRequestCode? = values().getOrNull(code)
    }
}
