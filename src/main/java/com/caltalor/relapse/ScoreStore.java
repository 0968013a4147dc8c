/*
 * Saves players and the high score table in two RMS record stores opened when the singleton is
 * built. Each player is one record keyed by the name at its start, so saving looks the name up and
 * then adds or overwrites. The high score table is a single record holding every filled entry,
 * replaced by adding the new record before deleting the old one. Records are written with
 * DataOutputStream and read back with DataInputStream in the same field order. Store errors are
 * logged to stderr, and callers get null, -1 or no change instead of an exception.
 */
package com.caltalor.relapse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordFilter;
import javax.microedition.rms.RecordStore;

import com.caltalor.framework.score.HighScores;
import com.caltalor.framework.score.ScoreEntry;

public class ScoreStore {
    
    /**
     * openStore creates a missing store and leaves the field null if opening fails.
     */
    private RecordStore playerStore = openStore("Players");
    private RecordStore highScoreStore = openStore("HighScores");
    /**
     * Scratch streams shared by makePlayerRecord and makeHighScoreRecord; each call creates new
     * ones and clears them before returning.
     */
    private ByteArrayOutputStream byteBuffer;
    private DataOutputStream dataOut;
    
    public static ScoreStore instance = new ScoreStore();
    
    private ScoreStore(){}
    
    public void loadHighScores(HighScores highScores) {
        // When no high score record exists yet, the table is left untouched.
        byte[] bytes = readHighScoreTableRecord();
        if (bytes != null) {
            populateHighScoreTable(highScores, bytes);
        }
    }
    
    public void saveHighScores(HighScores highScores) {
        // -1 means no table record exists, so the first save adds one and later saves replace it.
        if (getHighScoreTableRecordId() == -1) {
            addHighScoreTableRecord(highScores);
        }
        else {
            replaceHighScoreTable(highScores);
        }
    }
    
    public Vector getPlayers() {
        // The vector is created only once a record is seen, so an empty store gives null rather
        // than an empty vector.
        Vector players = null;
        try {
            RecordEnumeration enumerator = playerStore.enumerateRecords(null, null, false);
            while(enumerator.hasNextElement()) {
                if (players == null) {
                    players = new Vector();
                }
                Player p = readPlayerRecord(enumerator.nextRecord());
                // A record whose name cannot be read yields null and is skipped; one that fails
                // later still gives a player holding the fields read so far.
                if (p != null) {
                    players.addElement(p);
                }
            }
            enumerator.destroy();
        } catch (Exception e) {
            // Any store error is logged, and the players gathered up to that point are returned.
            System.err.println("getPlayers : error occurred : "+e.getMessage());
        }
        return players;
    }
    
    public void savePlayer(Player player) {
        // Keyed on the exact name: an existing record with that name is overwritten, otherwise a
        // new one is added.
        if (findPlayerRecordId(player.getName()) == -1) {
            addPlayerRecord(player);
        }
        else {
            updatePlayerRecord(player);
        }
    }
    
    public void deletePlayer(Player player) {
        deletePlayerRecord(player);
    }
    
