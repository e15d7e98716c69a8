/*
 * Builds styled text off the main thread and publishes either the result or a converted error
 * through LiveData. applyHighlights wraps buildText in an Observable run on the io scheduler,
 * delivers on the main thread, then sets text on success or error on failure. Each subscription is
 * added to trash.
 */
package w.a.a.i.k0.b.highlight

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import androidx.lifecycle.MutableLiveData
import app.core.either.toBasicError
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

public class HighlightViewModel {
  val text = MutableLiveData<Spannable>()

  val error = MutableLiveData<BasicError>()
  var trash = CompositeDisposable()

  public fun applyHighlights(
    text: String,
    highlights: List<Highlight>
  ) {
    // Delivery is moved to the main thread because both LiveData fields are written with setValue.
    trash.add(Observable.fromCallable(Callable { buildText(text, highlights) })
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(Consumer<SpannableStringBuilder> { this@HighlightViewModel.text.setValue(it)  }, FunctionConsumer {processError(it) }))
  }

  public fun clear() {
  }

  /**
   * Each highlight gets bold, its colour and 1.4x size over the same range. An empty list returns
   * plain text, and a range outside the text makes setSpan throw, which the Observable passes to
   * processError.
   */
  private fun buildText(text: String, highlights: List<Highlight>): SpannableStringBuilder {
    val spanText = SpannableStringBuilder(text)
    highlights.forEach { highlight ->
      spanText.setSpan(StyleSpan(Typeface.BOLD), highlight.start, highlight.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      spanText.setSpan(ForegroundColorSpan(highlight.color), highlight.start, highlight.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      spanText.setSpan(RelativeSizeSpan(1.4f), highlight.start, highlight.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spanText
  }

  /**
   * Turns any failure, including a bad highlight range, into a BasicError on the main thread.
   */
  private fun processError(it: Throwable) {
    error.setValue(it.toBasicError())
  }

}
