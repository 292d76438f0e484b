/*
 * Stores and reads vocabulary-test data in a Room database: dictionary choices, level rows for
 * each dictionary, test results and a combined level_home row. Each insert or update runs one
 * INSERT OR REPLACE statement through a prepared insertion adapter inside its own transaction, so
 * the insert and update methods take the same path. Reads either return a value once, on the
 * calling thread, or return LiveData whose query the invalidation tracker re-runs whenever the
 * table it names changes. The two LevelHome writers hand the work to the interface's default
 * implementation, passing this DAO, and wrap that call in one outer transaction.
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

import com.galdefen.ielts.business.words.vocabulary.mvvm.db.converter.Converters;
import com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.DictionaryEntity;
import com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.LevelEntity;
import com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.LevelHomeEntity;
import com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.TestResultEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class VocabularyLevelDao_Impl implements VocabularyLevelDao {
  /**
   * Database that owns the connection; every query, adapter and transaction below goes through it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DictionaryEntity> __insertionAdapterOfDictionaryEntity;

  private final EntityInsertionAdapter<TestResultEntity> __insertionAdapterOfTestResultEntity;

  private final EntityInsertionAdapter<LevelEntity> __insertionAdapterOfLevelEntity;

  /**
   * Shared converter that turns the level_home scores text column into a list of LevelEntity rows
   * when level_home is read.
   */
  private final Converters __converters = new Converters();

  public VocabularyLevelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Writes one dictionary row; with INSERT OR REPLACE, a row whose key clashes with a stored row
    // replaces it instead of failing.
    this.__insertionAdapterOfDictionaryEntity = new EntityInsertionAdapter<DictionaryEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `dictionary`(`id`,`dict_display_name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DictionaryEntity value) {
        stmt.bindLong(1, value.getId());
        // A null display name is stored as SQL NULL, because bindString does not accept a null
        // value.
        if (value.getDisplayName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDisplayName());
        }
      }
    };
    this.__insertionAdapterOfTestResultEntity = new EntityInsertionAdapter<TestResultEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `test_result`(`latest_id`,`level`,`vocabulary`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TestResultEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getLevel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLevel());
        }
        if (value.getVocabulary() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVocabulary());
        }
      }
    };
    // Values are bound in the order of the column list, so positions 1 to 6 map to dictionary_id,
    // level_id, count, level_display_name, correctCount and incorrectCount.
    this.__insertionAdapterOfLevelEntity = new EntityInsertionAdapter<LevelEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `level_list`(`dictionary_id`,`level_id`,`count`,`level_display_name`,`correctCount`,`incorrectCount`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LevelEntity value) {
        stmt.bindLong(1, value.getDictionaryId());
        if (value.getScore() == null) {
          stmt.bindNull(2);
        } else {
          // The entity's score is what lands in the level_id column, and the level-list reads put
          // that column back into the same constructor position.
          stmt.bindString(2, value.getScore());
        }
        stmt.bindLong(3, value.getCount());
        if (value.getDisplayName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDisplayName());
        }
        stmt.bindLong(5, value.getCorrectCount());
        stmt.bindLong(6, value.getIncorrectCount());
      }
    };
  }

  @Override
  public void insert(final DictionaryEntity dictionary) {
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDictionaryEntity.insert(dictionary);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final TestResultEntity testResult) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTestResultEntity.insert(testResult);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<LevelEntity> levelList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every row of the list is written in this one transaction, so either the whole list is
      // stored or none of it; an empty list writes nothing.
      __insertionAdapterOfLevelEntity.insert(levelList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Update reuses the insert-or-replace adapter, so a missing row is inserted rather than skipped,
   * and an existing row is replaced as a whole.
   */
  @Override
  public void update(final DictionaryEntity dictionary) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDictionaryEntity.insert(dictionary);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TestResultEntity testResult) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTestResultEntity.insert(testResult);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<LevelEntity> levelList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLevelEntity.insert(levelList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertVocabularyLevel(final LevelHomeEntity levelHome) {
    // The outer transaction makes all writes done by the default implementation commit or roll
    // back together; nested transactions opened by the insert methods only take effect if this one
    // is marked successful.
    __db.beginTransaction();
    try {
      VocabularyLevelDao.DefaultImpls.insertVocabularyLevel(VocabularyLevelDao_Impl.this, levelHome);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateVocabularyLevel(final LevelHomeEntity data) {
    // Same wrapping as insertVocabularyLevel: the default implementation's writes share one
    // transaction.
    __db.beginTransaction();
    try {
      VocabularyLevelDao.DefaultImpls.updateVocabularyLevel(VocabularyLevelDao_Impl.this, data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<LevelHomeEntity> loadVocabularyLevel() {
    final String _sql = "SELECT * FROM level_home";
    // The statement is acquired once and reused on every re-run of call(); it is released only in
    // finalize below, when the callable is garbage-collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker re-runs call() off the main thread whenever level_home is invalidated; false
    // means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"level_home"}, false, new Callable<LevelHomeEntity>() {
      @Override
      public LevelHomeEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column indexes are looked up by name on each run; a missing column throws instead of
          // reading the wrong data.
          final int _cursorIndexOfScores = CursorUtil.getColumnIndexOrThrow(_cursor, "scores");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "dict_display_name");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_id");
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfVocabulary = CursorUtil.getColumnIndexOrThrow(_cursor, "vocabulary");
          LevelHomeEntity _result;
          // Only the first row is used; with an empty table the LiveData emits null.
          if(_cursor.moveToFirst()) {
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfScores);
            final List<LevelEntity> _tmpScores;
            _tmpScores = __converters.stringToScores(_tmp);
            final DictionaryEntity _tmpItem;
            // The embedded dictionary is null only when both of its columns are NULL; if only the
            // name is present, the id is read from the NULL column as 0.
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDisplayName))) {
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final String _tmpDisplayName;
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
              _tmpItem = new DictionaryEntity(_tmpId,_tmpDisplayName);
            } else {
              _tmpItem = null;
            }
            final TestResultEntity _tmpResult;
            // The embedded test result is null only when all three of its columns are NULL;
            // otherwise it is built even from a partly filled row.
            if (! (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfLevel) && _cursor.isNull(_cursorIndexOfVocabulary))) {
              final int _tmpId_1;
              _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
              final String _tmpLevel;
              _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
              final String _tmpVocabulary;
              _tmpVocabulary = _cursor.getString(_cursorIndexOfVocabulary);
              _tmpResult = new TestResultEntity(_tmpId_1,_tmpLevel,_tmpVocabulary);
            } else {
              _tmpResult = null;
            }
            _result = new LevelHomeEntity(_tmpItem,_tmpScores,_tmpResult);
          } else {
            _result = null;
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

  @Override
  public LiveData<List<LevelEntity>> loadLevelList(final int id) {
    // Emits every level row of one dictionary and re-queries when level_list changes; no match
    // gives an empty list, never null.
    final String _sql = "SELECT * FROM level_list WHERE dictionary_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The dictionary id is bound once, so this LiveData stays tied to the id passed in; another
    // dictionary needs a new call.
    _statement.bindLong(_argIndex, id);
    return __db.getInvalidationTracker().createLiveData(new String[]{"level_list"}, false, new Callable<List<LevelEntity>>() {
      @Override
      public List<LevelEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfDictionaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "dictionary_id");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "level_id");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "level_display_name");
          final int _cursorIndexOfCorrectCount = CursorUtil.getColumnIndexOrThrow(_cursor, "correctCount");
          final int _cursorIndexOfIncorrectCount = CursorUtil.getColumnIndexOrThrow(_cursor, "incorrectCount");
          // The capacity is taken from the row count, so adding the rows never grows the list.
          final List<LevelEntity> _result = new ArrayList<LevelEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LevelEntity _item;
            final int _tmpDictionaryId;
            _tmpDictionaryId = _cursor.getInt(_cursorIndexOfDictionaryId);
            final String _tmpScore;
            // level_id is read into the score position of the LevelEntity constructor, matching
            // how the insertion adapter writes it.
            _tmpScore = _cursor.getString(_cursorIndexOfScore);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            final int _tmpCorrectCount;
            _tmpCorrectCount = _cursor.getInt(_cursorIndexOfCorrectCount);
            final int _tmpIncorrectCount;
            _tmpIncorrectCount = _cursor.getInt(_cursorIndexOfIncorrectCount);
            _item = new LevelEntity(_tmpDictionaryId,_tmpScore,_tmpCount,_tmpDisplayName,_tmpCorrectCount,_tmpIncorrectCount);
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

  @Override
  public List<LevelEntity> loadLevelListNow(final int id) {
    // Same query as loadLevelList, but run once and synchronously on the calling thread.
    final String _sql = "SELECT * FROM level_list WHERE dictionary_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Throws if called from inside a suspending transaction, where a blocking query is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfDictionaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "dictionary_id");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "level_id");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "level_display_name");
      final int _cursorIndexOfCorrectCount = CursorUtil.getColumnIndexOrThrow(_cursor, "correctCount");
      final int _cursorIndexOfIncorrectCount = CursorUtil.getColumnIndexOrThrow(_cursor, "incorrectCount");
      final List<LevelEntity> _result = new ArrayList<LevelEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LevelEntity _item;
        final int _tmpDictionaryId;
        _tmpDictionaryId = _cursor.getInt(_cursorIndexOfDictionaryId);
        final String _tmpScore;
        _tmpScore = _cursor.getString(_cursorIndexOfScore);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        final int _tmpCorrectCount;
        _tmpCorrectCount = _cursor.getInt(_cursorIndexOfCorrectCount);
        final int _tmpIncorrectCount;
        _tmpIncorrectCount = _cursor.getInt(_cursorIndexOfIncorrectCount);
        _item = new LevelEntity(_tmpDictionaryId,_tmpScore,_tmpCount,_tmpDisplayName,_tmpCorrectCount,_tmpIncorrectCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData versions, the statement goes back to the pool as soon as this single
      // read ends, even when it throws.
      _statement.release();
    }
  }

  @Override
  public LiveData<DictionaryEntity> loadDictionaryLiveData() {
    // Picks the dictionary row with the largest id: with rows of id 3 and 7, the row with id 7 is
    // emitted, and an empty table yields null.
    final String _sql = "SELECT * FROM dictionary ORDER BY id DESC LIMIT 1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Any write to dictionary, including an insert or update above, re-runs this query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"dictionary"}, false, new Callable<DictionaryEntity>() {
      @Override
      public DictionaryEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "dict_display_name");
          final DictionaryEntity _result;
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            _result = new DictionaryEntity(_tmpId,_tmpDisplayName);
          } else {
            _result = null;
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

  @Override
  public DictionaryEntity loadDictionaryNow() {
    // Same newest-dictionary query as loadDictionaryLiveData, run once on the calling thread.
    final String _sql = "SELECT * FROM dictionary ORDER BY id DESC LIMIT 1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "dict_display_name");
      final DictionaryEntity _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _result = new DictionaryEntity(_tmpId,_tmpDisplayName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<TestResultEntity> loadLatestTestResult() {
    // Picks the test result with the largest latest_id; an empty table yields null, and any write
    // to test_result re-runs the query.
    final String _sql = "SELECT * FROM test_result ORDER BY latest_id DESC LIMIT 1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"test_result"}, false, new Callable<TestResultEntity>() {
      @Override
      public TestResultEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_id");
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfVocabulary = CursorUtil.getColumnIndexOrThrow(_cursor, "vocabulary");
          final TestResultEntity _result;
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpLevel;
            _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
            final String _tmpVocabulary;
            _tmpVocabulary = _cursor.getString(_cursorIndexOfVocabulary);
            _result = new TestResultEntity(_tmpId,_tmpLevel,_tmpVocabulary);
          } else {
            _result = null;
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
