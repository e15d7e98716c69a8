// Stand-in for the Bambuser broadcaster SDK (com.bambuser.broadcaster, not served by any registry).
package com.bambuser.broadcaster;

public enum CameraError {
  UNKNOWN, NO_CAMERA, CAMERA_LOCKED
}
