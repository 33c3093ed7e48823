package com.veltenix.littleindia.controllers.core;

/**
 * Reasons handed to onApiResponseFailed so listeners can react to each kind of failure.
 */
public enum FailureReason {
    /**
     * When server response contains wrong fields
     */
    BAD_JSON,
    /**
     * When couldn't connect to the server
     */
    COULD_NOT_CONNECT_SERVER,
    /**
     * When the request not valid
     */
    INVALID_REQUEST,
    /**
     * When Error cant be categorized to above types
     */
    UNKNOWN,
    /**
     * When Server/httpEngine returns blank json
     */
    NO_DATA,
    /**
     * When server or app has invalid user credentials.
     */
    INVALID_USER;
}
