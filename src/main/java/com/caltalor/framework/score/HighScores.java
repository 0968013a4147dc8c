package com.caltalor.framework.score;

import com.caltalor.relapse.ScoreStore;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Class for storing top ranking game scores in the application.
 */
public class HighScores {

    private Vector entries;

    public static HighScores  instance = new HighScores();
    public int capacity = 20;

    public HighScores() {
        // Room for capacity + 1, because add inserts first and trims afterwards. The placeholder
        // entries with value 0 keep the list full from the start.
        entries = new Vector(capacity + 1);    
        for (int i = 0; i < capacity; i++) {
            add(new ScoreEntry("-", new Long(0)));
        }        
    }

    /** Save entries to persistent storage. */
    public void save() {
        // Save and load always act on the shared instance, whichever object is called.
        ScoreStore.instance.saveHighScores(instance);
    }
    
    /** Load entries from persistent storage. */
    public void load() {
        ScoreStore.instance.loadHighScores(instance);    
    }

    public Enumeration enumerate() {
        return entries.elements();    
    }

    /**
     * Add an entry to the high score list.
     *
     * @param entry to add.
     */
    public void add(ScoreEntry entry) {
        // The entry goes in before the first entry that does not strictly beat it, so a new score
        // ranks above older equal scores.
        if (qualifies(entry.getValue())) {
            if (!entries.isEmpty()) {
                for (int i = 0; i < capacity; i++) {
                    ScoreEntry curr = (ScoreEntry) entries.elementAt(i);                    
                    if (!curr.beats(entry)) {
                        entries.insertElementAt(entry, i);
                        break;
                    }                        
                }

                // Remove last item if there's enough items 
                if (entries.size() > capacity) {
                    // If the size is > capacity then remove the last item if not null
                    if (entries.elementAt(capacity) != null) {
                        entries.removeElementAt(capacity);                        
                    }
                }
            } else {
                entries.addElement(entry);
            }
        }
    }

    /**
     * See if a value would qualify for high scores.
     * 
     * @param value to check
     * @return true if qualifies.
     */
    public boolean qualifies(Long value) {
        // When the list is full, a value equal to the last entry still qualifies, since beats is
        // strictly greater.
        if (entries.size() == capacity) {
            ScoreEntry lastEntry = (ScoreEntry) entries.lastElement();
            return !(lastEntry.beats(value));
        }

        return true;
    }


    /**
     * An empty list or a null first entry gives 0.
     */
    public long topScore() {
        if (entries != null && entries.size() > 0) {
            // Return first value if we have one, or zero if we don't        
            ScoreEntry entry = (ScoreEntry)entries.firstElement();

            if (entry != null) {
                return entry.getValue();
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }
}
