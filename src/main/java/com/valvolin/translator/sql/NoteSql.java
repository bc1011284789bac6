/*
 * Stores saved words or sentences in the notes table of the dictionary database and schedules
 * their reviews. A note is inserted once per distinct content, with a review count of 0 and a next
 * review date one day after it was first saved. Each updateNote raises the count and moves the
 * next date to a fixed offset from the first date. queryReviewNote returns the notes that are due
 * and have fewer than five reviews. Every method opens the database through
 * DictionaryDatabaseManager before it uses the shared dictionaryDatabase handle.
 */
package com.valvolin.translator.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.evvito.allenglish.database.DictionaryDatabaseManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Shared instance from getInstance. The Context from the first call is kept, and later contexts
 * are ignored.
 */
public class NoteSql {
    private static NoteSql mNoteSql;
    private Context mContext;
    public static NoteSql getInstance(Context context){
        if(mNoteSql==null){
            mNoteSql = new NoteSql(context);
        }
        return mNoteSql;
    }
    public NoteSql(Context context){
        mContext = context;
    }
    /**
     * Looks up the exact content first and inserts only when no row matches. Saving the same
     * content twice therefore leaves the first row, its type and its schedule unchanged.
     */
    public void insertNote(String content, String type, String content_chinese){
        DictionaryDatabaseManager.openDatabase(mContext);
        Cursor cursor = DictionaryDatabaseManager.dictionaryDatabase.rawQuery("SELECT * FROM  notes WHERE content = ?", new String[]{content});
        if (cursor.getCount() < 1) {
            String currentDate = getCurrentDate();
            ContentValues values = new ContentValues();
            values.put("type", type);
            values.put("content", content);
            values.put("reviewNumber", 0);
            values.put("firstDate", currentDate);
            values.put("content_chinese", content_chinese);
            values.put("nextReviewDate", getReviewDate(0, currentDate));
            DictionaryDatabaseManager.dictionaryDatabase.insert("notes", null, values);
        }
        cursor.close();
    }
    /**
     * 查询收藏
     */
    public boolean isExist(String content) {
        DictionaryDatabaseManager.openDatabase(mContext);
        Cursor cursor = DictionaryDatabaseManager.dictionaryDatabase.rawQuery("SELECT * FROM  notes WHERE content = ?", new String[]{content});
        boolean exist = !(cursor.getCount() < 1);
        cursor.close();
        return exist;
    }
    /**
     * Reads the current count and the first date from column positions 4 and 3 of SELECT *, so
     * these indexes depend on the column order of the notes table. The update also requires
     * nextReviewDate to be today or earlier, so calling this before a note is due changes nothing.
     */
    public void updateNote(String content){
        DictionaryDatabaseManager.openDatabase(mContext);
        Cursor cursor = DictionaryDatabaseManager.dictionaryDatabase.rawQuery("SELECT * FROM  notes WHERE content = ?", new String[]{content});
        if (cursor.getCount() > 0) {
            cursor.moveToNext();
            int reviewNumber = cursor.getInt(4) + 1;
            String firstDate = cursor.getString(3);
            ContentValues values = new ContentValues();
            values.put("reviewNumber", reviewNumber);
            values.put("nextReviewDate", getReviewDate(reviewNumber, firstDate));
            DictionaryDatabaseManager.dictionaryDatabase.update("notes", values, "content=? and nextReviewDate <= ?", new String[]{content, getCurrentDate()});
        }
        cursor.close();
    }
    public void deleteNote(String content){
        DictionaryDatabaseManager.openDatabase(mContext);
        DictionaryDatabaseManager.dictionaryDatabase.delete("notes", "content=? ", new String[]{content});
    }

    /**
     * Dates are stored as zero-padded yyyy-MM-dd strings, so the string comparison in SQL matches
     * calendar order. The caller owns the returned Cursor and must close it.
     */
    public Cursor queryReviewNote(){
        String currentDate = getCurrentDate();
        DictionaryDatabaseManager.openDatabase(mContext);
        return DictionaryDatabaseManager.dictionaryDatabase.rawQuery("SELECT * FROM  notes WHERE nextReviewDate <= ? and reviewNumber<5", new String[]{currentDate});
    }
    public Cursor queryWordSentenceNote(String type){
        DictionaryDatabaseManager.openDatabase(mContext);
        return DictionaryDatabaseManager.dictionaryDatabase.rawQuery("SELECT * FROM  notes WHERE type = ?", new String[]{type});
    }

    private String getCurrentDate(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date now = new Date(System.currentTimeMillis());
        return sdf.format(now);
    }
    /**
     * Offsets are counted from the first date, not from the previous review. Counts 0 to 4 add 1,
     * 2, 4, 7 and 15 days. Any other count adds nothing, so the first date itself is returned.
     * Setting DAY_OF_MONTH past the end of the month rolls over: day 20 plus 15 gives day 35,
     * which lands early in the next month.
     */
    private String getReviewDate(int reviewNumber,String firstDate) {
        Date date = null;
        Calendar calendar = Calendar.getInstance();
        try {
            date = new SimpleDateFormat("yy-MM-dd").parse(firstDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (reviewNumber == 0) {
            calendar.set(Calendar.DAY_OF_MONTH, day + 1);
        } else if (reviewNumber == 1) {
            calendar.set(Calendar.DAY_OF_MONTH, day + 2);
        } else if (reviewNumber == 2) {
            calendar.set(Calendar.DAY_OF_MONTH, day + 4);
        } else if (reviewNumber == 3) {
            calendar.set(Calendar.DAY_OF_MONTH, day + 7);
        } else if (reviewNumber == 4) {
            calendar.set(Calendar.DAY_OF_MONTH, day + 15);
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }
}
