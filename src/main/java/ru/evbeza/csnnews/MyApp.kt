/*
 * Runs startup setup for the app's main process: it starts the ads SDK, AppMetrica, Realm and
 * Firebase, prepares the local database and may subscribe to a push topic. Realm gets a default
 * configuration that allows UI-thread reads and writes. One instance opened in onCreate clears
 * body blocks and posts, seeds or migrates the category table, and stays open for the FCM token
 * callback. Category seeding and migration open their own instances and close them when done.
 * Clear.clearCache is also applied to the Picasso singleton on this path.
 */
package ru.evbeza.csnnews

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.util.Log

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.squareup.picasso.Clear
import com.squareup.picasso.Picasso
import com.yandex.mobile.ads.common.MobileAds

import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.Sort

import ru.evbeza.csnnews.Models.BodyBlock
import ru.evbeza.csnnews.Models.CategoryModel
import ru.evbeza.csnnews.Models.Flags
import ru.evbeza.csnnews.Models.PostModel

class MyApp : Application() {

    private val YANDEX_MOBILE_ADS_TAG = "YandexMobileAds"


    private val API_KEY = "YOUR_APPMETRICA_API_KEY"

    override fun onCreate() {
        super.onCreate()

        // Application.onCreate runs in every process of the app, so all setup is limited to the
        // process named after the package.
        if (isMainProcess()) {


            Realm.init(this)

            // This callback runs once the ads SDK finishes initialising, which may be after
            // onCreate has returned, so Flags.ADS_WAS_INITIALIZED stays false until then.
            MobileAds.initialize(this) {
                Flags.ADS_WAS_INITIALIZED = true
                Log.d(YANDEX_MOBILE_ADS_TAG, "SDK initialized")
            }

            AppMetrikaHelper.activateMetrica(applicationContext, this)

            val config =
                RealmConfiguration.Builder().allowQueriesOnUiThread(true)
                    .allowWritesOnUiThread(true).build()
            // getDefaultInstance writes on the UI thread too, so it takes the same configuration.
            Realm.setDefaultConfiguration(config)

            // This instance is not closed here, because the FCM token listener below queries it
            // later.
            val mRealm = Realm.getInstance(config)

            //CLEAR ONLY BODY BLOCK TABLE
            mRealm.executeTransaction { it.delete(BodyBlock::class.java) }

            //Clear Picasso cache
            // Picasso takes its context from its content provider; where none is created, the app
            // builds Picasso itself.
            val picasso = try { Picasso.get() } catch (e: IllegalStateException) {
                Picasso.Builder(this).build().also { Picasso.setSingletonInstance(it) }
            }
            Clear.clearCache(picasso)


            // An empty category table gets the ten default categories.
            val categoryNumber = mRealm.where(CategoryModel::class.java).count()
            if(categoryNumber.toInt() == 0) {
                generateCategoriesModels()
            }

            // A category with catNum 0 triggers updateCategoriesModels, which deletes it and
            // reindexes the rest. generateCategoriesModels never writes catNum 0, so a freshly
            // seeded table skips this step.
            val myNewsCategory = mRealm.where(CategoryModel::class.java).equalTo("catNum",0).findFirst()
            if(myNewsCategory != null) {
                updateCategoriesModels()
            }


            // Stored posts are deleted on every start of the main process, along with the body
            // blocks above.
            mRealm.beginTransaction()
            mRealm.delete(PostModel::class.java)
            mRealm.commitTransaction()


            FirebaseApp.initializeApp(this)
            firebaseAnalytics = Firebase.analytics

            // The token request is asynchronous. Tasks listeners added without an executor run on
            // the main thread, which is the thread that opened mRealm, and Realm requires that for
            // using this instance.
            FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.w(TAG, "Fetching FCM registration token failed", task.exception)
                    return@OnCompleteListener
                }
                var check = mRealm.where(CategoryModel::class.java).equalTo("isFavoritCategory",true)
                // The app subscribes to the allNews topic only when no category is marked
                // favorite; otherwise no topic is subscribed here.
                if(check.count().toInt() == 0) {
                    //SUBSCRIBE TO MAIN TOPIC
                    FirebaseMessaging.getInstance().subscribeToTopic("allNews").addOnCompleteListener {
                        if (!it.isSuccessful) {
                            Log.d("Firebase TOPIC", "SUBSCRIBE FAILED")
                        } else {
                            Log.d("Firebase TOPIC", "SUBSCRIBE SUCCESS")
                        }
                    }
                }

                // New FCM registration token received; the token itself is not logged
                Log.d(TAG, "FCM registration token received")
            })



        }



    }


    /**
     * The main process is named after the package. If the current process is not found, the null
     * name never matches and all setup is skipped.
     */
    private fun isMainProcess(): Boolean {
        return packageName == getCurrentProcessName()
    }

    /**
     * Scans the running app processes for this pid. The !! throws if the activity manager service
     * is unavailable.
     */
    private fun getCurrentProcessName(): String? {
        var currentProcessName: String? = null
        val pid = android.os.Process.myPid()
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        for (processInfo in activityManager!!.runningAppProcesses) {
            if (processInfo.pid == pid) {
                currentProcessName = processInfo.processName
                break
            }
        }
        return currentProcessName
    }


    /**
     * Uses two transactions. The first deletes every catNum 0 category and commits. The second
     * shifts each remaining dbIndex down by one and renames Моя лента to Лента. The shift applies
     * to all remaining rows, so rows at dbIndex 1 to 9 become 0 to 8.
     */
    private fun updateCategoriesModels() {
        val mRealm = Realm.getDefaultInstance()
        mRealm.executeTransaction {
            mRealm.where(CategoryModel::class.java).equalTo("catNum", 0).findAll().deleteAllFromRealm()
        }
        mRealm.executeTransaction {
            val catList = mRealm.where(CategoryModel::class.java).sort("dbIndex",Sort.ASCENDING).findAll()
            catList.forEach {
                it.dbIndex -= 1
                if (it.catName == "Моя лента") {
                    it.catName = "Лента"
                }
            }
            mRealm.copyToRealmOrUpdate(catList)

        }

        mRealm.close()
    }


    /**
     * Writes ten categories in one transaction: Лента with catNum 99 at dbIndex 0, then catNum 1
     * to 6 and 10 to 12 at dbIndex 1 to 9.
     */
    private fun generateCategoriesModels() {

        val catMyFeed = CategoryModel()
        catMyFeed.catName = "Лента"
        catMyFeed.catNum = 99
        catMyFeed.dbIndex = 0
        val catSociety = CategoryModel()
        catSociety.catName = "Общество"
        catSociety.catNum = 1
        catSociety.dbIndex = 1
        val catCulture = CategoryModel()
        catCulture.catName = "Культура"
        catCulture.catNum = 2
        catCulture.dbIndex = 2
        val catEconomy = CategoryModel()
        catEconomy.catName = "Экономика"
        catEconomy.catNum = 3
        catEconomy.dbIndex = 3
        val catSport = CategoryModel()
        catSport.catName = "Спорт"
        catSport.catNum = 4
        catSport.dbIndex = 4
        val catIncidents = CategoryModel()
        catIncidents.catName = "Происшествия"
        catIncidents.catNum = 5
        catIncidents.dbIndex = 5
        val catAuto = CategoryModel()
        catAuto.catName = "Авто"
        catAuto.catNum = 6
        catAuto.dbIndex = 6
        val catPolicy = CategoryModel()
        catPolicy.catName = "Политика"
        catPolicy.catNum = 10
        catPolicy.dbIndex = 7
        val catTechnologies = CategoryModel()
        catTechnologies.catName = "Технологии"
        catTechnologies.catNum = 11
        catTechnologies.dbIndex = 8
        val catScience = CategoryModel()
        catScience.catName = "Наука"
        catScience.catNum = 12
        catScience.dbIndex = 9

        // These are the same settings as the default configuration set in onCreate, which allows
        // this write on the UI thread.
        val config =
            RealmConfiguration.Builder().allowQueriesOnUiThread(true)
                .allowWritesOnUiThread(true).build()

        val mRealm = Realm.getInstance(config)
        mRealm.beginTransaction()



        mRealm.copyToRealmOrUpdate(catMyFeed)
        mRealm.copyToRealmOrUpdate(catSociety)
        mRealm.copyToRealmOrUpdate(catCulture)
        mRealm.copyToRealmOrUpdate(catEconomy)
        mRealm.copyToRealmOrUpdate(catSport)
        mRealm.copyToRealmOrUpdate(catIncidents)
        mRealm.copyToRealmOrUpdate(catAuto)
        mRealm.copyToRealmOrUpdate(catPolicy)
        mRealm.copyToRealmOrUpdate(catTechnologies)
        mRealm.copyToRealmOrUpdate(catScience)


        mRealm.commitTransaction()
        mRealm.close()
    }


    private var firebaseAnalytics: FirebaseAnalytics? = null

    private val TAG = "Firebase"

}
