/*
 * Opens or creates the local museumUS SQLite database with one table of museum names, coordinates
 * stored as text, and three URL columns. A version change keeps no data: the table is dropped and
 * rebuilt empty.
 */
package foyer.com.museum;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DBHelper extends SQLiteOpenHelper{
    private static final String DB_NAME = "museumUS.db";
    private static final String DB_TABLE = "museumUS";
    private static final int DB_VERSION = 1;
    private static final String CREATE_COMMAND = "create table if not exists museumUS(name text,lat text,lon text,url1 text,url2 text,url3 text);";
    private static final String DROP_COMMAND  = "drop table if exists museumUS";

    public DBHelper(Context context){
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase dbase){
        dbase.execSQL(CREATE_COMMAND);
    }

    @Override
    public void onUpgrade(SQLiteDatabase dbase, int olderVersion, int newVersion){
        // The DROP runs before onCreate, so existing rows are discarded rather than migrated.
        dbase.execSQL(DROP_COMMAND);
        onCreate(dbase);
    }
}
