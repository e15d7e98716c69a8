/*
 * Single-constant enum Dagger factory whose get builds a new PostCache on every call.
 */
package app.feed.onefeed;

import dagger.internal.Factory;

public enum LinkHandlerProvider implements Factory<PostCache> {
  INSTANCE;

  public static Factory<PostCache> getInstance() {
    return INSTANCE;
  }

  @Override
  public PostCache get() {
    return new PostCache();
  }
}
