/*
 * Announces a live stream's stages (prepare, begin, finish and end) on the control channels. Each
 * announcement sends a status text on CONTROL and a ControlChannelDto on CONTROL_V2 and logs to
 * analytics; the preparing and streaming announcements repeat every five seconds through the
 * PollingController loop. streamId and channelId are shared fields, and channelId is set only by
 * prepareStream.
 */
package app.stream.impl;

import android.os.Handler;

import javax.inject.Inject;

import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.disciple.core.repository.livestream.LiveStreamRepository2;
import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto;
import uk.co.valroro.disciple.core.service.messaging.dto.ControlChannelDto;

import app.analytics2.PaperTrailLogger;
import app.log.DebugLog;

public class LiveStreamController extends PollingController {

    protected LiveStreamRepository2 liveStreamRepository;

    private String streamId;
    private String channelId;
    private Handler handler = new Handler();

    @Inject PaperTrailLogger analytics;
    public LiveStreamController(DiscipleApplication application, LiveStreamRepository2 repository) {
        DiscipleApplication.getAppComponent().inject(this);
        liveStreamRepository = repository;
    }

    /**
     * The first preparing announcement goes out on the next pass of the message loop, then every
     * five seconds until stopPolling is called.
     */
    @Override
    public void prepareStream(final String streamId, final String channelId) {
        this.streamId = streamId;
        this.channelId = channelId;
        startPolling(new Runnable() {
            @Override public void run() {
                publishStatus("PreparingStream");
                publishControl(ControlChannelDto.Companion.preparingStream(streamId, channelId));
            }
        });
    }

    /**
     * Announces the start once, then replaces whatever poll is running with the streaming one.
     */
    Runnable startRunnable = new Runnable() {
        @Override public void run() {
            publishStatus("BeginStreaming");
            publishControl(ControlChannelDto.Companion.beginStream(channelId, streamId));
            startStreamingUpdates();
        }
    };

    private void startStreamingUpdates() {
        startPolling(new Runnable() {
            @Override public void run() {
                publishStatus("Streaming|" + streamId);
                publishControl(ControlChannelDto.Companion.streamingStream(channelId, streamId));
            }
        });
    }

    @Override
    public void beginStream(String streamId) {
        this.streamId = streamId;
        DebugLog.isLoggable("BeginStreaming");
        analytics.logLiveStream(streamId, "BeginStreaming", true);
        handler.removeCallbacks(startRunnable);
        stopPolling();
        startRunnable.run();
        // The first streaming tick calls publishStatus, whose removeCallbacks cancels this delayed
        // run, so it fires only if no tick has run within ten seconds.
        handler.postDelayed(startRunnable, 10 * 1000);
    }

    /**
     * Stopping the poll and any pending start before announcing keeps streaming messages from
     * following the finished one.
     */
    @Override
    public void finishStream() {
        stopPolling();
        handler.removeCallbacks(startRunnable);
        publishControl(ControlChannelDto.Companion.finishedStream(channelId, streamId));
        publishStatus("FinishedStreaming");
        analytics.logLiveStream(streamId, "FinishedStreaming", true);
    }

    @Override
    public void endStream() {
        stopPolling();
        publishStatus("EndStream");
        publishControl(ControlChannelDto.Companion.endStream(channelId, streamId));
    }

    /**
     * Cancelling a pending start here is what stops the ten-second repeat set up in beginStream.
     * Analytics gets the status wrapped, e.g. Streaming|s1 is logged as
     * pn-c-message="Streaming|s1".
     */
    private void publishStatus(String status) {
        DebugLog.isLoggable(status);
        handler.removeCallbacks(startRunnable);
        analytics.logLiveStream(streamId, "pn-c-message=\"" + status + "\"", true);
        liveStreamRepository.publish(ChannelDto.CONTROL, status);
    }

    private void publishControl(ControlChannelDto controlMessage) {
        DebugLog.isLoggable(controlMessage.serialize());
        handler.removeCallbacks(startRunnable);
        liveStreamRepository.publish(ChannelDto.CONTROL_V2, controlMessage);
    }
}
