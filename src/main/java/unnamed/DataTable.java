/*
 * Stores a rectangular grid of strings with parallel id arrays and a column-id list, and looks
 * cells up by row and column id. setData checks the grid, stores it and then calls onDataChanged
 * on each DataListener in observers.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Vector;

public class DataTable {
	public int rowCount;
	public int columnCount;
	protected String[][] values;
	private int[][] ids;
	protected int[] columnIds;
	private DataSource observer;
	private int[][] extras;
	private String[] headers;
	protected int anchorIndex = -1;
	public int sortIndex;
	private int sortOrder;
	private Vector observers = new Vector();

	public DataTable() {
		this.values = new String[0][0];
		this.ids = new int[0][0];
		this.extras = new int[0][0];
		this.headers = new String[0];
	}

	/**
	 * Rejects null data, null rows and rows whose length differs from row 0. It sets rowCount and
	 * columnCount, which are 0 and 0 for an empty grid.
	 */
	private void validate(String[][] data) {
		this.rowCount = 0;
		this.columnCount = 0;
		if (data == null) {
			throw new IllegalArgumentException("Values cannot be null.");
		} else {
			this.rowCount = data.length;
			if (this.rowCount > 0) {
				this.columnCount = data[0].length;
			}

			for (int row = 0; row < data.length; ++row) {
				String[] rowValues = data[row];
				if (rowValues == null) {
					throw new IllegalArgumentException("Data cannot contain null rows (row " + row + ").");
				}

				if (data[0].length != rowValues.length) {
					throw new IllegalArgumentException("Data cannot contain different row lengths (row " + row + ").");
				}
			}

		}
	}

	public int getColumnCount() {
		return this.columnCount;
	}

	/**
	 * Finds the first column whose id matches and reads that cell; columnIds {10, 20, 30} with
	 * getValue(1, 20) give values[1][1]. A row outside 0..rowCount-1, null columnIds or an unknown
	 * id gives null.
	 */
	public String getValue(int row, int columnId) {
		if (this.rowCount > row && row >= 0 && this.columnIds != null) {
			for (int column = 0; column < this.columnIds.length; ++column) {
				if (this.columnIds[column] == columnId) {
					return this.values[row][column];
				}
			}
		}

		return null;
	}

	public void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}

	public void setObserver(DataSource dataSource) {
		this.observer = dataSource;
	}

	/**
	 * If validate throws, nothing is stored and no listener is called; ids and columnIds are
	 * stored unchecked.
	 */
	public void setData(String[][] values, int[][] ids, int[] columnIds) {
		this.validate(values);
		this.values = values;
		this.ids = ids;
		this.columnIds = columnIds;
		this.notifyObservers();
	}

	public int getRowCount() {
		return this.rowCount;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String[][] getValues() {
		return this.values;
	}

	public int[][] getIds() {
		return this.ids;
	}

	public void notifyObservers() {
		// Walks from the last listener to the first.
		for (int index = this.observers.size() - 1; index >= 0; index--) {
			((DataListener) observers.elementAt(index)).onDataChanged(this);
		}

	}

	public int getSortIndex() {
		return this.sortIndex;
	}

	public int getSortOrder() {
		return this.sortOrder;
	}
}
