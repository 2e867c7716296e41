package Utility;

/**
 * Static searches.
 */
public class Find {
    /** The index of word in keywords, -1 when it is not there */
    public static int searchKeyword(String[] keywords, String word) {
        // Compared case-sensitively; with duplicates, the first index is returned.
        for (int i = 0; i < keywords.length; i++) {
            if (word.equals(keywords[i]))
                return i;
        }
        return -1;
    }
}
