// Stand-in for the book reader engine's shared state, set by the host before a book opens.
package com.global;

public class GlobalFinalCodeRead {
    public static ReadBack readBack;
    public static boolean isOppo;
    public static boolean isTryRead;
    public static boolean isListening;
    public static int currentPage;
    public static int allPage;
    /** Reading progress sent to the server; no page has been read yet. */
    public static String curProgress = "0";
}
