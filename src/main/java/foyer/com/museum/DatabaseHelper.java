/*
 * Installs a prebuilt SQLite database by copying the file museum from the app's private files
 * directory over museum.db in the databases directory, then opens it through the usual
 * SQLiteOpenHelper path. createDataBase must run before openDataBase, and each call deletes the
 * previous copy and copies again. After the copy, the file's user version is stamped with
 * DATABASE_VERSION, so the helper's later open finds a matching version and calls neither onCreate
 * nor onUpgrade. Both are left empty because the schema and the rows come from the copied file.
 */
package foyer.com.museum;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper{

    private static String DB_NAME = "museum.db";
    private static String DB_NAME_DOWNLOAD = "museum";
    private SQLiteDatabase mDataBase;
    private final Context mContext;
    private final File mDatabasePath;
    private static final int DATABASE_VERSION = 17;
    private final String tag = "check process";


    public DatabaseHelper(Context context){
        super(context, DB_NAME, null, DATABASE_VERSION);
        // getDatabasePath(DB_NAME) is the copy destination
        this.mContext = context;
        mDatabasePath = mContext.getDatabasePath(DB_NAME);
    }

    public void createDataBase() throws IOException{
        boolean dbExist = checkDataBaseExists();

        if(!dbExist){
            // Opening first makes the helper create the databases directory and a file at
            // mDatabasePath, which the copy then overwrites. The connection is closed again, so
            // that openDataBase opens the copy rather than returning this one.
            this.getReadableDatabase().close();

            try {
                Log.d(tag, "OK1");
                copyDataBaseFromDownload();
                Log.d(tag, "OK2");

                String myPath = mDatabasePath.getAbsolutePath();
                Log.d(tag, "OK6");
                SQLiteDatabase checkDb = null;

                try {
                    // Opens the copied file directly, not through the helper, so its version can
                    // be set before the helper ever opens it.
                    checkDb = SQLiteDatabase.openDatabase(myPath, null,
                            SQLiteDatabase.OPEN_READWRITE);
                    Log.d(tag, "OK7");
                } catch (SQLiteException e) {
                    // DB does not exist yet.
                }

                // If the open failed, no version is stamped, and the helper's next open treats the
                // file as new and calls the empty onCreate.
                if (checkDb != null) {
                    checkDb.setVersion(DATABASE_VERSION);
                    checkDb.close();
                }

            }
            catch (IOException e) {
                // Copy failures, including a missing source file, which openFileInput reports as
                // an IOException, surface as an unchecked Error rather than the declared
                // IOException.
                throw new Error("Error copying database");
            }
        }

    }

    /**
     * Deletes any file at the database path and always returns false, so createDataBase
     * recopies on every call.
     */
    private boolean checkDataBaseExists(){

        String dbPath = mDatabasePath.getAbsolutePath();
        File f = new File(dbPath);
        f.delete();
        return false;
    }

    private void copyDataBaseFromDownload() throws IOException{

        Log.d(tag, "OK3");
        // Both streams close when the block exits, even on failure; the output truncates and
        // overwrites whatever file sits at the database path.
        try (InputStream mInput = mContext.openFileInput(DB_NAME_DOWNLOAD);
             OutputStream mOutput = new FileOutputStream(mDatabasePath)) {
        Log.d(tag, "OK4");
        byte[] buffer = new byte[1024];
        int size;
        // Copies in chunks of up to 1024 bytes until read returns -1 at end of stream. For
        // example, a 3000-byte file is written as 1024, 1024 and 952 bytes.
        while ((size = mInput.read(buffer)) > 0)
        {
            mOutput.write(buffer, 0, size);
        }
        Log.d(tag, "OK5");
        //Close the streams
        mOutput.flush();
        }

    }

    public SQLiteDatabase openDataBase() throws SQLException{

        // The helper sees the version stamped by createDataBase, so it returns the copied data
        // without running onCreate or onUpgrade.
        return this.getReadableDatabase();
    }

    @Override
    public synchronized void close(){

        if(mDataBase != null)
            mDataBase.close();

        // Closes the connection the helper itself opened through openDataBase.
        super.close();

    }

    /**
     * Nothing is created here because the tables arrive in the copied file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
