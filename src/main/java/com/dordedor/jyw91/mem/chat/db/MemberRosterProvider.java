/*
 * Fixes this app's roster table, database and authority names and registers them in the inherited
 * URI matcher.
 */
package com.dordedor.jyw91.mem.chat.db;

public class MemberRosterProvider extends RosterProvider {

    public static final String ROSTER_AUTHORITY = "com.uhealth.member.provider.roster";
    public static final String ROSTER_DATABASE_NAME = "mshop_roster.db";
    public static final String ROSTER_TABLE_NAME = "mshop_roster";
    public static final String TAG = MemberRosterProvider.class.getSimpleName();

    static {
        // Runs once at class load; match code 1 is the whole table, 2 a single row by id.
        RosterConstants.setNames(ROSTER_TABLE_NAME, ROSTER_DATABASE_NAME, ROSTER_AUTHORITY, URI_MATCHER, 1, 2);
    }
}
