/*
 * LOCAL REPLACEMENT of the SaaS server for runs and tests (not the real server): a small
 * multipart/form-data parser for the upload endpoints (the bodies HttpRequest.upload() sends).
 */
package localsaas;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {

    /** One part: its form field name, the file name when it is a file part, and its bytes. */
    static final class Part {
        final String name;
        final String fileName;
        final String contentType;
        final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }

        boolean isFile() {
            return fileName != null;
        }

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    private Multipart() {
    }

    /** The boundary parameter of a multipart Content-Type, or null when there is none. */
    static String boundary(String contentType) {
        if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            return null;
        }
        for (String param : contentType.split(";")) {
            String p = param.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = p.substring("boundary=".length()).trim();
                if (b.length() >= 2 && b.startsWith("\"") && b.endsWith("\"")) {
                    b = b.substring(1, b.length() - 1);
                }
                return b.isEmpty() ? null : b;
            }
        }
        return null;
    }

    /** Splits body into its parts; IllegalArgumentException when it is not a well formed body. */
    static List<Part> parse(byte[] body, String boundary) {
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, first, 0);
        if (pos < 0) {
            throw new IllegalArgumentException("no boundary in the body");
        }
        pos += first.length;
        while (true) {
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') {
                return parts; // closing delimiter
            }
            if (pos + 1 >= body.length || body[pos] != '\r' || body[pos + 1] != '\n') {
                throw new IllegalArgumentException("malformed delimiter line");
            }
            pos += 2;
            int he = indexOf(body, headerEnd, pos);
            if (he < 0) {
                throw new IllegalArgumentException("part without a header end");
            }
            String name = null;
            String fileName = null;
            String type = null;
            for (String line : new String(body, pos, he - pos, StandardCharsets.UTF_8).split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                String value = line.substring(colon + 1).trim();
                if (key.equals("content-disposition")) {
                    name = dispositionParam(value, "name");
                    fileName = dispositionParam(value, "filename");
                } else if (key.equals("content-type")) {
                    type = value;
                }
            }
            int dataStart = he + headerEnd.length;
            int end = indexOf(body, next, dataStart);
            if (end < 0) {
                throw new IllegalArgumentException("part without a closing boundary");
            }
            if (name == null) {
                throw new IllegalArgumentException("part without a form-data name");
            }
            parts.add(new Part(name, fileName, type, Arrays.copyOfRange(body, dataStart, end)));
            pos = end + next.length;
        }
    }

    // name="x" / filename="y" out of a Content-Disposition value; okhttp quotes both (and escapes
    // a quote in a name as %22), so a quoted value runs to the next quote and may hold ';'.
    private static String dispositionParam(String disposition, String param) {
        Matcher m = Pattern.compile("(?i)(?:^|;)\\s*" + param + "\\s*=\\s*(?:\"([^\"]*)\"|([^;]*))")
                .matcher(disposition);
        if (!m.find()) {
            return null;
        }
        return m.group(1) != null ? m.group(1) : m.group(2).trim();
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
