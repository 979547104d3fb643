/*
 * Mutable holder pairing a nullable Integer index with a label string; both start null, and the
 * setters accept null.
 */
package com.selnorel.repeat.data.model;

public final class IndexedLabel {
    private Integer index;
    private String label;

    public final Integer getIndex() {
        return this.index;
    }

    public final void setIndex(Integer index) {
        this.index = index;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
