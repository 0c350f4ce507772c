/*
 * Applies a TabLastSelectedTimestampAndArchivedUpdate for one tab key through the tab DAO.
 */
package app.browser

import database.DaoProvider

class BumpTimestampTask(
    private val tabDaoProvider: DaoProvider<TabRepository>,
    private val tabKey: String,
) {
    suspend fun run() {
        tabDaoProvider.dao.updateTabState(
            TabLastSelectedTimestampAndArchivedUpdate(tabKey),
        )
    }
}
