package uk.co.valroro.disciple.core.service.upload

import app.service.session.UploadCountListener

/** Told how many of a post's files are still uploading. */
interface UploadProgressListener : UploadCountListener
