// Stand-in for the Galretra speech SDK's XtkFile: the file helpers GalretraTTSHelper uses.
package com.galretra.speech;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class XtkFile {

    public static boolean existes(String path) {
        return new File(path).exists();
    }

    /** Copies the stream to path, making its folders; the stream is left open. */
    public static void copyFile2(String path, InputStream in) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
        }
    }
}
