package app.ui.fragment

// The comment input as the attachment presenter sees it: the same view as CommentView.
typealias AddCommentView = CommentView
