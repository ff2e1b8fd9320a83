/*
 * Builds one storage snapshot for the file statistics screen. It reads the total and free bytes of
 * the external storage volume through StatFs. It then counts items per category from the view
 * model's media source and emits one StorageMode to the given collector. Each counted category
 * gets a progress and size of zero, so only the counts and the used and total bytes carry data.
 */
package app.filestats

import app.adhelper.NumberUtils
import android.os.Environment
import android.os.StatFs
import com.mivovex.android.rocketbrowser.ui.explorer.home.viewmodel.FileStatisticsViewModel
import kotlinx.coroutines.flow.FlowCollector
import app.media.MediaQueries
import storage.StorageCategory
import storage.StorageMode

class StorageStatsLoader(
	private val viewModel: FileStatisticsViewModel
) {
	/**
	 * Emits exactly once per call, after all counts have returned. If any count throws, nothing is
	 * emitted, because the list is built before emit runs.
	 */
	suspend fun load(collector: FlowCollector<StorageMode>) {
		val repository = viewModel.mediaSource
		// The volume is measured at the external storage root path, so the figures describe that
		// one volume.
		val statFs = StatFs(Environment.getExternalStorageDirectory().absolutePath)
		val total = statFs.totalBytes
		val available = statFs.availableBytes
		// Used space is derived rather than read. For example, 64,000 total bytes with 16,000
		// available gives 48,000 used.
		val used = total - available
		collector.emit(
			StorageMode(
				list = listOf(
					StorageCategory.withCount(
						category = StorageCategory.Audio,
						progress = 0,
						size = 0,
						count = NumberUtils.countAudio(repository)
					),
					StorageCategory.withCount(
						category = StorageCategory.Bookmark,
						progress = 0,
						size = 0,
						count = NumberUtils.countBookmarks(repository)
					),
					StorageCategory.withCount(
						category = StorageCategory.Brief,
						progress = 0,
						size = 0,
						count = NumberUtils.countBriefs(repository)
					),
					StorageCategory.withCount(
						category = StorageCategory.APK,
						progress = 0,
						size = 0,
						count = repository.countFiles(
							MediaQueries.APK_FILTER
						)
					),
					StorageCategory.withCount(
						category = StorageCategory.Aliases,
						progress = 0,
						size = 0,
						count = repository.countAliases()
					),
					StorageCategory.withCount(
						category = StorageCategory.Document,
						progress = 0,
						size = 0,
						count = NumberUtils.countDocuments(repository)
					),
					StorageCategory.withCount(
						category = StorageCategory.Download,
						progress = 0,
						size = 0,
						count = repository.countFilesIn(
							MediaQueries.SELECTION,
							"Download"
						)
					),
					StorageCategory.withCount(
						category = StorageCategory.Short,
						progress = 0,
						size = 0,
						count = NumberUtils.countShorts(repository)
					),
					StorageCategory.withCount(
						category = StorageCategory.Video,
						progress = 0,
						size = 0,
						count = repository.countFiles(
							MediaQueries.DATA_FILTER
						)
					),
					// The last entry is added as-is, without a count.
					StorageCategory.None
				),
				used = used,
				total = total
			)
		)
	}
}
