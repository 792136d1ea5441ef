/*
 * Holds a server base address and a login endpoint built by appending a path to it.
 */
package com.prirator.dushuhuit.constant;

public class URLUtil {

    public static final String SERVER = "http://api.example/";
    public static final String USER_LOGIN = SERVER + "login.do";
}
