// Stand-in for the Bambuser broadcaster SDK (com.bambuser.broadcaster, not served by any registry).
package com.bambuser.broadcaster;

public enum ConnectionError {
  UNKNOWN, NETWORK_UNAVAILABLE, LOST_CONNECTION, CONNECTION_FAILED, AUTHENTICATION_FAILED
}
