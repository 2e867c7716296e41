package Utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Properties read from "key = value" lines whose keys may hold spaces: the key is everything
 * before the first '=', and keys and values are trimmed. Empty lines and lines starting with '#'
 * or '!' are skipped.
 */
public class PropertiesWithSpace extends Properties {
    public synchronized void load(InputStream in) throws IOException {
        // The same charset as Properties.load, but no escapes or line continuations are handled.
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "ISO-8859-1"));
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.length() == 0 || line.startsWith("#") || line.startsWith("!"))
                continue;
            // Split at the first '=', so "a b = x=y" gives key "a b" and value "x=y".
            int i = line.indexOf('=');
            if (i == -1)
                put(line, "");
            else
                put(line.substring(0, i).trim(), line.substring(i + 1).trim());
        }
    }
}
