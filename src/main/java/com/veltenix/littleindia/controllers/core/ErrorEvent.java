/*
 * Callback contract with a single no-argument notice that an error occurred.
 */
package com.veltenix.littleindia.controllers.core;

public interface ErrorEvent {

  public void onErrorOccured();
}
