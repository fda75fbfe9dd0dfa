/*
 * Sends the app's HTTP traffic in several ways. Volley handles the asynchronous JSON posts, the
 * GETs and the configuration fetch, a RequestFuture gives a blocking GET, a streaming download
 * runs over HttpURLConnection, and multipart uploads go either as one request or in 1 MiB chunks.
 * All paths share one static cookie map. It is filled from Set-Cookie headers on responses and
 * redirects, mirrored to SessionCookieStore, and sent back as a Cookie header on later requests.
 * Redirects (301/307/308) are never followed automatically: each path stores the cookies first and
 * then reissues the request at Location itself. The async methods enqueue through the static
 * instance, and cookie persistence and the network check use appContext, so a constructor,
 * initialize, get or getInstance must have run first.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;

import app.taskui.FileCallback;

import callbacks.StringRequestRedirectListener;

import com.jaltetec.didgah.common.configuration.ConfigurationLoader;
import com.jaltetec.didgah.common.network.model.FileChunkHeaderModel;
import com.jaltetec.didgah.common.version.VersionInfo;

import transfer.FileTransfer;

import errors.ErrorInfo;

import util.FileItem;
import util.ViewUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import debug.SessionCookieStore;

import options.RequestOptions;

import redirect.RedirectHandler;

import results.ApiResult;


import upload.UploadResult;

import work.JsonRequestRedirectListener;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.HttpsURLConnection;

public final class ApiClient {

    // Status code reported to callbacks when no network is available.
    public static final int offlineStatusCode = 625;
    /**
     * Shared singleton created lazily by initialize, get and getInstance. The async request
     * methods enqueue through this field rather than through the receiver, so it must be set
     * before any of them runs.
     */
    public static ApiClient instance;
    /**
     * Cookie name to value map. It stays null until the first non-empty Set-Cookie header is
     * stored. Later headers overwrite values of the same name but never remove an entry.
     */
    public static HashMap cookies;
    // Cookie attributes that are skipped when parsing a Set-Cookie header.
    public static final ArrayList cookieAttributes = new ArrayList();
    /**
     * Application context written by every constructor call. isNetworkAvailable and every
     * SessionCookieStore call read it, so an ApiClient must have been constructed before they run.
     */
    public static Context appContext;
    /**
     * Set by handleResponseHeaders when the remote-wipe header contains "true". get and
     * getInstance reset it to false on every call.
     */
    public static boolean remoteWipe;
    /**
     * Raw CacheTime header of the last response passed to handleResponseHeaders. It is null when
     * that response had no such header.
     */
    public static String cacheTime;
    /**
     * Device model and brand joined by one space. It is sent as the User-Agent on every request
     * this class builds.
     */
    public static final String userAgent;
    public static final String deviceModelName = Build.MODEL;
    public static final ArrayList registry = new ArrayList();
    public static ApiClient current;
    /**
     * Volley queue created by the constructor. addToRequestQueue creates it again if it is ever
     * null.
     */
    public RequestQueue requestQueue;

    static {
        // parseCookies compares names in lower case against this list. A Set-Cookie attribute such
        // as Path=/ or Domain=x is therefore dropped rather than stored as a cookie.
        cookieAttributes.add("expires");
        cookieAttributes.add("domain");
        cookieAttributes.add("path");
        cookieAttributes.add("secure");
        cookieAttributes.add("httponly");
        cookieAttributes.add("samesite");
        userAgent = Build.MODEL + " " + Build.BRAND;
    }

    /**
     * Each call overwrites the static appContext with the application context. That context
     * outlives activities, so keeping it in a static field does not hold on to the activity that
     * was passed in.
     */
    public ApiClient(Context context) {
        appContext = context.getApplicationContext();
        // The field is unset on a freshly built object, so a queue is always created here.
        if (this.requestQueue == null) {
            this.requestQueue = Volley.newRequestQueue(appContext);
        }
        new LruCache(10);
        new HashMap();
        new HashMap();
        new Handler(Looper.getMainLooper());
    }

    /**
     * For a 301/307/308 error, the response's cookies are merged into memory and persisted, and
     * the Location is handed to redirectHandler. Any other error, or a redirect without Location,
     * goes to errorListener unchanged.
     */
    public static void handleRedirectResponse(VolleyError response, Response.ErrorListener errorListener, RedirectHandler redirectHandler) {
        if (isRedirectResponse(response)) {
            // handleResponseHeaders also refreshes remoteWipe and cacheTime from the redirect
            // response. Cookies must be merged before buildCookieHeader runs on the next line, or
            // the persisted header would miss them.
            handleResponseHeaders(response.networkResponse);
            SessionCookieStore.storeCookie(appContext, buildCookieHeader());
            String location = getRedirectLocation(response);
            if (location != null) {
                redirectHandler.accept(location);
                return;
            } else {
                errorListener.onErrorResponse(response);
                return;
            }
        }
        errorListener.onErrorResponse(response);
    }

    /**
     * Joins every stored cookie as name=value followed by "; ", then trims only the trailing
     * space. For example, {a=1, b=2} gives "a=1; b=2;". It returns null before any cookie is
     * stored, and an empty string when the stored map is empty.
     */
    public static synchronized String buildCookieHeader() {
        if (cookies == null) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder();
            // Keys are copied into a list first. The output order follows HashMap iteration, not
            // the order the cookies arrived in.
            for (String name : new ArrayList<String>(cookies.keySet())) {
                sb.append(name);
                sb.append("=");
                sb.append((String) cookies.get(name));
                sb.append("; ");
            }
            return sb.toString().trim();
        }
    }

    /**
     * Streams the body at url into every output stream at once, in 4 KiB blocks. Progress goes to
     * fileCallback, and completion is recorded on the FileTransfer held as fileCallback.target.
     * The cookie argument takes precedence over stored cookies. Redirects are followed by
     * recursion with the freshly merged cookie header. Any exception triggers onTransferStopped
     * and is rethrown. Once the body is read, the output streams are closed on both normal end and
     * failure.
     */
    public static void downloadFile(String url, String cookie, FileCallback fileCallback, OutputStream[] outputStreams) throws Exception {
        FileTransfer transfer = (FileTransfer) fileCallback.target;
        try {
            boolean isHttps = url.startsWith("https://");
            URLConnection connection = new URL(url).openConnection();
            ((HttpURLConnection) connection).setInstanceFollowRedirects(false);
            if (!TextUtils.isEmpty(cookie)) {
                connection.setRequestProperty("Cookie", cookie);
            } else if (hasCookies()) {
                connection.setRequestProperty("Cookie", buildCookieHeader());
            }
            connection.setRequestProperty("User-Agent", userAgent);
            connection.setRequestProperty("Accept", "*/*");
            connection.connect();
            int responseCode;
            try {
                // HttpsURLConnection extends HttpURLConnection, so both branches call the same
                // method. If the first call throws, it is asked once more, and a second failure
                // reaches the outer catch.
                responseCode = isHttps ? ((HttpsURLConnection) connection).getResponseCode() : ((HttpURLConnection) connection).getResponseCode();
            } catch (Exception firstAttemptError) {
                responseCode = isHttps ? ((HttpsURLConnection) connection).getResponseCode() : ((HttpURLConnection) connection).getResponseCode();
            }
            // On a request timeout the download is retried once with explicit timeouts.
            if (responseCode == 408) {
                connection = new URL(url).openConnection();
                if (!TextUtils.isEmpty(cookie)) {
                    connection.setRequestProperty("Cookie", cookie);
                }
                connection.setRequestProperty("User-Agent", userAgent);
                connection.setRequestProperty("Accept", "*/*");
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.connect();
                try {
                    responseCode = isHttps ? ((HttpsURLConnection) connection).getResponseCode() : ((HttpURLConnection) connection).getResponseCode();
                } catch (Exception firstAttemptError) {
                    responseCode = isHttps ? ((HttpsURLConnection) connection).getResponseCode() : ((HttpURLConnection) connection).getResponseCode();
                }
            }
            // Any status other than 200 leads to an exception "Status code is: N", which the outer
            // catch reports via onTransferStopped and rethrows. The exception is a redirect code
            // that carries a Location, which recurses instead. This includes 302 and any 3xx
            // without Location.
            if (responseCode != 200) {
                if (isRedirectCode(responseCode)) {
                    storeCookies(connection.getHeaderField("Set-Cookie"));
                    SessionCookieStore.storeCookie(appContext, buildCookieHeader());
                    String location = connection.getHeaderField("Location");
                    if (location != null) {
                        // The recursive call receives the merged cookie header, so cookies set by
                        // the redirect response reach the new location. The return keeps the
                        // status exception below from being thrown after a successful redirect.
                        downloadFile(location, buildCookieHeader(), fileCallback, outputStreams);
                        return;
                    }
                }
                throw new Exception("Status code is: " + responseCode);
            } else if (fileCallback.isCancelled(0)) {
                fileCallback.onTransferStopped();
            } else {
                InputStream inputStream = null;
                boolean completed;
                try {
                    // getContentLength returns -1 when the length is unknown. Progress then stays
                    // at the initial 0 for the whole download.
                    long contentLength = (long) connection.getContentLength();
                    inputStream = connection.getInputStream();
                    fileCallback.onProgress(0, 0.0f);
                    byte[] buffer = new byte[4096];
                    long downloaded = 0;
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            completed = true;
                            break;
                        }
                        // The check comes after a read but before the write, so the block just
                        // read is dropped and the transfer ends as not completed.
                        if (fileCallback.isCancelled(0)) {
                            fileCallback.onTransferStopped();
                            completed = false;
                            break;
                        }
                        for (OutputStream outputStream : outputStreams) {
                            outputStream.write(buffer, 0, read);
                        }
                        downloaded += (long) read;
                        if (contentLength > 0) {
                            // Fraction of bytes received. For example, 1,048,576 of 4,194,304
                            // bytes gives 0.25.
                            fileCallback.onProgress(0, (float) ((downloaded * 1.0d) / contentLength));
                        }
                    }
                } catch (Throwable throwable) {
                    // On any failure while reading or writing, both sides are closed and the
                    // transfer is marked incomplete before the throwable propagates.
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    for (OutputStream outputStream : outputStreams) {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    }
                    transfer.completed = false;
                    throw throwable;
                }
                inputStream.close();
                for (OutputStream outputStream : outputStreams) {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                }
                // This is true only when the input reached end of stream without a cancellation.
                transfer.completed = completed;
            }
        } catch (Exception exception) {
            fileCallback.onTransferStopped();
            throw exception;
        }
    }

    /**
     * Creates the singleton at most once. A later call with another context changes nothing.
     */
    public static void initialize(Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }
    }

    /**
     * Returns the same lazily created singleton as getInstance and initialize. synchronized makes
     * concurrent first calls build a single instance. Every call also clears remoteWipe.
     */
    public static synchronized ApiClient get(Context context) {
        remoteWipe = false;
        if (instance == null) {
            instance = new ApiClient(context);
        }
        boolean debug = VolleyLog.DEBUG;
        return instance;
    }

    public static synchronized ApiClient getInstance(Context context) {
        remoteWipe = false;
        if (instance == null) {
            instance = new ApiClient(context);
        }
        boolean debug = VolleyLog.DEBUG;
        return instance;
    }

    /**
     * Returns null when the error has no network response, the response has no headers, or there
     * is no Location header.
     */
    public static String getRedirectLocation(VolleyError response) {
        NetworkResponse networkResponse = response.networkResponse;
        String location = null;
        if (networkResponse != null) {
            Map headers = networkResponse.headers;
            if (headers != null) {
                location = (String) headers.get("Location");
            }
        }
        return location;
    }

    public static boolean hasCookies() {
        HashMap cookieMap = cookies;
        return cookieMap != null && !cookieMap.isEmpty();
    }

    /**
     * Failures while storing Set-Cookie are swallowed, so remoteWipe and cacheTime still update.
     */
    public static void handleResponseHeaders(NetworkResponse networkResponse) {
        try {
            storeCookies((String) networkResponse.headers.get("Set-Cookie"));
        } catch (Exception ignored) {
        }
        String wipe = (String) networkResponse.headers.get("remote-wipe");
        // A response without the header sets remoteWipe back to false, so the flag reflects only
        // the most recently handled response.
        remoteWipe = wipe != null && wipe.contains("true");
        cacheTime = (String) networkResponse.headers.get("CacheTime");
    }

    /**
     * The first non-empty header's parsed map becomes the store itself. Later headers merge in
     * name by name, overwriting existing values. For example, stored {a=1} and header "a=2; b=3;
     * Path=/" give {a=2, b=3}. Null or empty headers are ignored.
     */
    public static synchronized void storeCookies(String header) {
        if (!TextUtils.isEmpty(header)) {
            HashMap parsed = parseCookies(header);
            if (cookies == null) {
                // parseCookies never returns null for a non-empty header. The store therefore
                // always becomes a map here, possibly an empty one.
                cookies = parsed;
                return;
            }
            if (parsed != null) {
                for (String name : (Set<String>) parsed.keySet()) {
                    cookies.put(name, (String) parsed.get(name));
                }
            }
        }
    }

    /**
     * Returns true when the active network is connected or connecting. Every async request method
     * short-circuits with status 625 when this is false.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only 301, 307 and 308 count. Every caller treats 302 and 303 as ordinary failures.
     */
    public static boolean isRedirectCode(int code) {
        return code == 301 || code == 307 || code == 308;
    }

    /**
     * Returns false for a null error, for a missing networkResponse (as with a timeout or no
     * connection), or for any other status.
     */
    public static boolean isRedirectResponse(VolleyError response) {
        return (response == null || response.networkResponse == null || !isRedirectCode(response.networkResponse.statusCode)) ? false : true;
    }

    /**
     * Splits on every semicolon and keeps name=value pairs whose name is not a known attribute.
     * For example, "id=7; Path=/; Secure" gives {id=7}: Path is filtered by the attribute list,
     * and Secure has no '='. Returns null for a null header.
     */
    public static HashMap parseCookies(String header) {
        if (header == null) {
            return null;
        }
        String[] parts = header.split(";");
        HashMap parsed = new HashMap();
        for (String part : parts) {
            int separator = part.trim().indexOf("=");
            // A pair needs an '=' that is neither absent nor last, so "flag" and "empty=" are
            // skipped. The index and both substrings use the same trimmed text, so they agree. A
            // value may itself contain '=' because only the first one splits.
            if (separator >= 0 && separator < part.trim().length() - 1) {
                String name = part.trim().substring(0, separator);
                if (!cookieAttributes.contains(name.trim().toLowerCase())) {
                    parsed.put(name.trim(), part.trim().substring(separator + 1).trim());
                }
            }
        }
        return parsed;
    }

    // Uploads one file in 1 MiB chunks after asking the server for a random file name.
    public static UploadResult uploadFileChunks(int requestId, Context context, Pair header, FileItem fileItem, FileCallback fileCallback, long startOffset, long totalSize, RequestOptions requestOptions) throws IOException, SuppressedException {
        // Failures before and during the upload come back as an UploadResult carrying an exception
        // rather than being thrown. I/O errors and SuppressedException on cancellation are the
        // exceptions that escape.
        if (fileItem == null) {
            Exception exception = new Exception("File is null");
            return new UploadResult(exception);
        }
        String fileName = fileItem.name;
        // This stream is opened only to prove the file can be read and is closed at once. The
        // upload itself reads a second stream opened below.
        InputStream checkStream = fileItem.openStream(context);
        if (checkStream == null) {
            Exception exception = new Exception("InputStream is null");
            return new UploadResult(exception);
        }
        checkStream.close();
        ApiClient client = get(context);
        String version = VersionInfo.version;
        // Blocks the calling thread for up to 60 s waiting for beginChunkUpload. Its String value
        // becomes the name that ties every chunk of this file together.
        ApiResult beginChunkUploadResult = client.getSync(VersionInfo.baseUrl + "/file/upload/beginChunkUpload");
        if (beginChunkUploadResult == null) {
            Exception exception = new Exception("beginChunkUploadResult is null");
            return new UploadResult(exception);
        }
        String randomFileName = (String) beginChunkUploadResult.value;
        VolleyError error = (VolleyError) beginChunkUploadResult.error;
        if (error != null) {
            Exception exception = new Exception(error);
            return new UploadResult(exception);
        } else if (TextUtils.isEmpty(randomFileName)) {
            Exception exception = new Exception("RandomFileName is null");
            return new UploadResult(exception);
        } else {
            // Number of 1 MiB chunks, rounded up. For example, 2,500,000 bytes gives 2.38, which
            // becomes 3. A zero-size file gives 0, so the loop is skipped and the result carries
            // only startOffset with no value.
            int chunkCount = (int) Math.ceil((((double) fileItem.size) * 1.0d) / 1048576);
            // The running offset starts at startOffset, the bytes already sent for earlier files
            // in the batch. That keeps progress measured across the whole batch.
            UploadResult uploadResult = new UploadResult(startOffset);
            InputStream openStream = fileItem.openStream(context);
            for (int part = 0; part < chunkCount; part++) {
                long offset = uploadResult.offset;
                String url = requestOptions.getUrl();
                String contentTypeFallback = "*/*";
                // Each chunk is a complete multipart POST with a single part, sent on its own
                // connection.
                URLConnection connection = new URL(url).openConnection();
                ((HttpURLConnection) connection).setInstanceFollowRedirects(false);
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                HttpURLConnection httpConnection = (HttpURLConnection) connection;
                httpConnection.setRequestMethod("POST");
                // When the header pair is named Cookie, stored cookies are not added, so the
                // explicit value is the one sent.
                connection.setRequestProperty((String) header.first, (String) header.second);
                if (!"Cookie".equalsIgnoreCase((String) header.first) && hasCookies()) {
                    connection.setRequestProperty("Cookie", buildCookieHeader());
                }
                // Marks the final index, chunkCount - 1. For 3 chunks, part 2 is last.
                boolean isLastChunk = part == chunkCount + -1;
                connection.setRequestProperty("User-Agent", userAgent);
                connection.setRequestProperty("Accept", contentTypeFallback);
                connection.setRequestProperty("Expect", "100-continue");
                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setRequestProperty("Accept-Charset", "iso-8859-5, unicode-1-1;q=0.8");
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=\"DIDGAH-mjdldofk-4869gd854-kjdkjscfh557\"");
                Gson serializer = new Gson();
                FileChunkHeaderModel fileChunkHeaderModel = new FileChunkHeaderModel();
                fileChunkHeaderModel.RandomFileName = randomFileName;
                fileChunkHeaderModel.RealFileName = fileName;
                fileChunkHeaderModel.ChunkSize = 1048576;
                fileChunkHeaderModel.Part = part;
                fileChunkHeaderModel.IsLastChunk = isLastChunk;
                // The JSON header carries the beginChunkUpload name, the real file name, the chunk
                // size, this chunk's index and the last-chunk flag.
                connection.setRequestProperty("ChunkDetails", serializer.toJson(fileChunkHeaderModel));
                String token = fileItem.token;
                if (token != null) {
                    connection.setRequestProperty("Extension-Token", token);
                }
                OutputStream outputStream = connection.getOutputStream();
                DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
                dataOutputStream.writeBytes("--DIDGAH-mjdldofk-4869gd854-kjdkjscfh557\r\n");
                StringBuilder sb = new StringBuilder();
                sb.append("Content-Disposition: form-data; name=UploadedFile; filename=\"");
                // The file name is URL-encoded because writeBytes keeps only the low byte of each
                // char. Non-ASCII names would otherwise be corrupted.
                sb.append(URLEncoder.encode(fileName, "UTF-8"));
                sb.append("\"\nContent-Type:");
                String contentType = fileItem.fileType;
                if (contentType == null) {
                    contentType = contentTypeFallback;
                }
                sb.append(contentType);
                sb.append("\n");
                dataOutputStream.writeBytes(sb.toString());
                dataOutputStream.writeBytes("\r\n");
                long sent = 0;
                int read = 1;
                // Sends at most 1 MiB per chunk, reading up to 1 KiB per pass. openStream is
                // shared across chunks, so each chunk resumes exactly where the previous one
                // stopped. The loop ends on end of stream or a full chunk.
                while (read > 0 && sent < 1048576) {
                    if (fileCallback.isCancelled(requestId)) {
                        openStream.close();
                        httpConnection.disconnect();
                        throw new SuppressedException();
                    }
                    // Bytes left in this chunk, capped at 1 KiB. 1,048,576 is a multiple of 1024,
                    // so every pass asks for 1024.
                    int size = (int) Math.min(1048576 - sent, (long) 1024);
                    byte[] buffer = new byte[size];
                    read = openStream.read(buffer, 0, size);
                    if (read > 0) {
                        dataOutputStream.write(buffer, 0, read);
                    }
                    sent += (long) Math.max(read, 0);
                    // Overall progress is batch offset plus this chunk's bytes over totalSize,
                    // capped at 1. For example, offset 3 MiB with 0.5 MiB sent and a 7 MiB total
                    // gives 0.5.
                    fileCallback.onProgress(requestId, Math.min((float) ((((double) (offset + sent)) * 1.0d) / ((double) totalSize)), 1.0f));
                }
                dataOutputStream.writeBytes("\r\n");
                dataOutputStream.writeBytes("--DIDGAH-mjdldofk-4869gd854-kjdkjscfh557--\r\n");
                int responseCode;
                try {
                    responseCode = ((HttpURLConnection) connection).getResponseCode();
                } catch (Exception firstAttemptError) {
                    responseCode = httpConnection.getResponseCode();
                }
                // 206 means the chunk was accepted and more are expected. Only the offset
                // advances, and the loop goes on to the next chunk.
                if (responseCode == 206) {
                    dataOutputStream.close();
                    httpConnection.disconnect();
                    uploadResult = new UploadResult(offset + sent);
                } else {
                    String location = null;
                    if (isRedirectCode(responseCode)) {
                        storeCookies(connection.getHeaderField("Set-Cookie"));
                        SessionCookieStore.storeCookie(appContext, buildCookieHeader());
                        location = connection.getHeaderField("Location");
                    }
                    // A redirect is carried as a RedirectException error so that the shared error
                    // check below can restart the upload.
                    if (location != null) {
                        RedirectException redirect = new RedirectException(location);
                        uploadResult = new UploadResult(redirect);
                    } else {
                        // On 200 the body is read from the normal stream; any other status reads
                        // the error stream.
                        InputStream inputStream = responseCode == 200 ? connection.getInputStream() : httpConnection.getErrorStream();
                        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                        StringBuilder body = new StringBuilder();
                        while (true) {
                            String readLine = bufferedReader.readLine();
                            if (readLine == null) {
                                break;
                            }
                            body.append(readLine);
                        }
                        bufferedReader.close();
                        String responseBody = body.toString();
                        inputStreamReader.close();
                        dataOutputStream.flush();
                        dataOutputStream.close();
                        if (responseCode != 200) {
                            ErrorInfo errorInfo = new ErrorInfo(responseBody, responseCode);
                            uploadResult = new UploadResult(errorInfo);
                        } else {
                            // The 200 reply is URL-decoded and kept as the value. The offset still
                            // advances, so the next file's progress starts after this one.
                            String decoded = URLDecoder.decode(responseBody, "UTF8");
                            uploadResult = new UploadResult();
                            uploadResult.value = decoded;
                            uploadResult.offset = offset + sent;
                        }
                    }
                }
                // Any error stops the chunk loop and closes the file stream. Non-redirect errors
                // return as they are.
                Exception uploadError = (Exception) uploadResult.error;
                if (uploadError != null) {
                    openStream.close();
                    if (!(uploadError instanceof RedirectException)) {
                        return uploadResult;
                    }
                    // Redirected: restart the upload at the new location with the updated cookies.
                    String headerName = (String) header.first;
                    String cookieHeader = buildCookieHeader();
                    String location = ((RedirectException) uploadError).location;
                    boolean chunked = requestOptions.isChunked();
                    // Restarts this file from its first chunk. It uses a new beginChunkUpload, a
                    // freshly opened stream, the original startOffset, and the merged cookie
                    // header as the pair's value.
                    return uploadFileChunks(requestId, context, new Pair(headerName, cookieHeader), fileItem, fileCallback, startOffset, totalSize, new RequestOptions(location, 3, chunked));
                }
            }
            // After the last chunk, the result holds the final 200 reply as its value and the
            // offset past this file.
            openStream.close();
            return uploadResult;
        }
    }

    /**
     * Uploads the files one after another through uploadFileChunks, threading the offset so
     * progress spans the batch. The outcome is written to the RequestTask held in
     * fileCallback.target: a list of each file's reply, the first error, or null for an empty
     * list. A failure stops the batch and discards earlier values.
     */
    public static void uploadChunkedFiles(int requestId, Context context, Pair header, List files, FileCallback fileCallback, RequestOptions requestOptions) throws IOException, InterruptedException, SuppressedException {
        RequestTask requestTask = (RequestTask) fileCallback.target;
        if (ViewUtils.isEmpty(files)) {
            requestTask.result = null;
            return;
        }
        Thread.sleep(500L);
        long totalSize = 0L;
        for (FileItem fileItem : (List<FileItem>) files) {
            totalSize += fileItem.size;
        }
        // The offset starts at zero and is handed from each file's result to the next call.
        UploadResult uploadResult = new UploadResult(0L);
        ArrayList values = new ArrayList();
        for (FileItem fileItem : (List<FileItem>) files) {
            uploadResult = uploadFileChunks(requestId, context, header, fileItem, fileCallback, uploadResult.offset, totalSize, requestOptions);
            Exception error = (Exception) uploadResult.error;
            if (error != null) {
                requestTask.error = error;
                return;
            }
            values.add(uploadResult.value);
        }
        requestTask.result = values;
    }

    /**
     * Sends every file as a part of one multipart POST. The URL-decoded response body is stored as
     * a one-element list in the RequestTask's result. Non-200 replies throw ErrorInfo, and a
     * redirect reposts the whole list to Location. A file whose stream cannot be opened is
     * skipped, but its size still counts in totalSize.
     */
    public static void uploadFileList(int requestId, Context context, Pair header, List files, FileCallback fileCallback, RequestOptions requestOptions) throws Exception {
        RequestTask requestTask = (RequestTask) fileCallback.target;
        if (files == null || files.isEmpty()) {
            requestTask.result = null;
            return;
        }
        URLConnection connection = new URL(requestOptions.getUrl()).openConnection();
        ((HttpURLConnection) connection).setInstanceFollowRedirects(false);
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        HttpURLConnection httpConnection = (HttpURLConnection) connection;
        httpConnection.setRequestMethod("POST");
        connection.setRequestProperty((String) header.first, (String) header.second);
        if (!"Cookie".equalsIgnoreCase((String) header.first) && hasCookies()) {
            connection.setRequestProperty("Cookie", buildCookieHeader());
        }
        connection.setRequestProperty("User-Agent", userAgent);
        connection.setRequestProperty("Accept", "*/*");
        connection.setRequestProperty("Expect", "100-continue");
        connection.setRequestProperty("Connection", "Keep-Alive");
        connection.setRequestProperty("Accept-Charset", "iso-8859-5, unicode-1-1;q=0.8");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=\"DIDGAH-mjdldofk-4869gd854-kjdkjscfh557\"");
        // A cancellation seen before any body is written returns without setting a result or an
        // error.
        if (fileCallback.isCancelled(requestId)) {
            return;
        }
        // Opening the output stream commits the request, so every header above must already be
        // set.
        DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());
        Thread.sleep(500);
        long totalSize = 0;
        for (FileItem fileItem : (List<FileItem>) files) {
            totalSize += fileItem.size;
        }
        long uploadedSize = 0;
        for (FileItem fileItem : (List<FileItem>) files) {
            InputStream openStream = fileItem.openStream(context);
            if (openStream != null) {
                String fileName = fileItem.name;
                String contentType = fileItem.fileType;
                dataOutputStream.writeBytes("--DIDGAH-mjdldofk-4869gd854-kjdkjscfh557\r\n");
                dataOutputStream.writeBytes("Content-Disposition: form-data; name=UploadedFile; filename=\"" + URLEncoder.encode(fileName, "UTF-8") + "\"\nContent-Type:" + (contentType != null ? contentType : "*/*") + "\n");
                dataOutputStream.writeBytes("\r\n");
                byte[] buffer = new byte[1024];
                // sentSize carries on from the earlier files, so progress covers the whole batch.
                // For example, with two 1,000-byte files the first one ends at 0.5.
                long sentSize = uploadedSize;
                int read = 1;
                while (read > 0) {
                    if (fileCallback.isCancelled(requestId)) {
                        openStream.close();
                        httpConnection.disconnect();
                        throw new SuppressedException();
                    }
                    int size = buffer.length;
                    read = openStream.read(buffer, 0, size);
                    if (read > 0) {
                        dataOutputStream.write(buffer, 0, read);
                    }
                    sentSize += (long) Math.max(read, 0);
                    fileCallback.onProgress(requestId, Math.min((float) ((((double) sentSize) * 1.0d) / ((double) totalSize)), 1.0f));
                }
                openStream.close();
                dataOutputStream.writeBytes("\r\n");
                uploadedSize = sentSize;
            }
        }
        // Reports a progress of -1 once every part is written, before waiting for the server's
        // reply.
        fileCallback.onProgress(requestId, -1.0f);
        dataOutputStream.writeBytes("--DIDGAH-mjdldofk-4869gd854-kjdkjscfh557--\r\n");
        int responseCode;
        try {
            // getResponseCode finishes sending the body and waits for the reply. If it throws, it
            // is asked once more.
            responseCode = ((HttpURLConnection) connection).getResponseCode();
        } catch (Exception firstAttemptError) {
            responseCode = httpConnection.getResponseCode();
        }
        if (isRedirectCode(responseCode)) {
            storeCookies(connection.getHeaderField("Set-Cookie"));
            SessionCookieStore.storeCookie(appContext, buildCookieHeader());
            String location = connection.getHeaderField("Location");
            if (location == null) {
                throw new Exception(util.Strings.withNumber("Status code is: ", responseCode));
            }
            // Reposts the whole list to the new location with the merged cookies. Each file's
            // stream is reopened, so the data is sent again from the start.
            uploadFileList(requestId, context, new Pair((String) header.first, buildCookieHeader()), files, fileCallback, new RequestOptions(location, 3, requestOptions.isChunked()));
            return;
        }
        InputStream inputStream = responseCode == 200 ? connection.getInputStream() : httpConnection.getErrorStream();
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        StringBuilder sb = new StringBuilder();
        while (true) {
            String readLine = bufferedReader.readLine();
            if (readLine == null) {
                break;
            }
            sb.append(readLine);
        }
        bufferedReader.close();
        String responseBody = sb.toString();
        inputStreamReader.close();
        dataOutputStream.flush();
        dataOutputStream.close();
        if (responseCode != 200) {
            throw new ErrorInfo(responseBody, -1);
        }
        ArrayList values = new ArrayList();
        values.add(URLDecoder.decode(responseBody, "UTF8"));
        requestTask.result = values;
    }

    /**
     * The cookie argument becomes a Cookie header pair for the task. The trailing 1 or 0, chosen
     * by requestOptions.isChunked, is the only difference between the two tasks built here.
     */
    public final void uploadFilesAsync(int requestId, FragmentActivity fragmentActivity, String cookie, ArrayList files, RequestCallback callback, RequestOptions requestOptions) {
        RequestTask requestTask;
        if (requestOptions.isChunked()) {
            requestTask = new RequestTask(this, requestId, fragmentActivity, new Pair("Cookie", cookie), files, callback, requestOptions, 1);
        } else {
            requestTask = new RequestTask(this, requestId, fragmentActivity, new Pair("Cookie", cookie), files, callback, requestOptions, 0);
        }
        requestTask.execute(new Void[0]);
    }

    /**
     * Offline, the error listener is called at once on the caller's thread with status 625 and no
     * headers or body. Otherwise a Gson JSON POST is queued with a JSON content type and caching
     * off, and JsonRequestRedirectListener receives its errors and redirects.
     */
    public final void postJson(String url, Object body, Class responseType, Response.Listener listener, Response.ErrorListener callback) {
        if (!isNetworkAvailable()) {
            NetworkResponse networkResponse = new NetworkResponse(offlineStatusCode, null, null, false);
            callback.onErrorResponse(new VolleyError(networkResponse));
        } else {
            Request request = new GsonRequest(url, body, responseType, buildHeaders(true), listener, new JsonRequestRedirectListener(this, callback, body, responseType, listener));
            // Each attempt gets 60 s and there are zero retries, so Volley never resends the POST
            // body.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 0.0F));
            request.setShouldCache(false);
            instance.addToRequestQueue(request);
        }
    }

    /**
     * Same offline rule and retry policy as postJson. ObjectRequestRedirectListener receives the
     * errors and redirects.
     */
    public final void postObject(String url, Object body, ActivityTask successCallback, ActivityTask errorCallback) {
        if (!isNetworkAvailable()) {
            NetworkResponse networkResponse = new NetworkResponse(offlineStatusCode, null, null, false);
            errorCallback.onErrorResponse(new VolleyError(networkResponse));
        } else {
            Request request = new GsonRequest(url, body, buildHeaders(true), successCallback, new ObjectRequestRedirectListener(body, errorCallback, successCallback, this));
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 0.0F));
            request.setShouldCache(false);
            instance.addToRequestQueue(request);
        }
    }

    /**
     * A GET with Volley retries enabled and a 60 s timeout per attempt.
     */
    public final void getAsync(String url, Class responseType, Response.Listener listener, Response.ErrorListener callback) {
        sendGetRequest(url, responseType, listener, callback, true, 60000);
    }

    /**
     * The configuration is fetched as a plain string GET with 60 s per attempt and up to 3
     * retries. In the worst case that is 4 attempts.
     */
    public final void fetchConfiguration(String url, ConfigurationLoader successCallback, ConfigurationLoader errorCallback) {
        if (!isNetworkAvailable()) {
            NetworkResponse networkResponse = new NetworkResponse(offlineStatusCode, null, null, false);
            errorCallback.onErrorResponse(new VolleyError(networkResponse));
        } else {
            Request request = new StringRequest(this, url, successCallback, new StringRequestRedirectListener(this, errorCallback, successCallback, 2));
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 3, 0.0F));
            request.setShouldCache(false);
            instance.addToRequestQueue(request);
        }
    }

    /**
     * Same as fetchConfiguration except that there are no retries and the listener is given 3
     * instead of 2.
     */
    public final void getWithCallback(String url, ActivityTask successCallback, ActivityTask errorCallback) {
        if (!isNetworkAvailable()) {
            NetworkResponse networkResponse = new NetworkResponse(offlineStatusCode, null, null, false);
            errorCallback.onErrorResponse(new VolleyError(networkResponse));
        } else {
            Request request = new StringRequest(this, url, successCallback, new StringRequestRedirectListener(this, errorCallback, successCallback, 3));
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 0.0F));
            request.setShouldCache(false);
            instance.addToRequestQueue(request);
        }
    }

    /**
     * Blocks the caller until Volley delivers a reply or 60 s pass. A success is wrapped in
     * ApiResult. A redirect stores cookies and recurses to Location. Any other failure is
     * returned, not thrown, as an ApiResult holding a VolleyError.
     */
    public final ApiResult getSync(String url) {
        RequestFuture future = RequestFuture.newFuture();
        Request request = new GsonRequest(url, String.class, buildHeaders(false), future, future, 2);
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 3, 0.0f));
        request.setShouldCache(false);
        instance.addToRequestQueue(request);
        try {
            Object value = future.get(60000L, TimeUnit.MILLISECONDS);
            ApiResult apiResult = new ApiResult(22, false);
            apiResult.value = value;
            return apiResult;
        } catch (InterruptedException | ExecutionException | TimeoutException exception) {
            if (exception instanceof ExecutionException && exception.getCause() instanceof VolleyError) {
                NetworkResponse networkResponse = ((VolleyError) exception.getCause()).networkResponse;
                // Rewrapping keeps only the network response, which is all isRedirectResponse and
                // getRedirectLocation need.
                VolleyError response = new VolleyError(networkResponse);
                if (!isRedirectResponse(response)) {
                    return new ApiResult(22, response);
                }
                handleResponseHeaders(response.networkResponse);
                SessionCookieStore.storeCookie(appContext, buildCookieHeader());
                String location = getRedirectLocation(response);
                if (location != null) {
                    return getSync(location);
                }
            }
            // Interruptions, timeouts, non-Volley failures and redirects without a Location all
            // end here, wrapped in a new VolleyError.
            VolleyError failure = new VolleyError(exception);
            return new ApiResult(22, failure);
        }
    }

    /**
     * Builds a new map on each call, so every request carries the cookies stored up to that
     * moment. Content-Type is added only for JSON bodies.
     */
    public final HashMap buildHeaders(boolean jsonContentType) {
        HashMap headers = new HashMap();
        if (hasCookies()) {
            headers.put("Cookie", buildCookieHeader());
        }
        headers.put("User-Agent", userAgent);
        headers.put("Accept", "*/*");
        if (jsonContentType) {
            headers.put("Content-Type", "application/json");
        }
        headers.put("Accept-Encoding", "UTF-8");
        return headers;
    }

    /**
     * Recreates the queue if it is missing before adding the request.
     */
    public final void addToRequestQueue(Request request) {
        if (this.requestQueue == null) {
            this.requestQueue = Volley.newRequestQueue(appContext);
        }
        this.requestQueue.add(request);
    }

    /**
     * Offline, the same status 625 error is returned at once. shouldRetry picks 3 retries or none.
     * The timeout and the flag are also handed to GetRequestRedirectListener along with the
     * listeners.
     */
    public final void sendGetRequest(String url, Class responseType, Response.Listener listener, Response.ErrorListener callback, boolean shouldRetry, int timeoutMs) {
        if (!isNetworkAvailable()) {
            NetworkResponse networkResponse = new NetworkResponse(offlineStatusCode, null, null, false);
            callback.onErrorResponse(new VolleyError(networkResponse));
        } else {
            Request request = new GsonRequest(url, responseType, buildHeaders(false), listener, new GetRequestRedirectListener(timeoutMs, callback, listener, responseType, this, shouldRetry), 1);
            if (shouldRetry) {
                request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 3, 0.0F));
            } else {
                request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 0, 0.0F));
            }
            request.setShouldCache(false);
            instance.addToRequestQueue(request);
        }
    }
}
