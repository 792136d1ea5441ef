/*
 * Declares an enum whose single constant, IMAGE_LOADER_SUCCESS, serves as an event value.
 */
package com.prirator.dushuhuit.constant;

public enum Event {
    IMAGE_LOADER_SUCCESS;
}
