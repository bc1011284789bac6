// Shared by the speech-recogniser stand-ins (com.baidu.speech, com.iflytek.cloud): what the
// "microphone" hears in this run, the same setting the stand-in server's Youdao ASR reads: System
// property "stub.heard"; if it is not set, the text of the file stubs/heard.txt (UTF-8, relative to
// the working folder); neither: silence ("").
package stubs;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class Heard {
    private Heard() {
    }

    public static String text() {
        String text = System.getProperty("stub.heard");
        File file = new File("stubs/heard.txt");
        if (text == null && file.isFile()) {
            try {
                text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return text == null ? "" : text.trim();
    }

    /** The part of the text heard so far, cut at a word (or, without spaces, a character) boundary. */
    public static String part(String text, int parts, int part) {
        if (part >= parts) return text;
        int cut = text.length() * part / parts;
        int space = text.lastIndexOf(' ', cut);
        return text.contains(" ") && space > 0 ? text.substring(0, space) : text.substring(0, cut);
    }

    /** How long saying the text takes: 300 ms plus 80 ms a character. */
    public static long duration(String text) {
        return 300 + 80L * text.length();
    }
}
