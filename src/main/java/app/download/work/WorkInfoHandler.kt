/*
 * Walks a list of WorkInfo entries, looks up the download row for each by the work's id, and,
 * depending on the work state, passes repository.listener to j_2.H. BLOCKED work is skipped,
 * RUNNING work acts only on certain progress values, and CANCELLED work acts only according to the
 * row's action.
 */
package app.download.work

import androidx.work.WorkInfo
import com.bumptech.glide.j_2

/**
 * Reacts to the states of the download work, looking up the matching download row.
 */
class WorkInfoHandler(private val repository: DownloadRepository) {

    suspend fun handle(infos: List<WorkInfo>) {
        for (workInfo in infos) {
            val uuid = workInfo.id
            when (workInfo.state) {
                WorkInfo.State.ENQUEUED -> {
                    repository.findDownloadByWorkId(uuid)
                    j_2.H(repository.listener)
                }

                WorkInfo.State.RUNNING -> {
                    repository.findDownloadByWorkId(uuid)
                    // Only the "started" and "progress" values of key_state act; a missing key or
                    // any other value leaves the entry without a call.
                    when (workInfo.progress.getString("key_state")) {
                        "started" -> {
                            j_2.H(repository.listener)
                        }

                        "progress" -> {
                            j_2.H(repository.listener)
                        }
                    }
                }

                WorkInfo.State.SUCCEEDED -> {
                    repository.findDownloadByWorkId(uuid)
                    j_2.H(repository.listener)
                }

                WorkInfo.State.FAILED -> {
                    repository.findDownloadByWorkId(uuid)
                    j_2.H(repository.listener)
                }

                WorkInfo.State.BLOCKED -> {
                }

                WorkInfo.State.CANCELLED -> {
                    // A missing row, or an action other than PAUSE or CANCEL, makes no call.
                    val row = repository.findDownloadByWorkId(uuid)
                    // the row's action tells whether the work was paused or cancelled
                    if (row?.action == "PAUSE") {
                        j_2.H(repository.listener)
                    } else if (row?.action == "CANCEL") {
                        j_2.H(repository.listener)
                    }
                }
            }
        }
    }
}
