// Stand-in for ZBar (net.sourceforge.zbar), not served by any registry: the native decoder is absent, so nothing is ever found.
package net.sourceforge.zbar;

import java.util.HashMap;
import java.util.Map;

public class ImageScanner {
    private final Map<String, Integer> config = new HashMap<>();
    private SymbolSet results = new SymbolSet();

    public void setConfig(int symbology, int config, int value) {
        this.config.put(symbology + ":" + config, value);
    }

    /** Returns the number of symbols found: always 0 without the native decoder. */
    public int scanImage(Image image) {
        results = new SymbolSet();
        return 0;
    }

    public SymbolSet getResults() {
        return results;
    }
}
