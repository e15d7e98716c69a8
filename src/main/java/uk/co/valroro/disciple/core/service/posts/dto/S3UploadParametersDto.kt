package uk.co.valroro.disciple.core.service.posts.dto

class S3UploadParametersDto(
    val credentials: S3CredentialsDto? = null,
    val policy: S3PolicyDto? = null
)

class S3CredentialsDto(
    val accessKeyId: String? = null,
    val secretAccessKey: String? = null,
    val sessionToken: String? = null
)

class S3PolicyDto(
    val bucket: String? = null,
    val keyPrefix: String? = null
)
