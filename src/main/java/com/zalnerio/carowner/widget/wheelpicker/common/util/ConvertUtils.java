/*
 * Reads an input stream to its end into memory and decodes the bytes as one string.
 */
package com.zalnerio.carowner.widget.wheelpicker.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ConvertUtils {

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public static String toString(InputStream is) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // read returns -1 only at end of stream; each pass copies just the len bytes that read
            // actually filled.
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            // The finally block closes the stream even when a read or the decoding throws.
            is.close();
        }
    }

}
