package com.zalrezo.gundam.model;

import java.io.UnsupportedEncodingException;

/**
 * Turns a name into its spelling for A–Z indexing: letters and digits stay as they are, each Chinese
 * character (GB2312 level 1, which is ordered by pinyin) becomes the initial of its pinyin.
 */
public class CharacterParser {
    /** GB2312 codes where each pinyin initial starts (A B C D E F G H J K L M N O P Q R S T W X Y Z). */
    private static final int[] SECTION_START = {45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119,
            49062, 49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689, 54481};
    /**
     * Parallel to SECTION_START: letter i belongs to the section starting at SECTION_START[i].
     * Both arrays need the same length, and SECTION_START must stay ascending for the search in
     * convert().
     */
    private static final char[] SECTION_LETTER = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm',
            'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};
    /**
     * Codes at or above this are kept unchanged.
     */
    private static final int SECTION_END = 55290;

    private static CharacterParser instance;

    /**
     * Created lazily under the class lock. The parser holds no state, so all callers share one
     * instance.
     */
    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /** The spelling of the whole text; an empty text gives "#". */
    public String getSelling(String chs) {
        // Null also gives "#". Otherwise the result has exactly one character for each char of the
        // input.
        if (chs == null || chs.length() == 0) {
            return "#";
        }
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            buffer.append(convert(chs.charAt(i)));
        }
        return buffer.toString();
    }

    private String convert(char ch) {
        // ASCII passes through unchanged, so letters keep their case. Only converted Chinese
        // characters come out lower case.
        if (ch < 128) {
            return String.valueOf(ch);
        }
        try {
            // A char GB2312 cannot encode becomes a one-byte replacement, which the length check
            // below catches.
            byte[] bytes = String.valueOf(ch).getBytes("GB2312");
            if (bytes.length < 2) {
                return String.valueOf(ch);
            }
            // Two-byte code, high byte first. Bytes 0xC0 0xA1 give 192*256+161 = 49313, which the
            // loop maps to 'k' because 49062 <= 49313 < 49324.
            int code = (bytes[0] & 0xff) * 256 + (bytes[1] & 0xff);
            // Symbols and characters outside [45217, 55290) are returned unchanged.
            if (code < SECTION_START[0] || code >= SECTION_END) {
                return String.valueOf(ch);
            }
            // Searching from the end finds the largest start not above the code, which is the
            // section holding it.
            for (int i = SECTION_START.length - 1; i >= 0; i--) {
                if (code >= SECTION_START[i]) {
                    return String.valueOf(SECTION_LETTER[i]);
                }
            }
        } catch (UnsupportedEncodingException e) {
            // This runtime has no GB2312 charset, so the character is kept unchanged.
            e.printStackTrace();
        }
        return String.valueOf(ch);
    }
}
