package com.evvito.allenglish.bean;

/**
 * A looked-up word: phonetics already in brackets, meanings one part of speech per line.
 */
public class BaseWord {
    public String word;
    public String means;
    public String ph_en;
    public String ph_am;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(word == null ? "" : word);
        if (ph_en != null) {
            sb.append("\n英 ").append(ph_en).append("  美 ").append(ph_am);
        }
        if (means != null) {
            sb.append("\n").append(means);
        }
        return sb.toString();
    }
}
