package com.renrovel.pushmsg;

/**
 * Push listener, registered with PushManager through AppTrack.setPushListener and removed with removePushListener.
 */
public interface PushDelegate {
}
