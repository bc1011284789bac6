/*
 * Gson target for an iciba word lookup reply: a word name and its symbol groups, each holding
 * British and American phonetics and parts of speech, and each part listing its meanings.
 */
package com.evvito.allenglish.bean;

import java.util.List;

/**
 * Reply of iciba's getWordMean.
 */
public class DetailedWord {
    public BaesInfoEntity baesInfo;

    public static class BaesInfoEntity {
        public String word_name;
        public List<SymbolsEntity> symbols;

        public static class SymbolsEntity {
            public String ph_en;
            public String ph_am;
            public List<PartsEntity> parts;

            public static class PartsEntity {
                public String part;
                public List<String> means;
            }
        }
    }
}
