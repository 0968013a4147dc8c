/*
 * Stores table rows as a Vector of per-row Vectors; rows are appended in order and read back by
 * row and column index, and the row count is the outer Vector's size.
 */
package com.caltalor.framework.graphics.table;

import java.util.Vector;

/** Basic implementation of table model using Java Vectors. */ 
public class VectorTableModel implements TableModel {
    protected Vector rows;
    protected ColumnLayout layout;

    /** 
     * Create a new table with the given layout.
     */
    public VectorTableModel(ColumnLayout layout) {
        this.layout = layout;
        rows = new Vector();
    }

    public int getRowCount() {
        return rows.size();
    }
    
    public void addRow(Object[] obj) {
        // Each row is copied into its own Vector, so later edits to the caller's array do not
        // change the stored cells.
        Vector copy = new Vector();
        
        for (int i = 0; i < obj.length; i++) {
            copy.addElement(obj[i]);
        }
        
        rows.addElement(copy);
    }

    public Object getValueAt(int row, int column) {
        Vector rowData = (Vector)rows.elementAt(row);
        return rowData.elementAt(column);
    }
}
