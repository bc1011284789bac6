// Stand-in for Program AB's Bot (org.alicebot.ab): loads the bot's own files from
// <path>/bots/<name>/: every aiml/*.aiml file (categories) and config/properties.txt ("key:value"
// lines read by <bot name="key"/>).
package org.alicebot.ab;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Bot {
    final Map<String, String> properties = new HashMap<>();
    final AIMLProcessor.Branch brain = new AIMLProcessor.Branch();

    /**
     * Only the AIML files and properties.txt are loaded here, and the action argument is ignored;
     * Program AB's Bot uses action to choose how the bot is loaded, and also reads sets and maps.
     */
    public Bot(String name, String path, String action) {
        File botDir = new File(path, "bots/" + name);
        readProperties(new File(botDir, "config/properties.txt"));
        File[] files = new File(botDir, "aiml").listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().toLowerCase().endsWith(".aiml")) AIMLProcessor.loadFile(file, this);
            }
        }
    }

    String property(String key) {
        String value = properties.get(key);
        return value == null ? "unknown" : value;
    }

    private void readProperties(File file) {
        if (!file.exists()) return;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon > 0) properties.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
