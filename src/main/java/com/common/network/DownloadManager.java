/*
 * Declares an empty public class with no fields or methods.
 */
package com.common.network;

public class DownloadManager {
}