    protected RecordStore openStore(String name) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(name, true);
        } catch (Exception e) {
            System.err.println("openRecordStore : error occurred : "+name+" : "+e.getMessage());
        }
        return store;
    }
    
    protected int findPlayerRecordId(String playerName) {
        int id = -1;
        // Decodes only the leading UTF name of each record and compares it with equals, so
        // matching is case-sensitive and ignores the other fields.
        RecordFilter filter = new RecordFilter() {
            
            private String name = playerName;
            private ByteArrayInputStream inputStream = null;
            private DataInputStream dataIn = null;
            
            public boolean matches(byte[] bytes) {
                inputStream =  new ByteArrayInputStream(bytes);
                dataIn = new DataInputStream(inputStream);
                try {
                    String playerName = dataIn.readUTF();
                    inputStream.close();
                    dataIn.close();
                    inputStream = null;
                    dataIn = null;
                    return playerName.equals(name);
                }
                catch (IOException ioe) {
                    System.err.println("PlayerFilter.matches : failed to read player name from record.");
                    System.err.println(ioe.getMessage());
                }
                return false;
            }            
        };
        try {
            // An empty store is not enumerated; the first record the filter accepts gives the id,
            // and -1 means no match or an error.
            if (playerStore.getNumRecords() > 0) {
                RecordEnumeration enumeration = playerStore.enumerateRecords(filter, null, false);
                if (enumeration.numRecords() > 0) {
                    id = enumeration.nextRecordId();
                }
                enumeration.destroy();
            }
        }
        catch(Exception e) {
            System.err.println("findPlayerRecordId : error occurred : "+playerName+" : "+e.getMessage());
        }
        filter = null;
        return id;
    }
    
    protected void deletePlayerRecord(Player player) {
        int id = findPlayerRecordId(player.getName());
        // No record with that name means nothing is deleted.
        if (id != -1) {
            try {
                playerStore.deleteRecord(id);
            } catch (Exception e) {
                System.err.println("deletePlayerRecord : error occurred : "+player.getName()+" : "+e.getMessage());
            }
        }
    }

    protected void addPlayerRecord(Player player) {
        byte[] bytes = makePlayerRecord(player);
        try{
            playerStore.addRecord(bytes, 0, bytes.length);
        }
        catch(Exception e) {
            System.err.println("addPlayerRecord : error occurred : "+player.getName()+" : "+e.getMessage());
        }
        bytes = null;
    }
    
    protected void updatePlayerRecord(Player player) {
        int id = findPlayerRecordId(player.getName());
        if (id != -1) {
            byte[] bytes = makePlayerRecord(player);
            try {
                playerStore.setRecord(id, bytes, 0, bytes.length);
            }
            catch(Exception e) {
                System.err.println("updatePlayerRecord : error occurred : "+player.getName()+" : "+e.getMessage());
            }
            bytes = null;
        }
    }
    
    /**
     * Layout: UTF name, then level, score multiplier, difficulty and font size as 4-byte ints,
     * then a 1-byte current flag. For the name "Ann" that is 2 length bytes + 3 name bytes + 17,
     * giving 22 bytes.
     */
    protected byte[] makePlayerRecord(Player player) {
        byte[] bytes = null;
        byteBuffer = new ByteArrayOutputStream();
        dataOut = new DataOutputStream(byteBuffer);
        try {
            dataOut.writeUTF(player.getName());
            dataOut.writeInt(player.getLevel());
            dataOut.writeInt(player.getScoreMultiplier());
            dataOut.writeInt(player.getDifficulty());
            dataOut.writeInt(player.getFontSize());
            dataOut.writeBoolean(player.isCurrent());
            dataOut.flush();

            bytes =  byteBuffer.toByteArray();
            byteBuffer.close();
            dataOut.close();
        }
        catch (IOException ioe) {
            System.err.println("makePlayerRecord : failure during player write : "+ioe.getMessage());
        }
        
        byteBuffer = null;
        dataOut = null;
        
        return bytes;
    }
    
    /**
     * Must read fields in the order makePlayerRecord writes them; on a read error it returns the
     * player built so far, or null if even the name failed.
     */
    protected Player readPlayerRecord(byte[] playerRecord) {
        Player player = null;
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(playerRecord);
            DataInputStream dstream = new DataInputStream(bais);
            player = new Player(dstream.readUTF());
            player.setLevel(dstream.readInt());
            player.setScoreMultiplier(dstream.readInt());
            player.setDifficulty(dstream.readInt());
            player.setFontSize(dstream.readInt());
            player.setCurrent(dstream.readBoolean());
            bais.close();
            dstream.close();
            bais = null;
            dstream = null;
        }
        catch (IOException ioe) {
            System.err.println("readPlayerRecord : failure during player read");
            System.err.println(ioe.getMessage());
        }
        return player;
    }
    
    /**
     * The table is kept as one record, so the first record enumerated is taken as the table; -1
     * means the store is empty or unreadable.
     */
    protected int getHighScoreTableRecordId() {
        int id = -1;
        try {
            if (highScoreStore.getNumRecords() > 0) {
                RecordEnumeration enumeration = highScoreStore.enumerateRecords(null, null, false);
                if (enumeration.numRecords() > 0) {
                    id = enumeration.nextRecordId();
                }
                enumeration.destroy();
            }
        }
        catch (Exception e) {
            System.err.println("getHighScoreTableRecordId : error occurred : "+e.getMessage());
        }
        return id;
    }
    
    protected void deleteHighScoreTableRecord(int id) {
        if (id != -1) {
            try {
                highScoreStore.deleteRecord(id);
            } catch (Exception e) {
                System.err.println("deleteHighScoreTableRecord : error occurred : "+e.getMessage());
            }
        }
    }
    
    protected void addHighScoreTableRecord(HighScores highScores) {
        byte[] bytes = makeHighScoreRecord(highScores);
        try {
            highScoreStore.addRecord(bytes, 0, bytes.length);
        } catch (Exception e) {
            System.err.println("addHighScoreTableRecord : error occurred : "+e.getMessage());
        }
        bytes = null;
    }
    
    protected void replaceHighScoreTable(HighScores highScores) {
        byte[] bytes = makeHighScoreRecord(highScores);
        try {
            // Read before the add, so the id still points to the old table and not the new record.
            int id = getHighScoreTableRecordId();
            // Adding first means that if the add throws, the delete is skipped and the old table
            // stays in the store.
            highScoreStore.addRecord(bytes, 0, bytes.length);
            deleteHighScoreTableRecord(id);
        } catch (Exception e) {
            System.err.println("replaceHighScoreTable : error occurred : "+e.getMessage());
        }
        bytes = null;
    }

    public byte[] readHighScoreTableRecord() {
        byte[] bytes = null;
        int id = getHighScoreTableRecordId();
        if (id != -1) {
            try {
                bytes = highScoreStore.getRecord(id);
            } catch (Exception e) {
                System.err.println("readHighScoreTableRecord : error occurred : "+e.getMessage());
            }
        }
        return bytes;
    }
    
    /**
     * Each entry is a UTF label, a long score and a long date in milliseconds; entries are added
     * until the stream runs out, which the EOFException marks.
     */
    protected void populateHighScoreTable(HighScores highScores, byte[] bytes) {
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            DataInputStream dstream = new DataInputStream(bais);
            try {
                while(true) {
                    String label = dstream.readUTF();
                    long value = dstream.readLong();
                    long date = dstream.readLong();
                    
                    highScores.add(new ScoreEntry(label, new Long(value), new Date(date)));
                }
            } catch (EOFException e) {
                //there is no error - we just don't have any more scores to read. So continue.
                bais.close();
                dstream.close();
                bais = null;
                dstream = null;
            }
        }
        catch (IOException ioe) {
            System.err.println("populateHighScoreTable : failure during read : "+ioe.getMessage());
        }
    }
    
    /**
     * Example entry for the label "Bob": 2 length bytes, 3 label bytes, 8 for the score and 8 for
     * the date, 21 bytes. A table holding only "-" slots gives a zero-length record, which
     * populateHighScoreTable reads as no entries.
     */
    protected byte[] makeHighScoreRecord(HighScores highScores) {
        byte[] bytes = null;
        byteBuffer = new ByteArrayOutputStream();
        dataOut = new DataOutputStream(byteBuffer);
        try {
            Enumeration scoreEnumeration = highScores.enumerate();
            while(scoreEnumeration.hasMoreElements()) {
                ScoreEntry score = (ScoreEntry)scoreEnumeration.nextElement();
                // unassigned slots are not stored
                if (score.getLabel().equals("-")) {
                    continue;
                }
                dataOut.writeUTF(score.getLabel());
                dataOut.writeLong(score.getValue());
                dataOut.writeLong(score.getDate().getTime());
                dataOut.flush();
            }
            
            bytes = byteBuffer.toByteArray();
            byteBuffer.close();
            dataOut.close();
        }
        catch(IOException ioe) {
            System.err.println("makeRecord (HighScoreTable) : failed to make record : "+ioe.getMessage());
        }
        
        byteBuffer = null;
        dataOut = null;
        
        return bytes;
    }
}
