package ResourceBundle;

import java.util.Vector;

/**
 * A text format with %tokens and the values that fill them: the k-th token (a '%' followed by
 * the characters up to the next blank) gets the k-th added variable. A token without a
 * variable stays as it is.
 */
public class TextToTranslate {
    private String format = "";
    private Vector variables = new Vector();

    public void setFormat(String format) {
        this.format = format;
    }

    public String getFormat() {
        return format;
    }

    public void addVariable(String value) {
        variables.addElement(value);
    }

    /** The given format (the original or its translation) with the variables filled in */
    public String fill(String text) {
        StringBuffer result = new StringBuffer();
        int next = 0;
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            int end = i + 1;
            // A token runs from '%' to the next whitespace or the end of the text; in "%n files"
            // the token is "%n".
            while (c == '%' && end < text.length() && !Character.isWhitespace(text.charAt(end))) {
                end++;
            }
            // A lone '%' is copied and takes no variable; with the single variable "3", "%n of %m"
            // gives "3 of %m".
            if (c == '%' && end > i + 1 && next < variables.size()) {
                result.append(variables.elementAt(next++));
            } else {
                result.append(text.substring(i, end));
            }
            i = end;
        }
        return result.toString();
    }
}
