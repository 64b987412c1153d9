package com.renravex.utility;

/**
 * Marks a receiver of share messages. No member is called on it.
 */
public interface BYBShareMessageInterface {
}
