package com.sankuai.erp.base.rn.upgrade;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okio.ByteString;
import okio.Sink;

/**
 * Reads multipart bodies from a source, iterating through parts and
 * calling the callback for every part. The advantage of callbacks is that the
 * stream can be parsed without buffering the entire bodies first.
 */
public class MultipartReader {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Callback for handling parts as they are processed.
     */
    public interface PartCallback {
        public void onPart(Map<String, String> headers, okio.Buffer body, boolean isLastPart) throws IOException;
    }

    private okio.BufferedSource source;
    /**
     * Raw boundary value without the leading dashes; readParts builds both delimiters from it.
     */
    private String boundary;

    /**
     * Sets up a multipart reader that interprets a source as a multipart
     * stream.
     *
     * @param source   the source to read the multipart stream from
     * @param boundary A string containing the boundary.
     */
    public MultipartReader(okio.BufferedSource source, String boundary) {
        if (PatchProxy.isSupport(new Object[]{source, boundary}, this, patchRedirect, false, "a060c9e91bf6bc626e3a3be95f16cc2e", 6917529027641081856L, new Class[]{okio.BufferedSource.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{source, boundary}, this, patchRedirect, false, "a060c9e91bf6bc626e3a3be95f16cc2e", new Class[]{okio.BufferedSource.class, String.class}, Void.TYPE);
        } else {
            this.source = source;
            this.boundary = boundary;
        }
    }

    /**
     * Parse the string headers.
     *
     * @param headerBytes string contents
     * @return map of key/value headers
     */
    private Map<String, String> parseHeaders(okio.Buffer headerBytes) {
        // When PatchProxy reports support, its result is returned and the parsing below is
        // skipped; the same check opens every method here.
        if (PatchProxy.isSupport(new Object[]{headerBytes}, this, patchRedirect, false, "7cab2b3e23551073991d9f2b41164906", 4611686018427387904L, new Class[]{okio.Buffer.class}, Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{headerBytes}, this, patchRedirect, false, "7cab2b3e23551073991d9f2b41164906", new Class[]{okio.Buffer.class}, Map.class);
        }
        // Keys keep their original case, so later lookups by exact name are case-sensitive; a
        // repeated header keeps its last value.
        Map<String, String> headers = new HashMap<String, String>();
        String headerStrings = headerBytes.readUtf8();
        String[] headerString = headerStrings.split("\r\n");
        for (String header : headerString) {
            // Parse a single header of the format Content-Type: something/here
            int separator = header.indexOf(":");
            // Lines without a colon are dropped; splitting at the first colon keeps any colons
            // inside the value.
            if (separator != -1) {
                String key = header.substring(0, separator).trim();
                String value = header.substring(separator + 1).trim();
                headers.put(key, value);
            }
        }
        return headers;
    }

    /**
     * Part of readParts, which splits a part into its headers and its body
     * and hands them to the callback.
     *
     * @param buffer   part Buffer stream
     * @param isLast   whether this is the last part in the stream
     * @param callback callback for handling each part
     * @throws IOException
     */
    private void readPart(okio.Buffer buffer, boolean isLast, PartCallback callback)
            throws IOException {
        if (PatchProxy.isSupport(new Object[]{buffer, new Byte(isLast ? (byte) 1 : (byte) 0), callback}, this, patchRedirect, false, "f9495ab66e8b9646ac6d13f2e25a4090", 4611686018427387904L, new Class[]{okio.Buffer.class, Boolean.TYPE, PartCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{buffer, new Byte(isLast ? (byte) 1 : (byte) 0), callback}, this, patchRedirect, false, "f9495ab66e8b9646ac6d13f2e25a4090", new Class[]{okio.Buffer.class, Boolean.TYPE, PartCallback.class}, Void.TYPE);
            return;
        }
        // Parse the headers and call the callback
        ByteString headerDelimiter = ByteString.encodeUtf8("\r\n\r\n");
        long headerEndIndex = buffer.indexOf(headerDelimiter);
        // With no blank line the part has no header block, so the callback gets null headers and
        // the whole part as body.
        if (headerEndIndex == -1) {
            callback.onPart(null, buffer, isLast);
        } else {
            okio.Buffer headerBytes = new okio.Buffer();
            okio.Buffer content = new okio.Buffer();
            // These steps run in this order: the header block, then the four separator bytes, then
            // the remaining content are taken from the front in turn.
            buffer.read(headerBytes, headerEndIndex);
            buffer.skip(headerDelimiter.size());
            buffer.readAll((Sink) content);
            callback.onPart(parseHeaders(headerBytes), content, isLast);
        }
    }

    /**
     * Loops through the stream and handles all of the individual parts that can
     * be found.
     *
     * @param callback callback for handling each part
     * @return true if the closing delimiter was reached
     * @throws IOException
     */
    public boolean readParts(PartCallback callback) throws IOException {
        if (PatchProxy.isSupport(new Object[]{callback}, this, patchRedirect, false, "6740bc24445f5475c04cf688280878d0", 4611686018427387904L, new Class[]{PartCallback.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{callback}, this, patchRedirect, false, "6740bc24445f5475c04cf688280878d0", new Class[]{PartCallback.class}, Boolean.TYPE)).booleanValue();
        }
        // With boundary "abc" the delimiter is "\r\n--abc\r\n" (9 bytes) and the closing one
        // "\r\n--abc--\r\n" (11 bytes).
        ByteString delimiter = ByteString.encodeUtf8("\r\n--" + boundary + "\r\n");
        ByteString lastDelimiter = ByteString.encodeUtf8("\r\n--" + boundary + "--\r\n");
        okio.Buffer buffer = new okio.Buffer();
        // sourceOffset is where the current part starts, which is the length of the delimiter that
        // opened it, or 0 before any delimiter is found.
        long offset = 0;
        long sourceOffset = 0;

        while (true) {
            // Stepping back lastDelimiter.size() from offset lets a delimiter split across two
            // reads still be found; sourceOffset is the floor so the opening delimiter is never
            // matched again.
            long maxOffsetToCheck = Math.max(offset - lastDelimiter.size(), sourceOffset);
            boolean isLast = false;
            long index = buffer.indexOf(delimiter, maxOffsetToCheck);
            if (index == -1) {
                // if there is no standard delimiter, maybe it is the last delimiter?
                index = buffer.indexOf(lastDelimiter, maxOffsetToCheck);
                isLast = true;
            }
            // Neither delimiter yet: note how far the data reached, read up to 4096 more bytes and
            // scan again.
            if (index == -1) {
                offset = buffer.size();
                if (source.read(buffer, 4096) <= 0) {
                    // Stream ended before the closing delimiter
                    return false;
                }
                continue;
            }
            // Example: with the 9-byte delimiter at the front and the next one at index 109,
            // partLength is 100.
            long partLength = index - sourceOffset;
            // sourceOffset is 0 only before the first delimiter; whatever precedes it is discarded
            // and no part is reported.
            if (sourceOffset > 0) {
                okio.Buffer partBuffer = new okio.Buffer();
                buffer.skip(sourceOffset);
                buffer.read(partBuffer, partLength);
                readPart(partBuffer, isLast, callback);
            } else {
                buffer.skip(index);
            }

            // The closing delimiter and anything after it are left unread.
            if (isLast) return true;

            // From here the buffer begins with the delimiter just found, so the next part starts
            // delimiter.size() bytes in.
            offset = sourceOffset = delimiter.size();
        }
    }
}
