package me.m0dex.funquiz.database;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.m0dex.funquiz.FunQuiz;

/**
 * Rows of one table, kept in a plain text file named after the database in the plugin's data
 * folder: one row a line, values in the table's column order, separated by tabs.
 */
public class Database {

	private FunQuiz plugin;
	private Table table;
	private File file;
	private List<String[]> rows = new ArrayList<>();

	public Database(FunQuiz _plugin, String _name, Table _table) {
		plugin = _plugin;
		table = _table;
		file = new File(plugin.getDataFolder(), _name + ".txt");
		try {
			// The -1 limit keeps trailing empty fields, so each row still has one entry per
			// column. Empty lines are skipped.
			if (file.exists())
				for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8))
					if (!line.isEmpty()) rows.add(line.split("\t", -1));
		} catch (IOException e) {
			plugin.getLogger().severe("Unable to read the database " + file + ": " + e);
		}
	}

	/** Adds a row; a column the row doesn't name is stored empty. */
	public void insert(List<Column> _columns) {
		String[] row = new String[table.getColumns().size()];
		// Unnamed columns get "" rather than null, because String.join would write a null as the
		// text "null".
		Arrays.fill(row, "");
		// A value must hold no tab or line break, or the row splits differently when it is read
		// back.
		for (Column column : _columns)
			row[indexOf(column)] = String.valueOf(column.getValue());
		rows.add(row);
		save();
	}

	/** The first row whose column of that name holds the value, compared as text, else null. */
	public List<Column> getExact(Column _column) {
		// Values are compared as text. A row written from the Integer 2 holds "2", and a lookup
		// with the Float 2.0 compares "2.0", so it isn't found.
		for (String[] row : rows)
			if (row[indexOf(_column)].equals(String.valueOf(_column.getValue()))) return toColumns(row);
		return null;
	}

	public void delete(Column _column) {
		int index = indexOf(_column);
		// Every matching row is removed, not only the first, and then the whole file is rewritten.
		rows.removeIf(row -> row[index].equals(String.valueOf(_column.getValue())));
		save();
	}

	/** Every row in the table's column order: STRING values as String, numbers as Float. */
	public List<List<Column>> getAll() {
		List<List<Column>> all = new ArrayList<>();
		for (String[] row : rows)
			all.add(toColumns(row));
		return all;
	}

	private List<Column> toColumns(String[] _row) {
		List<Column> columns = new ArrayList<>();
		// The loop runs over the row's length, so a row with more fields than the table has
		// columns throws IndexOutOfBoundsException.
		for (int i = 0; i < _row.length; i++) {
			Column column = table.getColumns().get(i);
			// Float.valueOf throws NumberFormatException on text that isn't a number, an empty
			// cell included.
			Object value = column.getType() == DataType.STRING ? _row[i] : Float.valueOf(_row[i]);
			columns.add(new Column(column.getName(), column.getType(), value));
		}
		return columns;
	}

	private int indexOf(Column _column) {
		for (int i = 0; i < table.getColumns().size(); i++)
			if (table.getColumns().get(i).getName().equals(_column.getName())) return i;
		// Names must match the table's column names exactly, case included.
		throw new IllegalArgumentException("No column " + _column.getName() + " in " + table.getName());
	}

	/**
	 * The whole file is rewritten on every change. A failed write is only logged, so the file can
	 * lag behind the rows in memory until the next successful save.
	 */
	private void save() {
		List<String> lines = new ArrayList<>();
		for (String[] row : rows)
			lines.add(String.join("\t", row));
		try {
			// The data folder may not exist yet when the first row is saved.
			plugin.getDataFolder().mkdirs();
			Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
		} catch (IOException e) {
			plugin.getLogger().severe("Unable to save the database " + file + ": " + e);
		}
	}
}
