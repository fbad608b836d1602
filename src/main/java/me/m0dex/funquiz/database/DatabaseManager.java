/*
 * On construction, builds the stats table of three columns, each given 0: the player UUID as a
 * string and right and wrong answer counts as integers. It then opens a Database named "stats"
 * over that table, and getters expose both.
 */
package me.m0dex.funquiz.database;

import java.util.Arrays;

import me.m0dex.funquiz.FunQuiz;

public class DatabaseManager {

    Table statsTable;
    Database db;

    /**
     * Fetched once, when this class is loaded, rather than on each construction.
     */
    static FunQuiz plugin = FunQuiz.getInstance();

    public DatabaseManager() {
        Column playerUUIDColumn = new Column("playerUUID", DataType.STRING, 0);
        Column answeredRightColumn = new Column("answeredRight", DataType.INTEGER, 0);
        Column answeredWrongColumn = new Column("answeredWrong", DataType.INTEGER, 0);
        statsTable = new Table("statsTable", Arrays.asList(playerUUIDColumn, answeredRightColumn, answeredWrongColumn));
        db = new Database(plugin, "stats", statsTable);
    }

    public Database getDB() {
        return db;
    }

    public Table getStatsTable() {
        return statsTable;
    }
}
