/*
 * Captures a picked file from a UriSizeResolver so it can be uploaded later. The uri is kept as
 * text and parsed again in openStream. voiceRecord and token are not set here, so they stay false
 * and null until a caller fills them.
 */
package util;

import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

import storage.UriSizeResolver;

/**
 * A file picked on the device that is not uploaded yet: its content uri, display name, size in
 * bytes and MIME type. token is the attachment token sent with the upload.
 */
public class FileItem {
    public String uri;
    public String name;
    public long size;
    public String fileType;
    public boolean voiceRecord;
    public String token;

    public FileItem(UriSizeResolver resolver) {
        uri = resolver.uri.toString();
        name = resolver.getName();
        try {
            size = resolver.getSize();
        } catch (Exception ex) {
            // A size the resolver can't give becomes 0, so the pick still succeeds instead of
            // failing.
            size = 0;
        }
        fileType = resolver.context.getContentResolver().getType(resolver.uri);
    }

    public InputStream openStream(Context context) throws FileNotFoundException {
        return context.getContentResolver().openInputStream(Uri.parse(uri));
    }
}
