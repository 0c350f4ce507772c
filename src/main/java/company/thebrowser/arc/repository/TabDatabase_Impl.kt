/*
 * Room implementation of TabDatabase for the tabs, pins and history tables at schema version 8.
 * createOpenHelper supplies the callbacks that create, drop, open and validate the schema. The
 * identity hash written into room_master_table lets Room detect schema changes on later opens. The
 * invalidation tracker watches the same three tables. Each DAO is built lazily against this
 * instance the first time its getter is read.
 */
package company.thebrowser.arc.repository

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.browser.AddLastSelectedTimestampMigration
import app.browser.Migration2To3
import app.browser.Migration3To4
import app.browser.Migration4To5
import app.browser.Migration5To6
import app.browser.Migration6To7
import app.browser.Migration7To8
import app.browser.RepositoryApi
import app.browser.TabDaoImpl2
import app.browser.TabRepository
import app.browser.WebSource
import app.storage2.HistoryDaoImpl
import app.tabs.PinTabRepository
import java.util.Collections

class TabDatabase_Impl : TabDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so each DAO is constructed once even under concurrent
   * first access, and all of them share this database.
   */
  private val _tabDao: Lazy<TabDaoImpl2> = lazy {
    TabDaoImpl2(this)
  }

  private val _pinDao: Lazy<PinTabRepository> = lazy {
    PinTabRepository(this)
  }

  private val _historyDao: Lazy<HistoryDaoImpl> = lazy {
    HistoryDaoImpl(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openHelper: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(8) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // Every column except each table's primary key is nullable, matching the notNull flags
        // checked in onValidateSchema; history.visits is the one other NOT NULL column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tabs` (`id` TEXT NOT NULL, `lastSelectedTimestamp` INTEGER, `archived` INTEGER, `incognito` INTEGER, `cachedUrl` TEXT, `cachedTitle` TEXT, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `pins` (`url` TEXT NOT NULL, `lastSelectedTimestamp` INTEGER, `title` TEXT, PRIMARY KEY(`url`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `history` (`url` TEXT NOT NULL, `title` TEXT, `visits` INTEGER NOT NULL, PRIMARY KEY(`url`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Stores the same identity hash that is passed to RoomOpenHelper below, so the next open
        // can tell whether the file's schema matches this code.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd19aa2acd2bd8f6b64557646d14c56cc')")
      }

      // Used for destructive migration: the three tables are dropped first, and only then is each
      // registered callback told.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `tabs`")
        db.execSQL("DROP TABLE IF EXISTS `pins`")
        db.execSQL("DROP TABLE IF EXISTS `history`")
                val _callbacks: List<Callback>? = mCallbacks
                if (_callbacks != null) {
                    for (_callback in _callbacks) {
                        _callback.onDestructiveMigration(db)
                    }
                }
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
                val _callbacks: List<Callback>? = mCallbacks
                if (_callbacks != null) {
                    for (_callback in _callbacks) {
                        _callback.onCreate(db)
                    }
                }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // mDatabase must be set before the invalidation tracker is initialised, since the tracker
        // works on this connection; user callbacks run last, on a ready database.
        mDatabase = db
        internalInitInvalidationTracker(db)
                val _callbacks: List<Callback>? = mCallbacks
                if (_callbacks != null) {
                    for (_callback in _callbacks) {
                        _callback.onOpen(db)
                    }
                }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Runs before any migration step, clearing Room's full-text-search sync triggers from the
        // file.
        dropFtsSyncTriggers(db)
      }

      // For each table, builds the expected TableInfo, reads the actual one from the file and
      // compares them. The first mismatch returns false with both descriptions; the result is true
      // only if all three tables match. Column arguments are name, type, notNull, primary-key
      // position (0 means not in the key), default and origin.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsTabs: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
        _columnsTabs.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTabs.put("lastSelectedTimestamp", TableInfo.Column("lastSelectedTimestamp",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTabs.put("archived", TableInfo.Column("archived", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTabs.put("incognito", TableInfo.Column("incognito", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTabs.put("cachedUrl", TableInfo.Column("cachedUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTabs.put("cachedTitle", TableInfo.Column("cachedTitle", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // No foreign keys or indices are declared, so the file must have none on this table for
        // equals to succeed.
        val _foreignKeysTabs: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesTabs: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoTabs: TableInfo = TableInfo("tabs", _columnsTabs, _foreignKeysTabs, _indicesTabs)
        val _existingTabs: TableInfo = TableInfo.read(db, "tabs")
        if (!_infoTabs.equals(_existingTabs)) {
          return RoomOpenHelper.ValidationResult(false, """
              |tabs(company.thebrowser.arc.repository.Tab).
              | Expected:
              |""".trimMargin() + _infoTabs + """
              |
              | Found:
              |""".trimMargin() + _existingTabs)
        }
        val _columnsPins: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsPins.put("url", TableInfo.Column("url", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPins.put("lastSelectedTimestamp", TableInfo.Column("lastSelectedTimestamp",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPins.put("title", TableInfo.Column("title", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPins: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPins: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPins: TableInfo = TableInfo("pins", _columnsPins, _foreignKeysPins, _indicesPins)
        val _existingPins: TableInfo = TableInfo.read(db, "pins")
        if (!_infoPins.equals(_existingPins)) {
          return RoomOpenHelper.ValidationResult(false, """
              |pins(company.thebrowser.arc.repository.PinData).
              | Expected:
              |""".trimMargin() + _infoPins + """
              |
              | Found:
              |""".trimMargin() + _existingPins)
        }
        val _columnsHistory: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsHistory.put("url", TableInfo.Column("url", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHistory.put("title", TableInfo.Column("title", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // visits is notNull here, matching NOT NULL in createAllTables; a mismatch would fail
        // validation.
        _columnsHistory.put("visits", TableInfo.Column("visits", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysHistory: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesHistory: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoHistory: TableInfo = TableInfo("history", _columnsHistory, _foreignKeysHistory,
            _indicesHistory)
        val _existingHistory: TableInfo = TableInfo.read(db, "history")
        if (!_infoHistory.equals(_existingHistory)) {
          return RoomOpenHelper.ValidationResult(false, """
              |history(company.thebrowser.arc.repository.HistoryData).
              | Expected:
              |""".trimMargin() + _infoHistory + """
              |
              | Found:
              |""".trimMargin() + _existingHistory)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "d19aa2acd2bd8f6b64557646d14c56cc", "22818f00b5d0965842822438afe39794")
    // The file name comes from config, and config's factory creates the actual SQLite helper
    // around the Room callback.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openHelper).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // Observes all three tables; empty maps mean there are no full-text shadow tables and no
    // views.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "tabs", "pins", "history")
  }

  public override fun clearAllTables() {
    // Deleting and vacuuming block on disk I/O, so calling this from the main thread throws.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // All three deletes commit together or not at all.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `tabs`")
      _db.execSQL("DELETE FROM `pins`")
      _db.execSQL("DELETE FROM `history`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // The FULL checkpoint copies the WAL back into the main file so that VACUUM can reclaim the
      // freed pages; the cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    // None of the three DAO types needs a type converter.
    _typeConvertersMap.put(TabRepository::class.java, Collections.emptyList())
    _typeConvertersMap.put(WebSource::class.java, Collections.emptyList())
    _typeConvertersMap.put(RepositoryApi::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> =
        HashSet<Class<out AutoMigrationSpec>>()
    // The set is empty because none of the migrations below needs a spec object.
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: ArrayList<Migration> = ArrayList<Migration>()
    // Seven chained steps, one per version from 1 to 8, so a file at any version from 1 through 7
    // can be brought up to 8.
    _autoMigrations.add(AddLastSelectedTimestampMigration(1, 2))
    _autoMigrations.add(Migration2To3(2, 3))
    _autoMigrations.add(Migration3To4(3, 4))
    _autoMigrations.add(Migration4To5(4, 5))
    _autoMigrations.add(Migration5To6(5, 6))
    _autoMigrations.add(Migration6To7(6, 7))
    _autoMigrations.add(Migration7To8(7, 8))
    return _autoMigrations
  }

  /**
   * Each getter returns the single lazily built DAO; the first read constructs it.
   */
  public override val tabDao: TabRepository
    get() = _tabDao.value

  public override val pinDao: WebSource
    get() = _pinDao.value

  public override val historyDao: RepositoryApi
    get() = _historyDao.value
}
