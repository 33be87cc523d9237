/*
 * Pairs an integer index with a text label. The label has a setter, while the index is set only by
 * the constructor or by code in the same package.
 */
package tools.techno.voicetranslator;

public class LanguageEntry {
    String label;
    int index;

    public LanguageEntry(int index, String label) {
        this.index = index;
        this.label = label;
    }

    /**
     * Leaves index at 0 and label null.
     */
    public LanguageEntry() {}

    public int getIndex() {
        return this.index;
    }

    public void setLabel(String newLabel) {
        this.label = newLabel;
    }

    public String getLabel() {
        return this.label;
    }
}
