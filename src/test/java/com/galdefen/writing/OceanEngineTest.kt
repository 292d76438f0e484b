/*
 * Checks that agreeing to the privacy terms leads to a device report, and that one more report
 * call raises the server's count by exactly one.
 */
package com.galdefen.writing

import android.app.Application
import com.galdefen.android.device.DeviceUniqueIdProvider
import com.galdefen.android.framework.util.PreferenceFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class OceanEngineTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Posts the device identifiers and pulls reportCount out of the JSON reply with a regex; the
     * !! throws if the field is missing.
     */
    private fun reportCount(): Int {
        val id = DeviceUniqueIdProvider.getDeviceId(app)
        val json = TestSession.post(app, "promote/device/submit",
            """{"androidId":"$id","openUdid":"${DeviceUniqueIdProvider.getOpenUdid()}","imei":"$id","oaId":"${DeviceUniqueIdProvider.getOaid()}"}""")
        return Regex("\"reportCount\":(\\d+)").find(json)!!.groupValues[1].toInt()
    }

    @Test
    fun deviceIsReportedOnceAfterConsent() {
        val sp = PreferenceFactory.with(app).get("report")
        (app as WritingApplication).onPrivacyAgreed()
        // Waits for the report that consent triggers to set hasReported, so it is already counted
        // in before and cannot land during the measured call.
        TestSession.idleUntil { sp.getBoolean("hasReported", false) }
        val before = reportCount()
        OceanEngine(app).report()
        Thread.sleep(500)
        assertEquals(before + 1, reportCount())
    }
}
