/*
 * Checks three framework singletons against the app's test setup. ComponentLoader must start
 * registered parts in order and refuse unknown ones. HostConfigManager must follow the debug host
 * property. UserManager must persist a login, clear it on logout and report both through its
 * LiveData. The host test switches the debug host off, so the @After hook restores it from the
 * same system property for later tests.
 */
package com.galdefen.android.framework

import android.content.Context
import android.os.Looper
import androidx.lifecycle.Observer
import org.robolectric.RuntimeEnvironment
import com.galdefen.android.framework.user.User
import com.galdefen.android.framework.user.UserDaoImpl
import com.galdefen.android.framework.user.UserManager
import com.galdefen.writing.AppTestRunner
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class FrameworkTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun resetHost() = HostConfigManager.setDebugHost(System.getProperty(HostConfigManager.DEBUG_HOST_PROPERTY))

    @Test
    fun componentLoaderInitsInRegistrationOrderAndRefusesUnknownParts() {
        val started = mutableListOf<String>()
        val loader = ComponentLoader.getInstance()
        // The lambda is this part's init, so starting it only records its name.
        loader.register(Component::class.java, Component { started += "first" })
        // Though keyed by Runnable, this object is also a Component, and init must still reach it,
        // after the first part.
        loader.register(Runnable::class.java, object : Runnable, Component {
            override fun run() {}
            override fun init(context: Context) { started += "second" }
        })
        loader.init(context)
        assertEquals(listOf("first", "second"), started)
        try {
            // Asking for a class that was never registered must throw IllegalStateException.
            loader.get(Thread::class.java)
            fail("an unregistered part must not be handed out")
        } catch (expected: IllegalStateException) {
        }
    }

    @Test
    fun debugHostSettingPointsEveryHostAndRequestAtIt() {
        val url = System.getProperty(HostConfigManager.DEBUG_HOST_PROPERTY)
        val config = HostConfigManager.getHostConfig()
        assertEquals(url, config.httpHost)
        assertEquals(url, config.wordHost)
        val builder = OkHttpClient.Builder()
        DebugComponent.getInstance()!!.configOkHttp(builder)
        // A request to a word-host URL must come back with code A000000 once DebugComponent has
        // configured the client.
        val body = builder.build().newCall(Request.Builder().url("https://toefl-word.service.example/adv2/list").build())
            .execute().body!!.string()
        assertTrue(body, body.contains("\"code\":\"A000000\""))

        HostConfigManager.setDebugHost(null)
        assertNull(DebugComponent.getInstance())
        assertEquals("https://api.service.example/", HostConfigManager.getHostConfig().httpHost)
    }

    @Test
    fun userManagerLogsInAndOutAndTellsObservers() {
        val manager = UserManager.getInstance(context)
        // Starts from a guest so the first LiveData values are known.
        if (manager.isLogin) manager.loginOut(UserManager.LogOutReason.BY_USER)
        val changes = mutableListOf<User>()
        // With true, the observer is expected to get only later changes, so changes ends as 7 and
        // then the guest id. With false, the current guest arrives at once.
        manager.getLoginUserLiveData(true).observeForever(Observer { changes += it })
        val current = mutableListOf<User>()
        manager.getLoginUserLiveData(false).observeForever(Observer { current += it })
        assertEquals(listOf(User.GUEST), current)

        val user = User(7, "Li", "13800000000", "", "", "", "", "", "", "", "token")
        manager.login(UserManager.LoginType.PASSWORD, user)
        // Login updates reach LiveData through the main looper, so it is idled before checking.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(manager.isLogin)
        assertEquals(7, manager.userId)
        assertTrue(manager.loginStateLiveData.value!!.first)
        assertEquals(7, UserDaoImpl(context).getUser()!!.id)

        manager.loginOut(UserManager.LogOutReason.OTHER_DEVICE_LOGIN)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(manager.isLogin)
        // Logout must swap in the shared User.GUEST instance and remove the stored user.
        assertSame(User.GUEST, manager.user)
        assertNull(UserDaoImpl(context).getUser())
        assertEquals(listOf(7, User.GUEST.id), changes.map { it.id })
    }
}
