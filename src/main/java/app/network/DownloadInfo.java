/*
 * A plain mutable holder. downloadId is the value DownloadCompleteReceiver compares each broadcast
 * against.
 */
package app.network;

/** A file to download: its address, the cookie to send, the name to save it under and the notification visibility. */
public final class DownloadInfo {

    public String url;
    public String cookie;
    public String fileName;
    public int visibility;
    public long downloadId;
}
