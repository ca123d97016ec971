/*
 * Checks the Room trending table in a database built fresh in memory before each test and closed
 * after it. An insert that ignores conflicts keeps the first row for an id, while an insert that
 * replaces overwrites it.
 */
package main.ClicFlyer.business.datasource.cache

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import main.ClicFlyer.business.datasource.cache.trending.TrendingEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private lateinit var db: AppDatabase

    @Before
    fun open() {
        // The database lives in memory, so each test starts empty. Main-thread queries are allowed
        // because the DAO is called straight from the test thread.
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java)
            .allowMainThreadQueries().build()
    }

    @After
    fun close() = db.close()

    @Test
    fun trendingOffersAreCachedOncePerIdAndReplacedOnRefresh() = runBlocking {
        val dao = db.getTrendingDao()
        assertEquals(7L, dao.insertOrIgnore(TrendingEntity(id = 7, nameEn = "Milk")))
        // For the same id 7, the ignored insert yields -1 and leaves "Milk" in place.
        assertEquals(-1L, dao.insertOrIgnore(TrendingEntity(id = 7, nameEn = "Bread")))
        assertEquals("Milk", dao.getAllOffers().single().nameEn)

        dao.insertAndReplace(TrendingEntity(id = 7, nameEn = "Bread"))
        assertEquals("Bread", dao.getAllOffers().single().nameEn)
    }
}
