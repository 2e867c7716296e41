package ResourceBundle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.Hashtable;

/**
 * The translations of the program's texts into the current language. A translation file holds
 * one text a line: the English text, a tab, and its translation ('#' starts a comment line).
 * A text with no translation is returned as it is.
 */
public class MyResource implements Serializable {
    /**
     * Maps each English text to its translation, both as Strings.
     */
    private Hashtable texts = new Hashtable();

    /** Add the translations read from the stream (UTF-8) */
    public void addResource(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        String line;
        while ((line = reader.readLine()) != null) {
            int tab = line.indexOf('\t');
            // Comment lines and lines without a tab, or with the tab first (empty English text),
            // are skipped; a later line for the same text replaces the earlier one.
            if (!line.startsWith("#") && tab > 0)
                texts.put(line.substring(0, tab), line.substring(tab + 1));
        }
        reader.close();
    }

    /**
     * The language is not used: the table holds only one language.
     */
    public String translate(String text, String language) {
        String translated = (String)texts.get(text);
        return translated == null ? text : translated;
    }

    public String translate(TextToTranslate text, String language) {
        return text.fill(translate(text.getFormat(), language));
    }
}
