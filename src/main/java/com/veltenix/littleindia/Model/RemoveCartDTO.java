package com.veltenix.littleindia.Model;

/**
 * The remove-cart answer; nothing reads its members.
 */
public class RemoveCartDTO {
}
