package com.caltalor.framework.graphics.table;

/**
 * Interface which defines model of a table, and allows implementers
 * choose between different data structures.
 */
public interface TableModel {
    /** Get the number of rows in the table */
    int getRowCount();


    /** 
     * Add a Row of data
     * 
     * @param obj, new Row of data
     */
    public void addRow(Object[] obj); 

    /**
     * Get the value at a given row/column coordinate
     * 
     * @param row, the row to query
     * @param column, the column to query
     * @return value at a given row/column coordinate
     */
    public Object getValueAt (int row, int column);       
}
