/*
 * Runs a stored download query and maps each row to a DownloadEntity. Mode 1 returns a list of all
 * rows. Mode 0 and any value other than 1 return only the first row, or null, through
 * queryDownload. Each read first looks up all column positions by name and then reads rows by
 * those positions. The cursor is closed in a finally block. The statement is released as soon as
 * the read ends, except in mode 0, where finalize releases it instead.
 */
package app.download.db

import imaging.ImageSaveUtils
import java.util.ArrayList
import java.util.concurrent.Callable
import kotlin.jvm.internal.j_2
import roomdb.RoomDatabase
import roomdb.RoomSqlStatement

/**
 * database.primary must be a RoomDatabase, because it is cast on every query; mode fixes both the
 * result shape and when query is released.
 */
class DownloadQueryTask(
    @JvmField val database: ModuleHolder,
    @JvmField val query: RoomSqlStatement,
    @JvmField val mode: Int
) : Callable<Any?> {

    /**
     * Only the first row is read: three matching rows give the entity for row one, and zero rows
     * give null.
     */
    fun queryDownload(): DownloadEntity? {
        val cursor = j_2.h(database.primary as RoomDatabase, query, false )
        return try { 
                // Positions are looked up once by column name, so a change in column order in the
                // query does not change which value goes to which field.
                val _cursorIndexOfUrl = ImageSaveUtils.columnIndex(cursor, "url")
                val _cursorIndexOfPath = ImageSaveUtils.columnIndex(cursor, "path")
                val _cursorIndexOfFileName = ImageSaveUtils.columnIndex(cursor, "fileName")
                val _cursorIndexOfTag = ImageSaveUtils.columnIndex(cursor, "tag")
                val _cursorIndexOfId = ImageSaveUtils.columnIndex(cursor, "id")
                val _cursorIndexOfHeadersJson = ImageSaveUtils.columnIndex(cursor, "headersJson")
                val _cursorIndexOfTimeQueued = ImageSaveUtils.columnIndex(cursor, "timeQueued")
                val _cursorIndexOfStatus = ImageSaveUtils.columnIndex(cursor, "status")
                val _cursorIndexOfTotalBytes = ImageSaveUtils.columnIndex(cursor, "totalBytes")
                val _cursorIndexOfDownloadedBytes = ImageSaveUtils.columnIndex(cursor, "downloadedBytes")
                val _cursorIndexOfSpeedInBytePerMs = ImageSaveUtils.columnIndex(cursor, "speedInBytePerMs")
                val _cursorIndexOfUuid = ImageSaveUtils.columnIndex(cursor, "uuid")
                val _cursorIndexOfLastModified = ImageSaveUtils.columnIndex(cursor, "lastModified")
                val _cursorIndexOfETag = ImageSaveUtils.columnIndex(cursor, "eTag")
                val _cursorIndexOfUserAction = ImageSaveUtils.columnIndex(cursor, "userAction")
                val _cursorIndexOfMetaData = ImageSaveUtils.columnIndex(cursor, "metaData")
                val _cursorIndexOfFailureReason = ImageSaveUtils.columnIndex(cursor, "failureReason")
                var _result : DownloadEntity? = null
                if (cursor.moveToFirst()) {
                    val _tmpUrl = cursor.getString(_cursorIndexOfUrl)
                    val _tmpPath = cursor.getString(_cursorIndexOfPath)
                    val _tmpFileName = cursor.getString(_cursorIndexOfFileName)
                    val _tmpTag = cursor.getString(_cursorIndexOfTag)
                    // id is read as Int, speedInBytePerMs as Float and the time and byte counts as
                    // Long; string columns are passed to DownloadEntity as returned.
                    val _tmpId = cursor.getInt(_cursorIndexOfId)
                    val _tmpHeadersJson = cursor.getString(_cursorIndexOfHeadersJson)
                    val _tmpTimeQueued = cursor.getLong(_cursorIndexOfTimeQueued)
                    val _tmpStatus = cursor.getString(_cursorIndexOfStatus)
                    val _tmpTotalBytes = cursor.getLong(_cursorIndexOfTotalBytes)
                    val _tmpDownloadedBytes = cursor.getLong(_cursorIndexOfDownloadedBytes)
                    val _tmpSpeedInBytePerMs = cursor.getFloat(_cursorIndexOfSpeedInBytePerMs)
                    val _tmpUuid = cursor.getString(_cursorIndexOfUuid)
                    val _tmpLastModified = cursor.getLong(_cursorIndexOfLastModified)
                    val _tmpETag = cursor.getString(_cursorIndexOfETag)
                    val _tmpUserAction = cursor.getString(_cursorIndexOfUserAction)
                    val _tmpMetaData = cursor.getString(_cursorIndexOfMetaData)
                    val _tmpFailureReason = cursor.getString(_cursorIndexOfFailureReason)
                    _result = DownloadEntity(_tmpUrl,_tmpPath,_tmpFileName,_tmpTag,_tmpId,_tmpHeadersJson,_tmpTimeQueued,_tmpStatus,_tmpTotalBytes,_tmpDownloadedBytes,_tmpSpeedInBytePerMs,_tmpUuid,_tmpLastModified,_tmpETag,_tmpUserAction,_tmpMetaData,_tmpFailureReason)
                }
                _result 
        } finally {
            // The cursor is closed before the statement is released, so the statement outlives
            // every read of its results.
            cursor.close()
            // mode 0 keeps the query alive until finalize
            if (mode != 0) query.release()
        }
    }

    /**
     * Mode 0 and values of 2 or more share queryDownload, which releases the statement for every
     * mode except 0.
     */
    override fun call(): Any? {
        when (mode) {
            0 -> return queryDownload()
            1 -> {
                        // Same column mapping as queryDownload, but over every row.
                        val cursor = j_2.h (database.primary as RoomDatabase, query, false)
                        return try {
                            val _cursorIndexOfUrl = ImageSaveUtils.columnIndex(cursor, "url")
                            val _cursorIndexOfPath = ImageSaveUtils.columnIndex(cursor, "path")
                            val _cursorIndexOfFileName = ImageSaveUtils.columnIndex(cursor, "fileName")
                            val _cursorIndexOfTag = ImageSaveUtils.columnIndex(cursor, "tag")
                            val _cursorIndexOfId = ImageSaveUtils.columnIndex(cursor, "id")
                            val _cursorIndexOfHeadersJson = ImageSaveUtils.columnIndex(cursor, "headersJson")
                            val _cursorIndexOfTimeQueued = ImageSaveUtils.columnIndex(cursor, "timeQueued")
                            val _cursorIndexOfStatus = ImageSaveUtils.columnIndex(cursor, "status")
                            val _cursorIndexOfTotalBytes = ImageSaveUtils.columnIndex(cursor, "totalBytes")
                            val _cursorIndexOfDownloadedBytes = ImageSaveUtils.columnIndex(cursor, "downloadedBytes")
                            val _cursorIndexOfSpeedInBytePerMs = ImageSaveUtils.columnIndex(cursor, "speedInBytePerMs")
                            val _cursorIndexOfUuid = ImageSaveUtils.columnIndex(cursor, "uuid")
                            val _cursorIndexOfLastModified = ImageSaveUtils.columnIndex(cursor, "lastModified")
                            val _cursorIndexOfETag = ImageSaveUtils.columnIndex(cursor, "eTag")
                            val _cursorIndexOfUserAction = ImageSaveUtils.columnIndex(cursor, "userAction")
                            val _cursorIndexOfMetaData = ImageSaveUtils.columnIndex(cursor, "metaData")
                            val _cursorIndexOfFailureReason = ImageSaveUtils.columnIndex(cursor, "failureReason")

                            // Capacity is preset to the row count, and an empty result gives an
                            // empty list, never null.
                            val _result = ArrayList<DownloadEntity>(cursor.count)
                            while (cursor.moveToNext()) {
                                val _item : DownloadEntity
                                val _tmpUrl = cursor.getString(_cursorIndexOfUrl)
                                val _tmpPath = cursor.getString(_cursorIndexOfPath)
                                val _tmpFileName = cursor.getString(_cursorIndexOfFileName)
                                val _tmpTag = cursor.getString(_cursorIndexOfTag)
                                val _tmpId = cursor.getInt(_cursorIndexOfId)
                                val _tmpHeadersJson = cursor.getString(_cursorIndexOfHeadersJson)
                                val _tmpTimeQueued = cursor.getLong(_cursorIndexOfTimeQueued)
                                val _tmpStatus = cursor.getString(_cursorIndexOfStatus)
                                val _tmpTotalBytes = cursor.getLong(_cursorIndexOfTotalBytes)
                                val _tmpDownloadedBytes = cursor.getLong(_cursorIndexOfDownloadedBytes)
                                val _tmpSpeedInBytePerMs = cursor.getFloat(_cursorIndexOfSpeedInBytePerMs)
                                val _tmpUuid = cursor.getString(_cursorIndexOfUuid)
                                val _tmpLastModified = cursor.getLong(_cursorIndexOfLastModified)
                                val _tmpETag = cursor.getString(_cursorIndexOfETag)
                                val _tmpUserAction = cursor.getString(_cursorIndexOfUserAction)
                                val _tmpMetaData = cursor.getString(_cursorIndexOfMetaData)
                                val _tmpFailureReason = cursor.getString(_cursorIndexOfFailureReason)
                                _item = DownloadEntity(_tmpUrl,_tmpPath,_tmpFileName,_tmpTag,_tmpId,_tmpHeadersJson,_tmpTimeQueued,_tmpStatus,_tmpTotalBytes,_tmpDownloadedBytes,_tmpSpeedInBytePerMs,_tmpUuid,_tmpLastModified,_tmpETag,_tmpUserAction,_tmpMetaData,_tmpFailureReason)
                                _result.add(_item)
                            }

                            _result
                        } finally {
                            cursor.close()
                            // Released on every path, even when mapping throws, so a mode-1 task
                            // cannot be run a second time.
                            query.release()
                        }
            }
            else -> return queryDownload()
        }
    }

    /**
     * Pairs with the release skipped in queryDownload for mode 0; other modes already released the
     * statement after reading, so they skip it here to avoid a second release.
     */
    protected fun finalize() {
        if (mode == 0) query.release()
    }
}
