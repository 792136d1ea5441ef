package com.prirator.dushuhuit.util;

/** The player library's helpers (stringForTime: milliseconds to "mm:ss" or "hh:mm:ss"). */
public class JZUtils extends cn.jzvd.JZUtils {
}
