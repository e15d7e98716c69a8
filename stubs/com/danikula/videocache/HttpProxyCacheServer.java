// Stand-in for AndroidVideoCache (com.danikula:videocache, not served by any registry):
// HttpProxyCacheServer. No local proxy here: a url is served from the cache directory when a
// complete copy is there (file:// url), else straight from the network.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class HttpProxyCacheServer {
  private final File cacheRoot;
  private final Map<String, List<CacheListener>> listeners = new ConcurrentHashMap<>();

  public HttpProxyCacheServer(Context context) {
    this.cacheRoot = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "video-cache");
  }

  private File cacheFile(String url) {
    return new File(cacheRoot, Integer.toHexString(url.hashCode()));
  }

  public boolean isCached(String url) {
    return cacheFile(url).exists();
  }

  public String getProxyUrl(String url) {
    File file = cacheFile(url);
    return file.exists() ? Uri.fromFile(file).toString() : url;
  }

  public void registerCacheListener(CacheListener cacheListener, String url) {
    List<CacheListener> list = listeners.get(url);
    if (list == null) {
      list = new CopyOnWriteArrayList<>();
      listeners.put(url, list);
    }
    list.add(cacheListener);
  }

  public void unregisterCacheListener(CacheListener cacheListener) {
    for (List<CacheListener> list : listeners.values()) {
      list.remove(cacheListener);
    }
  }
}
