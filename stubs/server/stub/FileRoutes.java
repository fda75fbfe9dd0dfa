/*
 * Stand-in for the file service: uploads (one multipart request, or chunks after beginChunkUpload),
 * downloads of the stored bytes, and the smart files' HTML kept per file id. Uploaded files wait in
 * StubState.files until a work or task update names their ids (attachments turns them into the
 * work's attachments).
 */
package stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class FileRoutes {

    static void register(StubServer s) {
        s.route("/file/upload/upload", request -> upload(s.state, request));
        s.route("/file/upload/beginChunkUpload", request -> beginChunkUpload(s.state));
        s.route("/file/upload/chunkUpload", request -> chunkUpload(s.state, request));
        s.route("/file/download/download", request -> download(s.state, request));
        s.route("/File/SmartFile/GetSmartHtmlContent", request -> getSmartHtml(s.state, request));
        s.route("/File/SmartFile/SetSmartHtmlContent", request -> setSmartHtml(s.state, request));
    }

    /** One part of a multipart body: its file name and bytes. */
    static final class Part {
        String fileName;
        byte[] bytes;
    }

    /** Stores every file of the body and answers their new ids, comma-separated. */
    static String upload(StubState state, StubServer.Request request) {
        List<String> ids = new ArrayList<>();
        for (Part part : parts(request)) {
            ids.add(store(state, part.fileName, part.bytes).FileID);
        }
        if (ids.isEmpty()) {
            throw new StubServer.Failure(400, "no file in the body");
        }
        return String.join(",", ids);
    }

    /** Answers the random name that the chunks of one file are sent under. */
    static String beginChunkUpload(StubState state) {
        String name = "upload-" + (state.chunkUploads.size() + state.files.size() + 1) + "-" + System.nanoTime();
        state.chunkUploads.put(name, new ByteArrayOutputStream());
        return StubServer.GSON.toJson(name);
    }

    /**
     * Appends one chunk (ChunkDetails header: RandomFileName, RealFileName, Part, IsLastChunk).
     * A chunk before the last is answered 206; the last one stores the file and answers its id.
     */
    static Object chunkUpload(StubState state, StubServer.Request request) throws Exception {
        String details = request.headers.get("chunkdetails");
        if (details == null) {
            throw new StubServer.Failure(400, "ChunkDetails header is required");
        }
        JsonObject header = JsonParser.parseString(details).getAsJsonObject();
        String randomName = header.get("RandomFileName").getAsString();
        ByteArrayOutputStream upload = state.chunkUploads.get(randomName);
        if (upload == null) {
            throw new StubServer.Failure(400, "unknown RandomFileName " + randomName);
        }
        for (Part part : parts(request)) {
            upload.write(part.bytes);
        }
        if (!header.get("IsLastChunk").getAsBoolean()) {
            throw new StubServer.Failure(206, "");
        }
        state.chunkUploads.remove(randomName);
        return store(state, header.get("RealFileName").getAsString(), upload.toByteArray()).FileID;
    }

    static byte[] download(StubState state, StubServer.Request request) {
        StubState.StoredFile file = state.files.get(request.param("fileID"));
        if (file == null) {
            throw new StubServer.Failure(404, "no file " + request.param("fileID"));
        }
        return file.bytes;
    }

    /** The HTML as a JSON string; a smart file never saved has empty content. */
    static String getSmartHtml(StubState state, StubServer.Request request) {
        String html = state.smartHtml.get(request.param("encFileID"));
        return StubServer.GSON.toJson(html == null ? "" : html);
    }

    /** The body is the HTML as a JSON string; answers true once kept. */
    static boolean setSmartHtml(StubState state, StubServer.Request request) {
        String id = request.param("encFileID");
        if (id == null || id.isEmpty()) {
            throw new StubServer.Failure(400, "encFileID is required");
        }
        String html = request.body(String.class);
        state.smartHtml.put(id, html == null ? "" : html);
        return true;
    }

    /** The attachments for one UploadedFilesInfo value (the ids an upload answered). */
    static List<StubState.Attachment> attachments(StubState state, String uploadedInfo) {
        List<StubState.Attachment> attachments = new ArrayList<>();
        for (String id : uploadedInfo.split(",")) {
            StubState.StoredFile file = state.files.get(id.trim());
            if (file == null) {
                throw new StubServer.Failure(400, "no uploaded file " + id);
            }
            StubState.Attachment attachment = new StubState.Attachment();
            attachment.FileID = file.FileID;
            attachment.FileName = file.FileName;
            attachment.FileSize = file.bytes.length;
            attachments.add(attachment);
        }
        return attachments;
    }

    static StubState.StoredFile store(StubState state, String name, byte[] bytes) {
        StubState.StoredFile file = new StubState.StoredFile();
        file.FileID = "f" + (state.files.size() + 1);
        file.FileName = name;
        file.bytes = bytes;
        state.files.put(file.FileID, file);
        return file;
    }

    /**
     * The file parts of the app's multipart body: each starts with the boundary line, then a
     * Content-Disposition line naming the (URL-encoded) file name and a Content-Type line, an
     * empty line, the bytes, and CRLF before the next boundary.
     */
    static List<Part> parts(StubServer.Request request) {
        String type = request.headers.get("content-type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            throw new StubServer.Failure(400, "multipart boundary missing");
        }
        String boundary = type.substring(at + "boundary=".length()).replace("\"", "").trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = request.body;
        List<Part> parts = new ArrayList<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length;
            if (headerStart + 1 < body.length && body[headerStart] == '-' && body[headerStart + 1] == '-') {
                break;
            }
            headerStart += 2;
            int headerEnd = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, delimiter, headerEnd + 2);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.ISO_8859_1);
            Part part = new Part();
            int nameAt = headers.indexOf("filename=\"");
            String encoded = nameAt < 0 ? "" : headers.substring(nameAt + 10, headers.indexOf('"', nameAt + 10));
            part.fileName = URLDecoder.decode(encoded, StandardCharsets.UTF_8);
            part.bytes = Arrays.copyOfRange(body, headerEnd + 2, next - 2);
            parts.add(part);
            start = next;
        }
        return parts;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
