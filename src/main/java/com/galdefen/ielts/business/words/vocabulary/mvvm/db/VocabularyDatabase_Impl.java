/*
 * Implements the vocabulary database on Room's support SQLite layer. createOpenHelper builds a
 * RoomOpenHelper delegate that creates, drops and checks five tables (level_list, level_home,
 * dictionary, test_result, set_list) and passes that callback to the configured open-helper
 * factory. createInvalidationTracker registers the same five tables so observers are told about
 * writes. clearAllTables empties them in one transaction, then checkpoints and vacuums. The two
 * DAO accessors each build one instance per database object on first use, with double-checked
 * locking on volatile fields.
 */
package com.galdefen.ielts.business.words.vocabulary.mvvm.db;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VocabularyDatabase_Impl extends VocabularyDatabase {
  // Stays null until levelDao is first called; volatile so the unlocked read in levelDao sees a
  // fully built instance once another thread has published it under the lock.
  private volatile VocabularyLevelDao _vocabularyLevelDao;

  private volatile VocabularySetDao _vocabularySetDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built for schema version 1; the two strings at the end of this call are the
    // identity hashes RoomOpenHelper compares with the room_master_table row, to detect a schema
    // that changed without a migration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each level row points at a dictionary id; the cascades delete or renumber a dictionary's
        // levels along with it, but only because onOpen turns foreign_keys on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `level_list` (`dictionary_id` INTEGER NOT NULL, `level_id` TEXT NOT NULL, `count` INTEGER NOT NULL, `level_display_name` TEXT NOT NULL, `correctCount` INTEGER NOT NULL, `incorrectCount` INTEGER NOT NULL, PRIMARY KEY(`level_id`), FOREIGN KEY(`dictionary_id`) REFERENCES `dictionary`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // The key is the pair (id, dict_display_name), and latest_id, level and vocabulary may be
        // null here, unlike the same-named NOT NULL columns of test_result.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `level_home` (`scores` TEXT NOT NULL, `id` INTEGER NOT NULL, `dict_display_name` TEXT NOT NULL, `latest_id` INTEGER, `level` TEXT, `vocabulary` TEXT, PRIMARY KEY(`id`, `dict_display_name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dictionary` (`id` INTEGER NOT NULL, `dict_display_name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `test_result` (`latest_id` INTEGER NOT NULL, `level` TEXT NOT NULL, `vocabulary` TEXT NOT NULL, PRIMARY KEY(`latest_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `set_list` (`id` INTEGER NOT NULL, `score` TEXT NOT NULL, `display_name` TEXT NOT NULL, `count` INTEGER NOT NULL, `right_count` INTEGER NOT NULL, `wrong_count` INTEGER NOT NULL, PRIMARY KEY(`id`, `score`))");
        // Room keeps a single row with id 42 holding the identity hash, which must equal the first
        // hash passed to the delegate or opening fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '920eb75f7e01fcc2e4feccd65ce2e377')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the five entity tables and leaves room_master_table. level_list goes before
        // dictionary, so the child table is gone before its parent.
        _db.execSQL("DROP TABLE IF EXISTS `level_list`");
        _db.execSQL("DROP TABLE IF EXISTS `level_home`");
        _db.execSQL("DROP TABLE IF EXISTS `dictionary`");
        _db.execSQL("DROP TABLE IF EXISTS `test_result`");
        _db.execSQL("DROP TABLE IF EXISTS `set_list`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks registered on the builder and is null when none were
        // added, so the check is needed before the loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned first so the invalidation tracker set up next and the user
        // callbacks both see the open database.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's full-text sync triggers before migrations run; none of the tables
        // declared here are full-text tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // After a migration, each table's expected shape is built as a TableInfo and compared with
        // what TableInfo.read finds on disk; the first mismatch throws with both descriptions. The
        // last Column argument is the column's position in the primary key, 0 meaning not part of
        // it.
        final HashMap<String, TableInfo.Column> _columnsLevelList = new HashMap<String, TableInfo.Column>(6);
        _columnsLevelList.put("dictionary_id", new TableInfo.Column("dictionary_id", "INTEGER", true, 0));
        _columnsLevelList.put("level_id", new TableInfo.Column("level_id", "TEXT", true, 1));
        _columnsLevelList.put("count", new TableInfo.Column("count", "INTEGER", true, 0));
        _columnsLevelList.put("level_display_name", new TableInfo.Column("level_display_name", "TEXT", true, 0));
        _columnsLevelList.put("correctCount", new TableInfo.Column("correctCount", "INTEGER", true, 0));
        _columnsLevelList.put("incorrectCount", new TableInfo.Column("incorrectCount", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLevelList = new HashSet<TableInfo.ForeignKey>(1);
        // Matches the level_list declaration: dictionary_id references dictionary.id, with CASCADE
        // for both delete and update.
        _foreignKeysLevelList.add(new TableInfo.ForeignKey("dictionary", "CASCADE", "CASCADE", Arrays.asList("dictionary_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesLevelList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLevelList = new TableInfo("level_list", _columnsLevelList, _foreignKeysLevelList, _indicesLevelList);
        final TableInfo _existingLevelList = TableInfo.read(_db, "level_list");
        if (!_infoLevelList.equals(_existingLevelList)) {
          throw new IllegalStateException("Migration didn't properly handle level_list(com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.LevelEntity).\n"
                  + " Expected:\n" + _infoLevelList + "\n"
                  + " Found:\n" + _existingLevelList);
        }
        final HashMap<String, TableInfo.Column> _columnsLevelHome = new HashMap<String, TableInfo.Column>(6);
        _columnsLevelHome.put("scores", new TableInfo.Column("scores", "TEXT", true, 0));
        // Positions 1 and 2 for id and dict_display_name mirror PRIMARY KEY(`id`,
        // `dict_display_name`); the three nullable columns below are passed false to match their
        // missing NOT NULL.
        _columnsLevelHome.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsLevelHome.put("dict_display_name", new TableInfo.Column("dict_display_name", "TEXT", true, 2));
        _columnsLevelHome.put("latest_id", new TableInfo.Column("latest_id", "INTEGER", false, 0));
        _columnsLevelHome.put("level", new TableInfo.Column("level", "TEXT", false, 0));
        _columnsLevelHome.put("vocabulary", new TableInfo.Column("vocabulary", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLevelHome = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLevelHome = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLevelHome = new TableInfo("level_home", _columnsLevelHome, _foreignKeysLevelHome, _indicesLevelHome);
        final TableInfo _existingLevelHome = TableInfo.read(_db, "level_home");
        if (!_infoLevelHome.equals(_existingLevelHome)) {
          throw new IllegalStateException("Migration didn't properly handle level_home(com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.LevelHomeEntity).\n"
                  + " Expected:\n" + _infoLevelHome + "\n"
                  + " Found:\n" + _existingLevelHome);
        }
        final HashMap<String, TableInfo.Column> _columnsDictionary = new HashMap<String, TableInfo.Column>(2);
        _columnsDictionary.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDictionary.put("dict_display_name", new TableInfo.Column("dict_display_name", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDictionary = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDictionary = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDictionary = new TableInfo("dictionary", _columnsDictionary, _foreignKeysDictionary, _indicesDictionary);
        final TableInfo _existingDictionary = TableInfo.read(_db, "dictionary");
        if (!_infoDictionary.equals(_existingDictionary)) {
          throw new IllegalStateException("Migration didn't properly handle dictionary(com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.DictionaryEntity).\n"
                  + " Expected:\n" + _infoDictionary + "\n"
                  + " Found:\n" + _existingDictionary);
        }
        final HashMap<String, TableInfo.Column> _columnsTestResult = new HashMap<String, TableInfo.Column>(3);
        // latest_id is the sole key column, so its position is 1.
        _columnsTestResult.put("latest_id", new TableInfo.Column("latest_id", "INTEGER", true, 1));
        _columnsTestResult.put("level", new TableInfo.Column("level", "TEXT", true, 0));
        _columnsTestResult.put("vocabulary", new TableInfo.Column("vocabulary", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTestResult = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTestResult = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTestResult = new TableInfo("test_result", _columnsTestResult, _foreignKeysTestResult, _indicesTestResult);
        final TableInfo _existingTestResult = TableInfo.read(_db, "test_result");
        if (!_infoTestResult.equals(_existingTestResult)) {
          throw new IllegalStateException("Migration didn't properly handle test_result(com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.TestResultEntity).\n"
                  + " Expected:\n" + _infoTestResult + "\n"
                  + " Found:\n" + _existingTestResult);
        }
        final HashMap<String, TableInfo.Column> _columnsSetList = new HashMap<String, TableInfo.Column>(6);
        // id at 1 and score at 2 encode the composite key (id, score); a table keyed only on id
        // would fail this check.
        _columnsSetList.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSetList.put("score", new TableInfo.Column("score", "TEXT", true, 2));
        _columnsSetList.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0));
        _columnsSetList.put("count", new TableInfo.Column("count", "INTEGER", true, 0));
        _columnsSetList.put("right_count", new TableInfo.Column("right_count", "INTEGER", true, 0));
        _columnsSetList.put("wrong_count", new TableInfo.Column("wrong_count", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSetList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSetList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSetList = new TableInfo("set_list", _columnsSetList, _foreignKeysSetList, _indicesSetList);
        final TableInfo _existingSetList = TableInfo.read(_db, "set_list");
        if (!_infoSetList.equals(_existingSetList)) {
          throw new IllegalStateException("Migration didn't properly handle set_list(com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.VocabularySetEntity).\n"
                  + " Expected:\n" + _infoSetList + "\n"
                  + " Found:\n" + _existingSetList);
        }
      }

      // Nothing runs after migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "920eb75f7e01fcc2e4feccd65ce2e377", "1c56c67e23c5b60f17d624decfc7392e");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The maps are empty because there are no full-text shadow tables and no views; the tracker
    // watches the five table names directly.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "level_list","level_home","dictionary","test_result","set_list");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, since the deletes
    // and VACUUM below may block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Deferring makes constraint checks wait until commit, when every table is empty, so the
        // delete order cannot break the level_list to dictionary link.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // level_list, the child, is cleared before dictionary, its parent.
      _db.execSQL("DELETE FROM `level_list`");
      _db.execSQL("DELETE FROM `level_home`");
      _db.execSQL("DELETE FROM `dictionary`");
      _db.execSQL("DELETE FROM `test_result`");
      _db.execSQL("DELETE FROM `set_list`");
      super.setTransactionSuccessful();
    } finally {
      // If a delete threw, setTransactionSuccessful was never reached, so ending the transaction
      // rolls all deletes back.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        // Restores enforcement on older devices even when the deletes failed.
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full checkpoint copies the write-ahead log into the main file; the cursor is closed at
      // once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public VocabularyLevelDao levelDao() {
    // Fast path without locking once the DAO exists.
    if (_vocabularyLevelDao != null) {
      return _vocabularyLevelDao;
    } else {
      synchronized(this) {
        // Rechecked under the lock so two threads that both saw null still create only one
        // instance.
        if(_vocabularyLevelDao == null) {
          _vocabularyLevelDao = new VocabularyLevelDao_Impl(this);
        }
        return _vocabularyLevelDao;
      }
    }
  }

  @Override
  public VocabularySetDao setDao() {
    // Same lazy, double-checked pattern as levelDao, guarded by the same monitor on this database.
    if (_vocabularySetDao != null) {
      return _vocabularySetDao;
    } else {
      synchronized(this) {
        if(_vocabularySetDao == null) {
          _vocabularySetDao = new VocabularySetDao_Impl(this);
        }
        return _vocabularySetDao;
      }
    }
  }
}
