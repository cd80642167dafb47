package com.dalroro.android.common.utils;

/**
 * The play bar's name for CacheUtils: the same static methods.
 */
public class SerializeUtils extends CacheUtils {
}
