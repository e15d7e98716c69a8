/*
 * Stateless single-constant enum Dagger factory; every get call constructs a fresh
 * DownloadProgressMonitor2 and keeps no reference to it.
 */
package app.injection.music.factory;

import dagger.internal.Factory;

public enum SharedInstanceProvider implements Factory<DownloadProgressMonitor2> {
  INSTANCE;

  public static Factory<DownloadProgressMonitor2> getInstance() {
    return INSTANCE;
  }

  @Override
  public DownloadProgressMonitor2 get() {
    return new DownloadProgressMonitor2();
  }
}
