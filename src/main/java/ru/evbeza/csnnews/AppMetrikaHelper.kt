/*
 * Sends AppMetrica analytics through one success flag: activateMetrica starts the SDK and activity
 * auto-tracking and records whether that worked, and sendPushOpenedReport reports a push-opened
 * event only when it did. Activation has to run first, because any report made before it, or after
 * a failed start, is dropped without error.
 */
package ru.evbeza.csnnews

import android.app.Application
import android.content.Context

import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

object AppMetrikaHelper {

    private val API_KEY = "YOUR_APPMETRICA_API_KEY"

    // Built on first use, inside activateMetrica's try, so an invalid key leaves metrica off.
    private val config by lazy { YandexMetricaConfig.newConfigBuilder(API_KEY).build() }

    private var metricaIsActivated = false

    private val PUSH_OPENED = "Открытие Пуш-уведомления Android"

    fun activateMetrica(appContext: Context,
                        application: Application)
    {
        metricaIsActivated = try {
            YandexMetrica.activate(appContext, config)
            YandexMetrica.enableActivityAutoTracking(application)
            true
        } catch (e: Exception) {
            false
        }
    }

    fun sendPushOpenedReport(materialId: Int) {
        if (metricaIsActivated) {
            // The attributes are a hand-built JSON string, so for materialId 42 it is {"Id
            // новости": "42"}.
            val eventAttributes = "{\"Id новости\": \"$materialId\"}"
            YandexMetrica.reportEvent(PUSH_OPENED, eventAttributes)
        }
    }

}
