package uk.co.valroro.domain.posts

import android.annotation.SuppressLint
import android.view.View
import android.widget.PopupMenu
import app.comment.CommentRepository
import app.comment.dto.Comment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import uk.co.valroro.ilovemeuni.R

/**
 * The popup of a comment: edit, delete (asks first, through [actionSubject]) and report (sent, then confirmed
 * through [reportSelectedSubject]).
 */
@SuppressLint("CheckResult")
class CommentingActionsComposer(private val repository: CommentRepository) {

    val deleteCommentSubject: PublishSubject<String> = PublishSubject.create()
    val editCommentSelectedSubject: PublishSubject<Comment> = PublishSubject.create()
    val reportSelectedSubject: PublishSubject<Comment> = PublishSubject.create()
    /** Comments the user asked to delete. */
    val actionSubject: PublishSubject<Comment> = PublishSubject.create()

    fun compose(comment: Comment, anchor: View, isSelected: (Comment) -> Boolean) {
        val popup = PopupMenu(anchor.context, anchor)
        if (!isSelected(comment)) popup.menu.add(0, ACTION_EDIT, 0, R.string.comment_action_edit)
        popup.menu.add(0, ACTION_DELETE, 1, R.string.comment_action_delete)
        popup.menu.add(0, ACTION_REPORT, 2, R.string.comment_action_report)
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                ACTION_EDIT -> editCommentSelectedSubject.onNext(comment)
                ACTION_DELETE -> actionSubject.onNext(comment)
                ACTION_REPORT -> report(comment)
            }
            true
        }
        popup.show()
    }

    private fun report(comment: Comment) {
        repository.getComments(comment.id, REPORT_REASON)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { it.either({ }, { reportSelectedSubject.onNext(comment) }) }
    }

    companion object {
        private const val ACTION_EDIT = 1
        private const val ACTION_DELETE = 2
        private const val ACTION_REPORT = 3
        private const val REPORT_REASON = "inappropriate"
    }
}
