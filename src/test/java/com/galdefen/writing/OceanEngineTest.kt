package com.galdefen.writing

import android.app.Application
import com.galdefen.android.device.DeviceUniqueIdProvider
import com.galdefen.android.device.msa.MsaManager
import com.galdefen.android.framework.util.PreferenceFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OceanEngineTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun reportCount(): Int {
        val id = DeviceUniqueIdProvider.getDeviceId(app)
        val json = TestSession.post(app, "promote/device/submit",
            """{"androidId":"$id","openUdid":"${DeviceUniqueIdProvider.getOpenUdid()}","imei":"$id","oaId":"${DeviceUniqueIdProvider.getOaid()}"}""")
        return Regex("\"reportCount\":(\\d+)").find(json)!!.groupValues[1].toInt()
    }

    @Test
    fun deviceIsReportedOnceAfterConsent() {
        TestSession.start(app)
        val sp = PreferenceFactory.with(app).get("report")
        MsaManager.init(app)
        OceanEngine(app).report()
        TestSession.idleUntil { sp.getBoolean("hasReported", false) }
        val before = reportCount()
        OceanEngine(app).report()
        Thread.sleep(500)
        assertEquals(before + 1, reportCount())
    }
}
