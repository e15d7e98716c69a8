/*
 * Describes a poll: id, two result-hiding flags and its questions.
 */
package app.model.media

data class PostPoll(val id: Long,
                    val resultsHiddenUntilFinished: Boolean,
                    val resultsHiddenUntilVoted: Boolean,
                    val questions: List<PostQuestion>)
