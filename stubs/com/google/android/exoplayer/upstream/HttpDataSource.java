// Stand-in for ExoPlayer r1 (com.google.android.exoplayer, the v1 library; no registry serves it):
// HttpDataSource and the exceptions the players check for.
package com.google.android.exoplayer.upstream;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface HttpDataSource {
  class HttpDataSourceException extends IOException {
    public HttpDataSourceException(String message) {
      super(message);
    }

    public HttpDataSourceException(IOException cause) {
      super(cause);
    }

    public HttpDataSourceException(String message, IOException cause) {
      super(message, cause);
    }
  }

  final class InvalidResponseCodeException extends HttpDataSourceException {
    public final int responseCode;
    public final Map<String, List<String>> headerFields;

    public InvalidResponseCodeException(int responseCode, Map<String, List<String>> headerFields) {
      super("Response code: " + responseCode);
      this.responseCode = responseCode;
      this.headerFields = headerFields;
    }
  }
}
