/*
 * One named, typed column of a Table, with an optional value; Database finds a column's slot by
 * its name and parses stored text by its type.
 */
package me.m0dex.funquiz.database;

public class Column {

	private String name;
	private DataType type;
	private Object value;

	public Column(String _name, DataType _type) {
		name = _name;
		type = _type;
	}

	public Column(String _name, DataType _type, Object _value) {
		this(_name, _type);
		value = _value;
	}

	public String getName() { return name; }
	public DataType getType() { return type; }
	public Object getValue() { return value; }
	public void setValue(Object _value) { value = _value; }
}
