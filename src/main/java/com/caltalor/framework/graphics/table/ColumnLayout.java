package com.caltalor.framework.graphics.table;

/**
 * Interface for pluggable columnar layouts.
 */
public interface ColumnLayout {
    /** Get the x position of a given column number */
    int getColumnX(int column);
}
