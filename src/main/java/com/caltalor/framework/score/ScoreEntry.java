package com.caltalor.framework.score;

import java.util.Date;

/**
 * Class containing a simple abstraction for a high score entry consisting of
 * a label and a value.
 */
public class ScoreEntry {
    
    private String label;
    private Long   value;
    private Date   date;

    public ScoreEntry(String label, Long value) {
        // The date defaults to the time of construction.
        this(label, value, new Date());
    }

    public ScoreEntry(String label, Long value, Date date) {
        this.label = label;
        this.value = value;
        this.date = date;
    }

    public String getLabel() {
        return label;
    }

    public Long getValue() {
        return value;
    }

    public Date getDate() {
        return date;
    }

    /**
     * See if this value would beat the passed score entry
     * 
     * @param entry to check
     * @return true if this score would beat the passed score
     */
    public boolean beats(ScoreEntry entry) {
        // Strictly greater, so equal scores never beat each other. A null value throws when
        // unboxed.
        return value > entry.getValue();
    }

    /**
     * See if this value would beat the passed integral value
     *
     * @param entryValue to check
     * @return true if this score would beat the passed score
     */
    public boolean beats(Long entryValue) {
        return value > entryValue;
    }
}
