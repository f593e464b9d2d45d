/*
 * Keeps a comic's episode data in a Room SQLite database across five tables: episode information,
 * per-user episode state, volumes, volume images and volume purchase links. Callers use
 * suspend-style methods that take a Continuation. Each table has an insert that replaces clashing
 * rows, a delete of every row for one comicId, and a read: two reads filter by comicId and three
 * by volumeId. Writes go through CoroutinesRoom.execute inside an explicit transaction. Reads run
 * without one and map each cursor row back into the model's constructor. The last four DAO methods
 * wrap the interface's default implementations in withTransaction and pass this DAO, so the calls
 * they make land back in the table methods here.
 */
package jp.rallelix.da.modules.database.interfaces.comic;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.localdb.LocalUserEpisode;
import app.localdb.LocalVolumeImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import jp.rallelix.da.modules.database.model.comic.LocalEpisodeInformation;
import jp.rallelix.da.modules.database.model.comic.LocalVolume;
import jp.rallelix.da.modules.database.model.comic.LocalVolumePurchaseLink;
import jp.rallelix.da.modules.model.palcy.Episode;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Holds one RoomDatabase, plus one insertion adapter and one shared delete statement for each
 * table. All of them are created in the constructor and reused by every call on the same instance,
 * so concurrent callers share these objects rather than building their own.
 */
public final class ComicEpisodeDaoImpl implements EpisodeDao {
  /**
   * Every statement, cursor and transaction in this class goes through this database. The explicit
   * beginTransaction and endTransaction pairs below are all made on it.
   */
  private final RoomDatabase __db;

  /**
   * Writes LocalEpisodeInformation rows and is used only by insertEpisodeInformations. Its column
   * order must match the constructor order that getEpisodeInformations uses when reading rows
   * back.
   */
  private final EntityInsertionAdapter<LocalEpisodeInformation> __insertionAdapterOflocalEpisodeInformation;

  /**
   * Writes LocalUserEpisode rows for insertUserEpisodes.
   */
  private final EntityInsertionAdapter<LocalUserEpisode> __insertionAdapterOflocalUserEpisode;

  /**
   * Writes LocalVolume rows for insertVolumes.
   */
  private final EntityInsertionAdapter<LocalVolume> __insertionAdapterOflocalVolume;

  /**
   * Writes LocalVolumeImage rows for insertVolumeImages.
   */
  private final EntityInsertionAdapter<LocalVolumeImage> __insertionAdapterOflocalVolumeImage;

  /**
   * Writes LocalVolumePurchaseLink rows for insertVolumePurchaseLinks.
   */
  private final EntityInsertionAdapter<LocalVolumePurchaseLink> __insertionAdapterOflocalVolumePurchaseLink;

