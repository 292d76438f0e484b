/*
 * Stores and reads vocabulary sets in the set_list table through Room. Lists are written through
 * one insert-or-replace adapter inside a single transaction. The one read returns LiveData
 * filtered by score, which the invalidation tracker refreshes whenever set_list changes.
 */
package com.galdefen.ielts.business.words.vocabulary.mvvm.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.VocabularySetEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class VocabularySetDao_Impl implements VocabularySetDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VocabularySetEntity> __insertionAdapterOfVocabularySetEntity;

  public VocabularySetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVocabularySetEntity = new EntityInsertionAdapter<VocabularySetEntity>(__db) {
      @Override
      public String createQuery() {
        // A set whose key clashes with a stored row replaces that row; values 1 to 6 are bound in
        // the order of the column list.
        return "INSERT OR REPLACE INTO `set_list`(`id`,`score`,`display_name`,`count`,`right_count`,`wrong_count`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VocabularySetEntity value) {
        stmt.bindLong(1, value.getId());
        // Null strings are bound as SQL NULL, because bindString does not accept null.
        if (value.getScore() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getScore());
        }
        if (value.getDisplay_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDisplay_name());
        }
        stmt.bindLong(4, value.getCount());
        stmt.bindLong(5, value.getRight_count());
        stmt.bindLong(6, value.getWrong_count());
      }
    };
  }

  @Override
  public void insertVocabularySetList(final List<VocabularySetEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is stored in this one transaction: if any row fails, endTransaction rolls
      // every row back, and an empty list writes nothing.
      __insertionAdapterOfVocabularySetEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<VocabularySetEntity>> loadVocabularySetList(final String score) {
    // Rows are filtered by score and sorted by id ascending: stored ids 5, 2 and 9 come out as 2,
    // 5, 9.
    final String _sql = "SELECT * FROM set_list where score =? ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null score binds SQL NULL, and score = NULL is never true in SQL, so the list is then
    // empty rather than holding rows whose score is null.
    if (score == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, score);
    }
    // The bound statement is reused on every re-run of call() and is released only in finalize,
    // when the callable is garbage-collected.
    return __db.getInvalidationTracker().createLiveData(new String[]{"set_list"}, false, new Callable<List<VocabularySetEntity>>() {
      @Override
      public List<VocabularySetEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfRightCount = CursorUtil.getColumnIndexOrThrow(_cursor, "right_count");
          final int _cursorIndexOfWrongCount = CursorUtil.getColumnIndexOrThrow(_cursor, "wrong_count");
          // With no matching rows the LiveData emits an empty list, never null.
          final List<VocabularySetEntity> _result = new ArrayList<VocabularySetEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VocabularySetEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpScore;
            _tmpScore = _cursor.getString(_cursorIndexOfScore);
            final String _tmpDisplay_name;
            _tmpDisplay_name = _cursor.getString(_cursorIndexOfDisplayName);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            final int _tmpRight_count;
            _tmpRight_count = _cursor.getInt(_cursorIndexOfRightCount);
            final int _tmpWrong_count;
            _tmpWrong_count = _cursor.getInt(_cursorIndexOfWrongCount);
            _item = new VocabularySetEntity(_tmpId,_tmpScore,_tmpDisplay_name,_tmpCount,_tmpRight_count,_tmpWrong_count);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
