// Stand-in for the Youdao SDK's LanguageUtils: the display names of Language and the lookup by name.
package com.youdao.sdk.app;

public class LanguageUtils {
    public static String[] langs = names();

    private static String[] names() {
        Language[] values = Language.values();
        String[] names = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            names[i] = values[i].getName();
        }
        return names;
    }

    /** An unknown name gives English, the language ASRParameters also falls back to. */
    public static Language getLangByName(String name) {
        for (Language language : Language.values()) {
            if (language.getName().equals(name)) {
                return language;
            }
        }
        return Language.ENGLISH;
    }
}
