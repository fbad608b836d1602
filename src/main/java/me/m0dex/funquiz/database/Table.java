/*
 * A named table whose column list fixes the order of the values in each row that Database stores.
 */
package me.m0dex.funquiz.database;

import java.util.List;

public class Table {

	private String name;
	private List<Column> columns;

	public Table(String _name, List<Column> _columns) {
		name = _name;
		columns = _columns;
	}

	public String getName() { return name; }
	public List<Column> getColumns() { return columns; }
}
