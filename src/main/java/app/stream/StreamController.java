package app.stream;

/**
 * The docs below give the steps as prepare, begin, finish, then end.
 */
public interface StreamController {

    /**
     * Tell the stream we're ready to begin
     */
    void prepareStream(String streamId, String channelId);

    /**
     * Tell the stream we're beginning to broadcast
     */
    void beginStream(String streamId);

    /**
     * Show we've finished the stream
     */
    void finishStream();

    /**
     * Tell that the stream is now entirely finished
     */
    void endStream();
}
