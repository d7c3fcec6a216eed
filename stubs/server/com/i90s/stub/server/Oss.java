/*
 * Routes each request by method and query: a POST with "uploads" opens a multipart upload whose
 * parts live in the uploads map under a generated id, while requests carrying uploadId add, list,
 * abort or complete that upload. Completing an upload joins the parts in the order the body names
 * them and stores the result in objects. Plain PUT or POST stores, DELETE removes, and other
 * methods serve from objects, keyed "bucket/key" as put and has use. Any RuntimeException becomes
 * a 400 InvalidArgument reply.
 */
package com.i90s.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Stand-in for the app's backend: the object storage (OSS) endpoint and its CDN.
 * Takes what the Aliyun OSS Android SDK sends to an IP endpoint (path style, /bucket/key):
 * PutObject, and the multipart calls of its resumable upload (initiate, upload part, list parts,
 * complete, abort). GET serves the stored bytes back; an image-style suffix "@!..." is dropped.
 * Signatures are not checked.
 */
public class Oss implements HttpHandler {
    private static final Pattern PART_NUMBER = Pattern.compile("<PartNumber>(\\d+)</PartNumber>");

    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, Map<Integer, byte[]>> uploads = new ConcurrentHashMap<>();

    public void put(String bucket, String key, byte[] data) {
        objects.put(bucket + "/" + key, data);
    }

    public boolean has(String bucket, String key) {
        return objects.containsKey(bucket + "/" + key);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            int at = path.indexOf("@!");
            if (at >= 0) {
                path = path.substring(0, at);
            }
            String name = path.startsWith("/") ? path.substring(1) : path;
            Map<String, String> q = Http.query(ex.getRequestURI().getRawQuery());
            String method = ex.getRequestMethod();
            String uploadId = q.get("uploadId");
            ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
            if ("POST".equals(method) && q.containsKey("uploads")) {
                String id = UUID.randomUUID().toString().replace("-", "");
                uploads.put(id, new TreeMap<>());
                int slash = name.indexOf('/');
                xml(ex, "<InitiateMultipartUploadResult><Bucket>" + name.substring(0, slash) + "</Bucket><Key>"
                        + name.substring(slash + 1) + "</Key><UploadId>" + id + "</UploadId></InitiateMultipartUploadResult>");
            } else if (uploadId != null) {
                Map<Integer, byte[]> parts = uploads.get(uploadId);
                if (parts == null) {
                    Http.send(ex, 404, "application/xml", "<Error><Code>NoSuchUpload</Code></Error>".getBytes(StandardCharsets.UTF_8));
                } else if ("PUT".equals(method)) {
                    byte[] data = Http.body(ex);
                    parts.put(Integer.parseInt(q.get("partNumber")), data);
                    checksums(ex, data);
                    Http.send(ex, 200, null, new byte[0]);
                } else if ("GET".equals(method)) {
                    // All parts go out in one page with IsTruncated false, however many there are;
                    // real OSS pages ListParts (max-parts, 1000 by default).
                    StringBuilder sb = new StringBuilder("<ListPartsResult><UploadId>" + uploadId + "</UploadId><IsTruncated>false</IsTruncated>");
                    for (Map.Entry<Integer, byte[]> e : parts.entrySet()) {
                        sb.append("<Part><PartNumber>").append(e.getKey()).append("</PartNumber><ETag>\"").append(DigestUtils.md5Hex(e.getValue()).toUpperCase())
                                .append("\"</ETag><Size>").append(e.getValue().length).append("</Size></Part>");
                    }
                    xml(ex, sb.append("</ListPartsResult>").toString());
                } else if ("DELETE".equals(method)) {
                    uploads.remove(uploadId);
                    Http.send(ex, 204, null, null);
                } else {
                    Matcher m = PART_NUMBER.matcher(new String(Http.body(ex), StandardCharsets.UTF_8));
                    ByteArrayOutputStream all = new ByteArrayOutputStream();
                    while (m.find()) {
                        // A part number named in the body but never uploaded is skipped here; real
                        // OSS rejects the completion with InvalidPart.
                        byte[] part = parts.get(Integer.parseInt(m.group(1)));
                        if (part != null) {
                            all.write(part);
                        }
                    }
                    uploads.remove(uploadId);
                    objects.put(name, all.toByteArray());
                    ex.getResponseHeaders().set("x-oss-hash-crc64ecma", crc64(all.toByteArray()));
                    Log.info("OSS stored %s (%d bytes, multipart)", name, all.size());
                    int slash = name.indexOf('/');
                    xml(ex, "<CompleteMultipartUploadResult><Location>" + name + "</Location><Bucket>" + name.substring(0, slash)
                            + "</Bucket><Key>" + name.substring(slash + 1) + "</Key><ETag>\"" + DigestUtils.md5Hex(all.toByteArray())
                            + "\"</ETag></CompleteMultipartUploadResult>");
                }
            } else if ("PUT".equals(method) || "POST".equals(method)) {
                byte[] data = Http.body(ex);
                objects.put(name, data);
                Log.info("OSS stored %s (%d bytes)", name, data.length);
                checksums(ex, data);
                Http.send(ex, 200, null, new byte[0]);
            } else if ("DELETE".equals(method)) {
                objects.remove(name);
                Http.send(ex, 204, null, null);
            } else {
                byte[] data = objects.get(name);
                if (data == null) {
                    Http.send(ex, 404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>".getBytes(StandardCharsets.UTF_8));
                } else {
                    checksums(ex, data);
                    Http.send(ex, 200, contentType(name), "HEAD".equals(method) ? null : data);
                }
            }
        } catch (RuntimeException e) {
            Log.error(e, "OSS request %s", ex.getRequestURI());
            Http.send(ex, 400, "application/xml", "<Error><Code>InvalidArgument</Code></Error>".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void xml(HttpExchange ex, String body) throws IOException {
        Http.send(ex, 200, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + body).getBytes(StandardCharsets.UTF_8));
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        } else if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (n.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    private static final long[] CRC_TABLE = new long[256];

    static {
        for (int n = 0; n < 256; n++) {
            long c = n;
            for (int k = 0; k < 8; k++) {
                c = (c & 1) != 0 ? (c >>> 1) ^ 0xC96C5795D7870F42L : c >>> 1;
            }
            CRC_TABLE[n] = c;
        }
    }

    /** CRC-64/ECMA-182 as OSS reports it in x-oss-hash-crc64ecma (unsigned decimal). */
    static String crc64(byte[] data) {
        long crc = ~0L;
        for (byte b : data) {
            crc = CRC_TABLE[(int) ((crc ^ b) & 0xff)] ^ (crc >>> 8);
        }
        return Long.toUnsignedString(~crc);
    }

    private static void checksums(HttpExchange ex, byte[] data) {
        ex.getResponseHeaders().set("ETag", "\"" + DigestUtils.md5Hex(data).toUpperCase() + "\"");
        ex.getResponseHeaders().set("x-oss-hash-crc64ecma", crc64(data));
    }
}