  /**
   * This and the four statements after it are compiled deletes, one per table, each keyed by
   * comicId. Each one is acquired by the delete method of the matching name and must be released
   * after every use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteEpisodeInformations;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUserEpisodes;

  private final SharedSQLiteStatement __preparedStmtOfDeleteVolumeImages;

  private final SharedSQLiteStatement __preparedStmtOfDeleteVolumePurchaseLinks;

  private final SharedSQLiteStatement __preparedStmtOfDeleteVolumes;

  /**
   * Builds the adapters and shared statements once. The SQL text reaches each of them through
   * createQuery, which the adapter or statement calls when it needs the compiled form.
   */
  public ComicEpisodeDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOflocalEpisodeInformation = new EntityInsertionAdapter<LocalEpisodeInformation>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With INSERT OR REPLACE, a row that clashes with a stored one on a primary key or unique
        // constraint replaces it instead of failing, so inserting an episode again updates it.
        // There are 22 placeholders and bind fills them by position, so the column list and the
        // bind indexes must change together.
        return "INSERT OR REPLACE INTO `LocalEpisodeInformation` (`id`,`comicId`,`comicTitle`,`numberingTitle`,`title`,`author`,`authorComment`,`authorProfileImageUrl`,`imageUrl`,`endHeaderImageUrl`,`publishDate`,`purchaseType`,`purchaseCoin`,`label`,`totalLike`,`totalComment`,`sequence`,`sortOrder`,`volumeId`,`isLimited`,`isUp`,`startPage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final LocalEpisodeInformation value) {
        // Positions follow the column list: 1 is id, 7 is authorComment, 8 is
        // authorProfileImageUrl, 19 is volumeId and 22 is startPage. bindString rejects null, so
        // every getter bound here without a null check must return a non-null String.
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getComicId());
        stmt.bindString(3, value.getComicTitle());
        stmt.bindString(4, value.getNumberingTitle());
        stmt.bindString(5, value.getTitle());
        stmt.bindString(6, value.getAuthor());
        // authorComment, authorProfileImageUrl and volumeId are this table's nullable columns. A
        // null value is stored as SQL NULL rather than being passed to bindString.
        if (value.getAuthorComment() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAuthorComment());
        }
        if (value.getAuthorProfileImageUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAuthorProfileImageUrl());
        }
        stmt.bindString(9, value.getImageUrl());
        stmt.bindString(10, value.getEndHeaderImageUrl());
        stmt.bindString(11, value.getPublishDate());
        stmt.bindString(12, value.getPurchaseType());
        // Int fields are widened to long for bindLong. getEpisodeInformations reads them back with
        // getInt, so values must fit in an int to survive the round trip.
        stmt.bindLong(13, value.getPurchaseCoin());
        stmt.bindString(14, value.getLabel());
        stmt.bindLong(15, value.getTotalLike());
        stmt.bindLong(16, value.getTotalComment());
        stmt.bindString(17, value.getSequence());
        stmt.bindLong(18, value.getSortOrder());
        if (value.getVolumeId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getVolumeId());
        }
        final int _tmp;
        // Booleans are stored as integers: true becomes 1 and false becomes 0. The read path
        // treats any nonzero value as true.
        _tmp = value.isLimited() ? 1 : 0;
        stmt.bindLong(20, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isUp() ? 1 : 0;
        stmt.bindLong(21, _tmp_1);
        stmt.bindString(22, value.getStartPage());
      }
    };
    this.__insertionAdapterOflocalUserEpisode = new EntityInsertionAdapter<LocalUserEpisode>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Six placeholders in column order. isLiked and isRead become 1 or 0, and expireTimestamp
        // is the only column that may be NULL.
        return "INSERT OR REPLACE INTO `LocalUserEpisode` (`episodeId`,`comicId`,`isLiked`,`isRead`,`readStatus`,`expireTimestamp`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final LocalUserEpisode value) {
        // episodeId, comicId and readStatus are bound without a null check, so all three must be
        // non-null.
        stmt.bindString(1, value.getEpisodeId());
        stmt.bindString(2, value.getComicId());
        final int _tmp;
        _tmp = value.isLiked() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isRead() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        stmt.bindString(5, value.getReadStatus());
        // expireTimestamp is a boxed Long. A null value becomes SQL NULL; any other value is
        // unboxed for bindLong, for example 1700 is stored as the integer 1700.
        if (value.getExpireTimestamp() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getExpireTimestamp());
        }
      }
    };
    this.__insertionAdapterOflocalVolume = new EntityInsertionAdapter<LocalVolume>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Four columns with no nullable ones. sequence is bound as a long here and read back with
        // getInt in getVolume.
        return "INSERT OR REPLACE INTO `LocalVolume` (`comicId`,`volumeId`,`title`,`sequence`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final LocalVolume value) {
        stmt.bindString(1, value.getComicId());
        stmt.bindString(2, value.getVolumeId());
        stmt.bindString(3, value.getTitle());
        stmt.bindLong(4, value.getSequence());
      }
    };
    this.__insertionAdapterOflocalVolumeImage = new EntityInsertionAdapter<LocalVolumeImage>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // width and height are stored as integers and read back with getInt in getVolumeImage. For
        // example, a 600 by 900 image is stored as 600 and 900.
        return "INSERT OR REPLACE INTO `LocalVolumeImage` (`comicId`,`volumeId`,`url`,`width`,`height`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final LocalVolumeImage value) {
        stmt.bindString(1, value.getComicId());
        stmt.bindString(2, value.getVolumeId());
        stmt.bindString(3, value.getUrl());
        stmt.bindLong(4, value.getWidth());
        stmt.bindLong(5, value.getHeight());
      }
    };
    this.__insertionAdapterOflocalVolumePurchaseLink = new EntityInsertionAdapter<LocalVolumePurchaseLink>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // intentType and url are required. title is the only nullable column in this table.
        return "INSERT OR REPLACE INTO `LocalVolumePurchaseLink` (`comicId`,`volumeId`,`url`,`intentType`,`title`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final LocalVolumePurchaseLink value) {
        stmt.bindString(1, value.getComicId());
        stmt.bindString(2, value.getVolumeId());
        stmt.bindString(3, value.getUrl());
        stmt.bindString(4, value.getIntentType());
        // A missing title is stored as NULL, and getVolumePurchaseLinks turns it back into null.
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
      }
    };
    // Each delete statement removes every row in its table whose comicId equals the bound value. A
    // comicId with no rows simply deletes nothing.
    this.__preparedStmtOfDeleteEpisodeInformations = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from LocalEpisodeInformation where comicId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUserEpisodes = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from LocalUserEpisode where comicId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteVolumeImages = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from LocalVolumeImage where comicId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteVolumePurchaseLinks = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from LocalVolumePurchaseLink where comicId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteVolumes = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from LocalVolume where comicId = ?";
        return _query;
      }
    };
  }

  /**
   * Suspends until the delete has committed. The true flag tells CoroutinesRoom.execute that the
   * callable writes, so it runs in Room's transaction context. The Continuation then resumes with
   * Unit or with the exception the callable threw.
   */
  @Override
  public Object deleteEpisodeInformations(final String comicIdValue,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // acquire hands out the shared compiled statement. The outer finally releases it even when
        // binding or deleting throws, so later calls can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEpisodeInformations.acquire();
        int _argIndex = 1;
        // comicIdValue must be non-null, because bindString rejects null before any transaction is
        // opened.
        _stmt.bindString(_argIndex, comicIdValue);
        try {
          // The transaction opens only after the value is bound. If executeUpdateDelete throws,
          // setTransactionSuccessful is skipped and endTransaction rolls the delete back.
          __db.beginTransaction();
          try {
            // The affected-row count is discarded. Callers cannot tell whether any rows were
            // removed, and an empty result still returns Unit.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteEpisodeInformations.release(_stmt);
        }
      }
    }, arg1);
  }

  /**
   * Follows the same acquire, bind, transaction and release order as deleteEpisodeInformations,
   * but clears the LocalUserEpisode rows of one comic.
   */
  @Override
  public Object deleteUserEpisodes(final String comicIdValue, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUserEpisodes.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, comicIdValue);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteUserEpisodes.release(_stmt);
        }
      }
    }, arg1);
  }

  /**
   * Clears the LocalVolumeImage rows of one comic. Images are removed by comicId here, while
   * getVolumeImage looks them up by volumeId.
   */
  @Override
  public Object deleteVolumeImages(final String comicIdValue, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVolumeImages.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, comicIdValue);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteVolumeImages.release(_stmt);
        }
      }
    }, arg1);
  }

  /**
   * Clears the LocalVolumePurchaseLink rows of one comic, with the same rollback behaviour on
   * failure as the other deletes.
   */
  @Override
  public Object deleteVolumePurchaseLinks(final String comicIdValue,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVolumePurchaseLinks.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, comicIdValue);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteVolumePurchaseLinks.release(_stmt);
        }
      }
    }, arg1);
  }

  /**
   * Clears the LocalVolume rows of one comic. Only this table is touched, and the other four
   * tables need their own delete calls.
   */
  @Override
  public Object deleteVolumes(final String comicIdValue, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVolumes.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, comicIdValue);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteVolumes.release(_stmt);
        }
      }
    }, arg1);
  }

  /**
   * Writes the whole list in one transaction. Either every element is stored or, if any insert
   * throws, none of them are.
   */
  @Override
  public Object insertEpisodeInformations(final List<LocalEpisodeInformation> value,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // insert runs the compiled statement once per element, using the adapter's bind. An
          // empty list runs nothing and still commits. Two elements with the same key end with the
          // later one stored, because of OR REPLACE.
          __insertionAdapterOflocalEpisodeInformation.insert(value);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * Stores per-user episode state for a batch of episodes atomically. An element that clashes with
   * a stored row replaces it, so writing the list again updates isLiked, isRead, readStatus and
   * expireTimestamp.
   */
  @Override
  public Object insertUserEpisodes(final List<LocalUserEpisode> value,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOflocalUserEpisode.insert(value);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * Stores a batch of volume images in one transaction, with the same all-or-nothing and
   * replace-on-clash rules as the other inserts.
   */
  @Override
  public Object insertVolumeImages(final List<LocalVolumeImage> value,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOflocalVolumeImage.insert(value);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * Stores a batch of purchase links in one transaction. A null title in any element is written as
   * NULL.
   */
  @Override
  public Object insertVolumePurchaseLinks(final List<LocalVolumePurchaseLink> value,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOflocalVolumePurchaseLink.insert(value);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * Stores a batch of volumes in one transaction. A failure on any element leaves none of the
   * batch stored.
   */
  @Override
  public Object insertVolumes(final List<LocalVolume> value, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOflocalVolume.insert(value);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * Reads every LocalEpisodeInformation row for one comicId. The query has no ORDER BY, so the
   * list order is whatever SQLite returns, and callers that need order must sort, for example by
   * sortOrder. An unknown comicId yields an empty list, not null.
   */
  @Override
  public Object getEpisodeInformations(final String comicId,
      final Continuation<? super List<LocalEpisodeInformation>> arg1) {
    final String _sql = "select * from LocalEpisodeInformation where comicId = ?";
    // Takes a pooled query that holds one bind argument. The finally in call releases it only
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, comicId);
    // The signal goes to CoroutinesRoom.execute together with the callable, which links it to
    // cancellation of the calling coroutine.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks this as a read that needs no transaction, unlike the writes above.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LocalEpisodeInformation>>() {
      @Override
      @NonNull
      public List<LocalEpisodeInformation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow
          // throws if a column is missing, so a renamed column fails here instead of producing
          // wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "comicId");
          final int _cursorIndexOfComicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "comicTitle");
          final int _cursorIndexOfNumberingTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "numberingTitle");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
          final int _cursorIndexOfAuthorComment = CursorUtil.getColumnIndexOrThrow(_cursor, "authorComment");
          final int _cursorIndexOfAuthorProfileImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "authorProfileImageUrl");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfEndHeaderImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "endHeaderImageUrl");
          final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
          final int _cursorIndexOfPurchaseType = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseType");
          final int _cursorIndexOfPurchaseCoin = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseCoin");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfTotalLike = CursorUtil.getColumnIndexOrThrow(_cursor, "totalLike");
          final int _cursorIndexOfTotalComment = CursorUtil.getColumnIndexOrThrow(_cursor, "totalComment");
          final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfVolumeId = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeId");
          final int _cursorIndexOfIsLimited = CursorUtil.getColumnIndexOrThrow(_cursor, "isLimited");
          final int _cursorIndexOfIsUp = CursorUtil.getColumnIndexOrThrow(_cursor, "isUp");
          final int _cursorIndexOfStartPage = CursorUtil.getColumnIndexOrThrow(_cursor, "startPage");
          // getCount sizes the list up front, so adding rows never has to grow it.
          final List<LocalEpisodeInformation> _result = new ArrayList<LocalEpisodeInformation>(_cursor.getCount());
          // Each pass maps one row. The temporaries are filled in the same order as the
          // LocalEpisodeInformation constructor arguments used at the end of the loop.
          while(_cursor.moveToNext()) {
            final LocalEpisodeInformation _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpComicId;
            _tmpComicId = _cursor.getString(_cursorIndexOfComicId);
            final String _tmpComicTitle;
            _tmpComicTitle = _cursor.getString(_cursorIndexOfComicTitle);
            final String _tmpNumberingTitle;
            _tmpNumberingTitle = _cursor.getString(_cursorIndexOfNumberingTitle);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            final String _tmpAuthorComment;
            // Only the three nullable columns are checked with isNull. The remaining columns are
            // read directly, on the assumption that the insert path never stored NULL in them.
            if (_cursor.isNull(_cursorIndexOfAuthorComment)) {
              _tmpAuthorComment = null;
            } else {
              _tmpAuthorComment = _cursor.getString(_cursorIndexOfAuthorComment);
            }
            final String _tmpAuthorProfileImageUrl;
            if (_cursor.isNull(_cursorIndexOfAuthorProfileImageUrl)) {
              _tmpAuthorProfileImageUrl = null;
            } else {
              _tmpAuthorProfileImageUrl = _cursor.getString(_cursorIndexOfAuthorProfileImageUrl);
            }
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final String _tmpEndHeaderImageUrl;
            _tmpEndHeaderImageUrl = _cursor.getString(_cursorIndexOfEndHeaderImageUrl);
            final String _tmpPublishDate;
            _tmpPublishDate = _cursor.getString(_cursorIndexOfPublishDate);
            final String _tmpPurchaseType;
            _tmpPurchaseType = _cursor.getString(_cursorIndexOfPurchaseType);
            final int _tmpPurchaseCoin;
            // purchaseCoin, totalLike, totalComment and sortOrder are read as int. Values written
            // through bindLong must therefore fit in an int to come back unchanged.
            _tmpPurchaseCoin = _cursor.getInt(_cursorIndexOfPurchaseCoin);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            final int _tmpTotalLike;
            _tmpTotalLike = _cursor.getInt(_cursorIndexOfTotalLike);
            final int _tmpTotalComment;
            _tmpTotalComment = _cursor.getInt(_cursorIndexOfTotalComment);
            final String _tmpSequence;
            _tmpSequence = _cursor.getString(_cursorIndexOfSequence);
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            final String _tmpVolumeId;
            if (_cursor.isNull(_cursorIndexOfVolumeId)) {
              _tmpVolumeId = null;
            } else {
              _tmpVolumeId = _cursor.getString(_cursorIndexOfVolumeId);
            }
            final boolean _tmpIsLimited;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLimited);
            // Any nonzero integer reads as true, matching the 1 or 0 written by the adapter. A
            // stored 1 gives true and a stored 0 gives false.
            _tmpIsLimited = _tmp != 0;
            final boolean _tmpIsUp;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsUp);
            _tmpIsUp = _tmp_1 != 0;
            final String _tmpStartPage;
            _tmpStartPage = _cursor.getString(_cursorIndexOfStartPage);
            // Arguments follow the constructor's parameter order. Swapping two String fields would
            // still compile but would put values into the wrong properties.
            _item = new LocalEpisodeInformation(_tmpId,_tmpComicId,_tmpComicTitle,_tmpNumberingTitle,_tmpTitle,_tmpAuthor,_tmpAuthorComment,_tmpAuthorProfileImageUrl,_tmpImageUrl,_tmpEndHeaderImageUrl,_tmpPublishDate,_tmpPurchaseType,_tmpPurchaseCoin,_tmpLabel,_tmpTotalLike,_tmpTotalComment,_tmpSequence,_tmpSortOrder,_tmpVolumeId,_tmpIsLimited,_tmpIsUp,_tmpStartPage);
            _result.add(_item);
          }
          return _result;
        } finally {
          // On both the normal and the exception path, the cursor is closed before the pooled
          // query is released.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  /**
   * Applies the same read pattern to the LocalUserEpisode rows of one comic. Row order is
   * unspecified, and the result is empty when nothing is stored.
   */
  @Override
  public Object getUserEpisodes(final String comicId,
      final Continuation<? super List<LocalUserEpisode>> arg1) {
    final String _sql = "select * from LocalUserEpisode where comicId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, comicId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LocalUserEpisode>>() {
      @Override
      @NonNull
      public List<LocalUserEpisode> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeId");
          final int _cursorIndexOfComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "comicId");
          final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLiked");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "readStatus");
          final int _cursorIndexOfExpireTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTimestamp");
          final List<LocalUserEpisode> _result = new ArrayList<LocalUserEpisode>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocalUserEpisode _item;
            final String _tmpEpisodeId;
            _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
            final String _tmpComicId;
            _tmpComicId = _cursor.getString(_cursorIndexOfComicId);
            final boolean _tmpIsLiked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLiked);
            // isLiked and isRead come back as integers, and any value other than 0 reads as true.
            _tmpIsLiked = _tmp != 0;
            final boolean _tmpIsRead;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpIsRead = _tmp_1 != 0;
            final String _tmpReadStatus;
            _tmpReadStatus = _cursor.getString(_cursorIndexOfReadStatus);
            final Long _tmpExpireTimestamp;
            // getLong cannot express a missing value, so the isNull check keeps a stored NULL
            // distinct from a number and returns it as a null Long.
            if (_cursor.isNull(_cursorIndexOfExpireTimestamp)) {
              _tmpExpireTimestamp = null;
            } else {
              _tmpExpireTimestamp = _cursor.getLong(_cursorIndexOfExpireTimestamp);
            }
            _item = new LocalUserEpisode(_tmpEpisodeId,_tmpComicId,_tmpIsLiked,_tmpIsRead,_tmpReadStatus,_tmpExpireTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  /**
   * Looks up a volume by volumeId, not by comicId. With limit 1, if several rows share the
   * volumeId only the first row SQLite returns is used, and no match gives null.
   */
  @Override
  public Object getVolume(final String volumeId, final Continuation<? super LocalVolume> arg1) {
    final String _sql = "select * from LocalVolume where volumeId = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, volumeId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocalVolume>() {
      @Override
      @NonNull
      public LocalVolume call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "comicId");
          final int _cursorIndexOfVolumeId = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
          final LocalVolume _result;
          // moveToFirst returns false on an empty cursor, and that is the case that produces the
          // null result.
          if (_cursor.moveToFirst()) {
            final String _tmpComicId;
            _tmpComicId = _cursor.getString(_cursorIndexOfComicId);
            final String _tmpVolumeId;
            _tmpVolumeId = _cursor.getString(_cursorIndexOfVolumeId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final int _tmpSequence;
            _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
            // The fields are passed in constructor order: comicId, volumeId, title, sequence.
            _result = new LocalVolume(_tmpComicId,_tmpVolumeId,_tmpTitle,_tmpSequence);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  /**
   * Returns a single image for one volumeId, or null when none is stored. Because of limit 1, any
   * further images with the same volumeId are never returned by this method.
   */
  @Override
  public Object getVolumeImage(final String volumeId, final Continuation<? super LocalVolumeImage> arg1) {
    final String _sql = "select * from LocalVolumeImage where volumeId = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, volumeId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocalVolumeImage>() {
      @Override
      @NonNull
      public LocalVolumeImage call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "comicId");
          final int _cursorIndexOfVolumeId = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeId");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final LocalVolumeImage _result;
          // An empty cursor selects the null branch. Otherwise only the first row is mapped.
          if (_cursor.moveToFirst()) {
            final String _tmpComicId;
            _tmpComicId = _cursor.getString(_cursorIndexOfComicId);
            final String _tmpVolumeId;
            _tmpVolumeId = _cursor.getString(_cursorIndexOfVolumeId);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final int _tmpWidth;
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            _result = new LocalVolumeImage(_tmpComicId,_tmpVolumeId,_tmpUrl,_tmpWidth,_tmpHeight);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  /**
   * Returns every purchase link stored for one volumeId, with unspecified order, or an empty list
   * when the volume has none.
   */
  @Override
  public Object getVolumePurchaseLinks(final String volumeId,
      final Continuation<? super List<LocalVolumePurchaseLink>> arg1) {
    final String _sql = "select * from LocalVolumePurchaseLink where volumeId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, volumeId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LocalVolumePurchaseLink>>() {
      @Override
      @NonNull
      public List<LocalVolumePurchaseLink> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "comicId");
          final int _cursorIndexOfVolumeId = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeId");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfIntentType = CursorUtil.getColumnIndexOrThrow(_cursor, "intentType");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final List<LocalVolumePurchaseLink> _result = new ArrayList<LocalVolumePurchaseLink>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocalVolumePurchaseLink _item;
            final String _tmpComicId;
            _tmpComicId = _cursor.getString(_cursorIndexOfComicId);
            final String _tmpVolumeId;
            _tmpVolumeId = _cursor.getString(_cursorIndexOfVolumeId);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final String _tmpIntentType;
            _tmpIntentType = _cursor.getString(_cursorIndexOfIntentType);
            final String _tmpTitle;
            // title is the only nullable column, so it alone is checked before reading. The other
            // four columns are passed through as read.
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item = new LocalVolumePurchaseLink(_tmpComicId,_tmpVolumeId,_tmpUrl,_tmpIntentType,_tmpTitle);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  // The following run the interface's default implementations inside one transaction.
  @Override
  public Object deleteEpisodes(final String comicId, final Continuation<? super Unit> arg1) {
    // Passing this as the DAO routes the default implementation's calls back into the table
    // methods above. Those calls then run as part of the transaction that withTransaction opened,
    // instead of committing one by one.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> EpisodeDao.DefaultImpls.deleteEpisodes(this, comicId, __cont), arg1);
  }

  @Override
  public Object selectEpisodes(final String comicId, final Continuation<? super List<Episode>> arg1) {
    // The reads the default implementation makes through this DAO share one transaction, so they
    // see no writes committed in between.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> EpisodeDao.DefaultImpls.selectEpisodes(this, comicId, __cont), arg1);
  }

  @Override
  public Object insertEpisodes(final String comicId, final List<Episode> episodes,
      final Continuation<? super Unit> arg1) {
    // If any call made by the default implementation throws, withTransaction rolls back everything
    // it wrote in this call. The comic is then not left with only some of its tables changed.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> EpisodeDao.DefaultImpls.insertEpisodes(this, comicId, episodes, __cont), arg1);
  }

  @Override
  public Object insertEpisode(final Episode episode, final Continuation<? super Unit> arg1) {
    // Takes a single Episode with no separate comicId argument, unlike insertEpisodes. Its work is
    // still wrapped in one transaction, with the same rollback on failure.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> EpisodeDao.DefaultImpls.insertEpisode(this, episode, __cont), arg1);
  }

  /**
   * Returns an empty list because every column maps to a String, a number or a boolean. The bind
   * and read code converts these directly, so no type converter is needed.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
