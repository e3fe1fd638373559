package com.pelderix.ads;

import com.aiming.mdt.sdk.Callback;

/**
 * Posted to the UI thread by notifySuccess after it sets initialized.
 */
class ConfigLoaderSuccessTask implements Runnable {
  final ConfigLoader loader;
  final Callback callback;

  ConfigLoaderSuccessTask(ConfigLoader impl, Callback cb) {
    loader = impl;
    callback = cb;
  }

  @Override
  public void run() {
    // Never null here: notifySuccess returns before posting a null callback.
    callback.onSuccess();
  }
}
