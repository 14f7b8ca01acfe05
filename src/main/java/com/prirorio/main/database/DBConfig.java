/*
 * Holds the database file name, schema version and the SQL text for the single user table, which
 * keeps two integer counters; DBHelper runs these statements when it creates or upgrades the
 * database.
 */
package com.prirorio.main.database;

public class DBConfig {

    public static final String DATABASE_NAME = "ScratchOffGuide.db";
    public static final int DATABASE_VERSION = 2;

    public static final String TABLE_USER = "user";
    public static final String USER_COLUMN_INTERSTITIAL_ACTIONS = "interstitial_actions";
    public static final String USER_COLUMN_APP_OPENS = "app_opens";

    public static final String EXEC_STATEMENT_CREATE_USER_TABLE =
            "create table if not exists " + TABLE_USER + "("
            + USER_COLUMN_INTERSTITIAL_ACTIONS + " integer, "
            + USER_COLUMN_APP_OPENS + " integer"
            + ")";

    public static final String EXEC_STATEMENT_DROP_OLD_USER_TABLE =
            "drop table if exists " + TABLE_USER;
}
