/*
 * Holds an integer index and a text label in the same shape as LanguageEntry. Only the label has a
 * setter.
 */
package tools.techno.voicetranslator;

public class LanguageRecord {
    String label;
    int index;

    public LanguageRecord(int index, String label) {
        this.index = index;
        this.label = label;
    }

    /**
     * Leaves index at 0 and label null.
     */
    public LanguageRecord() {}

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
