// Stand-in for ExoPlayer r1 (com.google.android.exoplayer, the v1 library; no registry serves it):
// thrown when a stream or its definition can't be parsed.
package com.google.android.exoplayer;

import java.io.IOException;

public class ParserException extends IOException {
  public ParserException() {
    super();
  }

  public ParserException(String message) {
    super(message);
  }

  public ParserException(Throwable cause) {
    super(cause);
  }
}
