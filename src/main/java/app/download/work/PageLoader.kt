/*
 * Asks the repository for the page at the constructor-given index whenever load runs.
 */
package app.download.work

class PageLoader(
    private val source: DownloadRepository,
    private val pageIndex: Int
){
    suspend fun load() {
        source.fetchPage(pageIndex)
    }

}
