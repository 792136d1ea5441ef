/*
 * Declares an empty class with no fields, constructor or methods.
 */
package com.prirator.dushuhuit.bean.test;

public class TestHotBean {
}
