/*
 * Kinds of value a database column is declared with: text, whole number, floating point.
 */
package me.m0dex.funquiz.database;

public enum DataType {
    STRING,
    INTEGER,
    FLOAT;
}
