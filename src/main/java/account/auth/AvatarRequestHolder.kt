package account.auth

import app.service.session.UploadStatusListener
import uk.co.valroro.disciple.core.service.account.dto.CreateAvatarRequestDto

class AvatarRequestHolder : UploadStatusListener {

    private var avatarId: String = ""

    fun toRequest(): CreateAvatarRequestDto =
        CreateAvatarRequestDto(avatarId)

    override fun onUploadStarted(id: String) = Unit

    override fun onUploadProgress(id: String) {
        avatarId = id
    }

    override fun onUploadFailed(id: String) = Unit

    override fun onUploadFinished(giphy: String) = Unit
}
