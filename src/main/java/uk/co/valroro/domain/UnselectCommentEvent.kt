package uk.co.valroro.domain

/** Posted on the app's EventBus when the comment being replied to or edited is let go. */
class UnselectCommentEvent
