package com.caltalor.framework.graphics.table;

/**
 * Columnar layout with fixed column positions.
 */
public class FixedColumnLayout implements ColumnLayout {
    private String headers[];
    private int columnStarts[];
    /** 
     * Create a layout with an array of column starting positions.
     */
    public FixedColumnLayout(int columnStarts[]) {
        this.columnStarts = columnStarts;
        this.headers = new String[columnStarts.length];         
    }    

    /**
     * Columns beyond the array give -1 instead of throwing; a negative column still indexes the
     * array and throws.
     */
    public int getColumnX(int column) {
        if (column < columnStarts.length) {
            return columnStarts[column];
        } else {
            return -1;
        }
    }    
}
