// Stand-in for the com.lrc lyric library's parser class "flip": reads an .lrc file
// ("[mm:ss.xx]text" lines, several time tags per line allowed, "[offset:ms]" honoured,
// other tags such as [ti:..] skipped) into an LRC timeline.
package com.lrc;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class flip {

    private static final Pattern TIME = Pattern.compile("\\[(\\d+):(\\d+(?:[.:]\\d+)?)\\]");
    private static final Pattern OFFSET = Pattern.compile("\\[offset:\\s*([+-]?\\d+)\\]", Pattern.CASE_INSENSITIVE);

    public static LRC Parse(File file) throws IOException {
        LRC lrc = new LRC();
        int offset = 0;
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.replace("\uFEFF", "");
                Matcher off = OFFSET.matcher(line);
                if (off.find()) {
                    offset = Integer.parseInt(off.group(1));
                    continue;
                }
                Matcher m = TIME.matcher(line);
                int end = 0;
                List<Integer> times = new ArrayList<>();
                while (m.find() && m.start() == end) {
                    double seconds = Double.parseDouble(m.group(2).replace(':', '.'));
                    times.add((int) (Integer.parseInt(m.group(1)) * 60000 + Math.round(seconds * 1000)));
                    end = m.end();
                }
                String text = line.substring(end).trim();
                for (int time : times) lrc.add(time, text);
            }
        } finally {
            reader.close();
        }
        lrc.sort(offset);
        return lrc;
    }
}
