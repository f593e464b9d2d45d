package jp.rallelix.da.modules.core.notification

import android.Manifest
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import coil.imageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import jp.rallelix.da.modules.core.resources.R
import kotlinx.coroutines.coroutineScope
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * 予約チケットのお知らせ通知。
 *
 * 通知UIがタップされたときはコミック画面に遷移.
 */
class ComicTicketNotificationWorkManager(private val context: Context) {

    companion object {
        const val TAG_COMIC_TICKET_NOTIFICATION_WORK = "tag_comic_ticket_notification_work"
        const val HASHED_VALUE = ":palcy_notification"

        const val KEY_NOTIFICATION_ID = "key_notification_id"
        const val KEY_COMIC_ID = "key_comic_id"
        const val KEY_COMIC_TITLE = "key_comic_title"
        const val KEY_IMAGE_URL = "key_comic_image_url"

        const val DEFAULT_DELAY_HOUR = 23L
    }

    /**
     * Comic ID から deterministic に一意識別子を作成 すでに設定しているものを削除する場合などに必要.
     */
    private fun notificationHashCode(comicId: String): Int {
        // String.hashCode is fixed by its spec, so the same comic ID always gives the same value
        // across restarts. It serves both as the unique work name and as the notification ID.
        return "$comicId$HASHED_VALUE".hashCode()
    }

    /**
     * すべての通知をキャンセルする.
     */
    fun cancelAllComicTicketNotificationRequest() {
        val manager = WorkManager.getInstance(context)
        // Every request carries this tag, so this cancels all of them at once.
        manager.cancelAllWorkByTag(TAG_COMIC_TICKET_NOTIFICATION_WORK)
    }

    /**
     * 個別の通知をキャンセルする.
     */
    fun cancelNotificationRequestById(comicId: String) {
        val workInfoId = notificationHashCode(comicId).toString()

        val manager = WorkManager.getInstance(context)
        manager.cancelUniqueWork(workInfoId)
    }

    /**
     * Work Manager でコミックID指定の通知を作成
     *
     * @param comicId コミットID
     * @param scheduleTimeInMillis 通知予約時間のタイムスタンプ値（ミリ秒）
     */
    fun setNotification(
        comicId: String,
        scheduleTimeInMillis: Long?,
        comicTitle: String,
        imageUrl: String
    ) {
        val comicTicketNotificationWorkRequestBuilder =
            OneTimeWorkRequestBuilder<ComicTicketNotificationWorker>()
                .addTag(TAG_COMIC_TICKET_NOTIFICATION_WORK)

        // スケジュール時間のタイムスタンプを待機時間に変換
        if (scheduleTimeInMillis == null) {
            // 時間の指定がない場合は23時間後
            comicTicketNotificationWorkRequestBuilder.setInitialDelay(
                DEFAULT_DELAY_HOUR,
                TimeUnit.HOURS
            )
        } else {
            // This turns an absolute time into a delay. For example, a schedule one hour from now
            // gives 3,600,000 ms.
            comicTicketNotificationWorkRequestBuilder.setInitialDelay(
                scheduleTimeInMillis - System.currentTimeMillis(),
                TimeUnit.MILLISECONDS
            )
        }

        val inputData = Data.Builder().apply {
            putInt(KEY_NOTIFICATION_ID, notificationHashCode(comicId))
            putString(KEY_COMIC_ID, comicId)
            putString(KEY_COMIC_TITLE, comicTitle)
            putString(KEY_IMAGE_URL, imageUrl)
        }.build()

        comicTicketNotificationWorkRequestBuilder.setInputData(inputData)

        val manager = WorkManager.getInstance(context)
        val workInfoId = notificationHashCode(comicId).toString()

        // REPLACE lets a new request for the same comic cancel the pending one. The name matches
        // the one cancelNotificationRequestById cancels.
        manager.enqueueUniqueWork(
            workInfoId,
            ExistingWorkPolicy.REPLACE,
            comicTicketNotificationWorkRequestBuilder.build()
        )
    }

    class ComicTicketNotificationWorker(
        private val context: Context,
        workerParams: WorkerParameters
    ) : CoroutineWorker(context, workerParams) {

        override suspend fun doWork(): Result {
            val notificationId =
                inputData.getInt(ComicTicketNotificationWorkManager.KEY_NOTIFICATION_ID, 0)
            val id =
                inputData.getString(ComicTicketNotificationWorkManager.KEY_COMIC_ID)
            // getInt returns 0 when the key is missing, so a zero ID is treated as absent, and the
            // notification is skipped.
            if (notificationId == 0 || id.isNullOrEmpty()) {
                // do nothing
            } else {
                val title =
                    inputData.getString(ComicTicketNotificationWorkManager.KEY_COMIC_TITLE) ?: ""
                val imageUrl =
                    inputData.getString(ComicTicketNotificationWorkManager.KEY_IMAGE_URL) ?: ""
                showComicTicketNotification(notificationId, id, title, imageUrl)
            }

            // Success is returned even when nothing was shown, so skipped or unpermitted runs are
            // never retried.
            return Result.success()
        }

        private suspend fun showComicTicketNotification(
            notificationId: Int,
            comicId: String,
            comicTitle: String,
            imageUrl: String
        ) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("example://app.example/comics/$comicId")).apply {
                // NEW_TASK is required to start an activity from a non-activity context.
                // CLEAR_TASK makes the comic screen the new root.
                setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Each comic gets its own PendingIntent despite request code 0, because intents with
            // different data URIs do not match.
            val pendingIntent = PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )

            // When the image fails or is not a BitmapDrawable, the bitmap is null and the
            // notification is still posted without a picture.
            val resizedBitmap: Bitmap? = coroutineScope {
                val request = ImageRequest.Builder(context)
                    .data(imageUrl)
                    .build()
                val loader = context.imageLoader
                when (val result = loader.execute(request)) {
                    is SuccessResult -> (result.drawable as? BitmapDrawable)?.bitmap
                    is ErrorResult -> {
                        Timber.e(result.throwable)
                        null
                    }
                }
            }

            val notificationBuilder = NotificationCompat.Builder(
                context,
                context.getString(R.string.notificationChannelId)
            )
                .setSmallIcon(R.drawable.notificationSmallIcon)
                .setContentTitle(context.getString(R.string.comicTicketNotificationTitle))
                .setContentText(context.getString(R.string.comicTicketNotificationText, comicTitle))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setLargeIcon(resizedBitmap)
                .setStyle(
                    NotificationCompat.BigPictureStyle()
                        .bigPicture(resizedBitmap)
                        .bigLargeIcon(null as Bitmap?)
                )

            // Without the notification permission the built notification is dropped silently.
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) return

            ContextCompat.getSystemService(context, NotificationManager::class.java)
                ?.notify(notificationId, notificationBuilder.build())
        }
    }
}
