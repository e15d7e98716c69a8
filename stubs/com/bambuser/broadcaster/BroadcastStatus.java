// Stand-in for the Bambuser broadcaster SDK (com.bambuser.broadcaster, not served by any registry).
package com.bambuser.broadcaster;

public enum BroadcastStatus {
  IDLE, STARTING, CAPTURING, FINISHING, RECONNECTING
}
