/*
 * Streaming services offered to the user. Each has a display name, which is what the chooser saves
 * to preferences, and a store link that may be null, as it is for OTHER.
 */
package uk.co.valroro.model;

public enum MusicService {
    OTHER("Other", null),
    SPOTIFY("Spotify", "market://details?id=com.spotify.music"),
    APPLE_MUSIC("Apple Music", "");

    public final String marketUrl;
    public final String name;

    MusicService(String name, String marketUrl) {
        this.name = name;
        this.marketUrl = marketUrl;
    }

    public String getMarketUrl() {
        return marketUrl;
    }

    public String getName() {
        return name;
    }

}
