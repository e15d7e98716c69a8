/*
 * Resolves link-preview cards over a realtime messaging channel. subscribeToChannel normalises a
 * URL, derives a channel name from its MD5 hash, subscribes to that channel and routes the shared
 * message stream into onPubnubMessage. The first message on the remembered channel is parsed into
 * a CardPreviewResponse, emitted through onCardLoaded and followed by unsubscribe. getLinkPreview
 * calls the preview service separately and reports only success or a BasicError. The subscribed
 * channel name and the disposable bag are the state these calls share.
 */
package uk.co.valroro.disciple.core.repository.precard

import android.util.Log
import android.util.Patterns
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import app.core.either.toEitherBasicError
import uk.co.valroro.disciple.core.repository.app.AppRepository
import app.api.chat.ChatRealtimeApi
import uk.co.valroro.disciple.core.service.precard.PrecardService

class PreviewCardRepositoryImpl2(private val gson: Gson,
    private val appRepository: AppRepository,
                                 private val messagingService: ChatRealtimeApi,
                                 private val precardService: PrecardService) : PreviewCardRepository2 {
    companion object {
        const val TAG = "PreviewCardRepository"
    }

    private var bag: CompositeDisposable = CompositeDisposable()

    private var subscribedChannelName: String? = null

    private val HTTP_PROTOCOL = "http://"
    private val HTTPS_PROTOCOL = "https://"

    private val cardLoadedSubject = PublishSubject.create<CardPreviewResponse>()

    /**
     * Emits the requested url itself on success and discards the service's payload; any error
     * becomes a Left BasicError instead of ending the stream with an error.
     */
    override fun getLinkPreview(url: String): Observable<Either<BasicError, String>> {
        return precardService
            .getLinkPreview(url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map<Either<BasicError, String>> { Either.Right(url) }
            .onErrorReturn { error -> error.toEitherBasicError() }
    }

    override fun onCardLoaded(): Observable<CardPreviewResponse> = cardLoadedSubject

    override fun onPubnubMessage(channel: String, message: String) {
        Log.e(TAG, "preview 2 on message $channel $message")
        // Messages for other channels on the shared stream are ignored.
        if (channel == subscribedChannelName) {
            val card = gson.fromJson(message, CardPreviewResponse::class.java)
            cardLoadedSubject.onNext(card)
            // Only the first matching message is delivered, because unsubscribing also drops the
            // stream subscription.
            unsubscribe()
        }
    }

    override fun subscribeToChannel(requestedQuery: String): String? {
        var query = requestedQuery

        // If no url, do nothing.
        if (!Patterns.WEB_URL.matcher(query).find()) {
            return null
        }

        // If no protocol, add the default one.
        if (!query.toLowerCase().contains(HTTP_PROTOCOL) && !query.toLowerCase().contains(HTTPS_PROTOCOL)) {
            query = "$HTTP_PROTOCOL$query"
        }

        val channelHash: String

        try {
            val digest = MessageDigest.getInstance("MD5")
            digest.update(StandardCharsets.UTF_8.encode(query))
            // %032x left-pads with zeros, so digests that start with zero bytes still give 32 hex
            // characters.
            channelHash = String.format("%032x", BigInteger(1, digest.digest()))
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            return null
        }

        // With a null prefix, channel names look like external_link_requests.<hash>.
        val pubnubPrefix = appRepository.appPubNub().getPubnubPrefix() ?: ""

        val channelName = "${pubnubPrefix}external_link_requests.$channelHash"

        // Set before the stream subscription below so that onPubnubMessage can match incoming
        // channels.
        subscribedChannelName = channelName

        messagingService.subscribeToChannel(channelName)

        Log.e(TAG,"preview card channel subscribed $subscribedChannelName")

        // Each call adds another stream subscription to the bag, and earlier ones remain until
        // unsubscribe clears it.
        bag.add(messagingService.getMessageStream().subscribe { message: Pair<String, String> -> onPubnubMessage(message.first, message.second) })

        return query
    }

    override fun unsubscribe() {
        Log.e(TAG, "unsubscribe from preview channel")
        subscribedChannelName?.let {
            messagingService.unsubscribeFromChannel(it)
            // clear disposes the stream subscriptions, and a fresh bag is made for the next
            // subscribeToChannel call.
            bag.clear()
            bag = CompositeDisposable()
        }
    }
}
