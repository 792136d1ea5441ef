/*
 * Empty common supertype of the response beans; it declares nothing.
 */
package com.prirator.dushuhuit.bean;

public class BaseResp {
}
