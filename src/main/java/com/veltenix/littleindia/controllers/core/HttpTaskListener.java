/*
 * Callbacks for a task's start, cancellation, failure and result, each tagged with the integer
 * task id.
 */
package com.veltenix.littleindia.controllers.core;

public interface HttpTaskListener {

  public void onTaskStarted(int taskId);

  public void onTaskCancelled(int taskId);

  public void onApiResponseFailed(int taskId, FailureReason reason, String failureMessage,
      String errorCode);

  public void onApiResponseObtained(int taskId, Object responseObject);


}
