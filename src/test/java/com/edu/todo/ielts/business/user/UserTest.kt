/*
 * Robolectric tests of login, registration, password reset, forced re-login and account
 * cancellation. SMS codes printed to standard output are read back from a tee buffer. Each test
 * starts signed out, and tests that register use a fresh random mobile number. Waits go through
 * idleUntil, which alternates main-looper idling with a condition check. Activities started by a
 * page are taken from its shadow and built by hand, so each link of a chain such as
 * ShanYanActivity to LoginActivity is created explicitly.
 */
package com.edu.todo.ielts.business.user

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.edu.todo.ielts.business.target.R
import com.edu.todo.ielts.business.user.cancellation.AccountCancellationActivity
import com.edu.todo.ielts.business.user.login.LoginActivity
import com.edu.todo.ielts.business.user.login.LoginApi
import com.edu.todo.ielts.business.user.login.LoginApiService
import com.edu.todo.ielts.business.user.login.LoginVerifyCodeParams
import com.edu.todo.ielts.business.user.login.RetrievalPasswordActivity
import com.edu.todo.ielts.business.user.login.ShanYanActivity
import com.galdefen.android.framework.HostConfigManager
import com.galdefen.android.framework.net.RetrofitProvider
import com.galdefen.android.framework.user.User
import com.galdefen.android.framework.user.UserManager
import com.galdefen.writing.AppTestRunner
import com.galdefen.writing.TestSession
import com.galdefen.writing.home.HomeActivity
import com.edu.todo.ielts.business.target.ScoreTargetActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.io.PrintStream
import kotlin.random.Random

@RunWith(AppTestRunner::class)
class UserTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every use fetches UserManager afresh after signOut or login.
     */
    private val users get() = UserManager.getInstance(app)
    private val log = ByteArrayOutputStream()
    private val stdout = System.out

    @Before
    fun setUp() {
        // Each byte goes to the real output and to log, under the log lock that reads and resets
        // also take, because printing may come from background threads.
        System.setOut(PrintStream(object : OutputStream() {
            override fun write(b: Int) = synchronized(log) { stdout.write(b); log.write(b) }
        }, true))
        // Every test starts from a signed-out state, whatever the previous test left.
        TestSession.signOut(app)
    }

    @After
    fun tearDown() = System.setOut(stdout)

    private fun idleUntil(what: String, done: () -> Boolean) {
        // At most 400 rounds of idle, check and a 20 ms sleep, about eight seconds plus work,
        // before failing with a message naming what was awaited.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /**
     * 10,000,000 + nextInt(89,999,999) lies between 10,000,000 and 99,999,998, so the result is
     * always 139 followed by eight digits, 11 digits in all.
     */
    private fun newMobile() = "139" + (10_000_000 + Random.nextInt(89_999_999))

    private fun smsCode(mobile: String): String {
        var code: String? = null
        idleUntil("SMS to $mobile") {
            // Matches the fixed message text for this mobile followed by six digits. The last
            // match wins, so the newest code is taken when several were sent.
            code = Regex("\\[SMS to $mobile] 您的验证码是(\\d{6})").findAll(synchronized(log) { log.toString("UTF-8") })
                .lastOrNull()?.groupValues?.get(1)
            code != null
        }
        return code!!
    }

    /** utilcodex's ToastUtils shows its text in a view of its own. */
    private fun toastShown(text: String) = idleUntil("toast $text") {
        // Only the latest toast is checked, through its message view.
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString() == text
    }

    private fun registerByCode(mobile: String): User {
        // Registers through the API directly. blockingFirst waits for the code to be sent, and the
        // login that follows throws when it returns no user.
        RetrofitProvider.getInstance(app).getService(HostConfigManager.getHostConfig().httpHost, LoginApi::class.java)
            .getLoginVerifyCode(LoginVerifyCodeParams(mobile)).blockingFirst()
        return LoginApiService.loginWithVerificationCode(mobile, smsCode(mobile)).blockingFirst().data!!
    }

    /** Stores a returning user who logged in two minutes ago. */
    private fun signIn(user: User) {
        // The copy marks the user as returning rather than newly registered.
        users.login(UserManager.LoginType.VERIFY_CODE, user.copy(isNewRegister = false))
        users.user.loginTime = System.currentTimeMillis() - 120_000
    }

    /**
     * A bare activity that serves only as the launcher of the page under test.
     */
    private fun hostActivity() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun startedFrom(activity: android.app.Activity): Intent {
        var next: Intent? = null
        // nextStartedActivity consumes the intent it returns, so each call takes the next start in
        // order.
        idleUntil("an activity started") { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    private fun <T : View> AppCompatActivity.view(id: Int): T = findViewById(id)!!

    private fun AppCompatActivity.type(id: Int, text: String) = view<EditText>(id).setText(text)

    @Test
    fun signInFallsBackToLoginActivityWherePasswordLoginReachesHome() {
        val host = hostActivity()
        // ShanYanActivity forwards straight to LoginActivity and finishes, as the assertions below
        // require.
        UserComponent.startLogin(host)
        val shanYan = Robolectric.buildActivity(ShanYanActivity::class.java, startedFrom(host)).setup().get()
        val next = startedFrom(shanYan)
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertTrue(shanYan.isFinishing)

        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        // Switches the page to password login.
        login.view<View>(R.id.switchWay).performClick()
        // A fixed account that the test backend expects to accept the password 123456.
        login.type(R.id.mobileInput, "13800000000")
        login.type(R.id.passwordInput, "wrong1")
        login.view<View>(R.id.loginBtn).performClick()
        toastShown("手机号或密码错误")
        // A wrong password shows the error toast and leaves the user signed out.
        assertFalse(users.isLogin)

        login.type(R.id.passwordInput, "123456")
        login.view<View>(R.id.loginBtn).performClick()
        idleUntil("login") { users.isLogin && login.isFinishing }
        assertEquals("托福学员", users.user.username)
        // A returning user lands on HomeActivity.
        assertEquals(HomeActivity::class.java.name, startedFrom(login).component!!.className)
    }

    @Test
    fun smsCodeLoginRefusesEmptyMobileAndWrongCodeThenRegisters() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.view<View>(R.id.getCode).performClick()
        // Requesting a code with an empty mobile only shows a prompt toast.
        toastShown("请输入手机号")

        val mobile = newMobile()
        login.type(R.id.mobileInput, mobile)
        login.view<View>(R.id.getCode).performClick()
        val code = smsCode(mobile)
        // The code button stops being clickable once a code has been sent.
        assertFalse(login.view<View>(R.id.getCode).isClickable)
        // Picks a surely wrong code: 111111 when the real code is 000000, and 000000 otherwise.
        login.type(R.id.codeInput, if (code == "000000") "111111" else "000000")
        login.view<View>(R.id.loginBtn).performClick()
        toastShown("验证码错误")

        login.type(R.id.codeInput, code)
        login.view<View>(R.id.loginBtn).performClick()
        idleUntil("login") { users.isLogin }
        assertEquals(mobile, users.user.phone)
        // A first login by code registers the number, and a new user is sent on to
        // ScoreTargetActivity.
        assertTrue(users.user.isNewRegister)
        assertEquals(ScoreTargetActivity::class.java.name, startedFrom(login).component!!.className)
    }

    @Test
    fun passwordResetLetsTheNewPasswordLogIn() {
        val mobile = newMobile()
        // Registers first so that the number being reset exists.
        registerByCode(mobile)
        val host = hostActivity()
        UserComponent.startResetPassword(host)
        val reset = Robolectric.buildActivity(RetrievalPasswordActivity::class.java, startedFrom(host)).setup().get()
        reset.type(R.id.mobileNumberInput, mobile)
        // Clearing the log keeps smsCode from returning the registration code before the reset
        // code arrives.
        synchronized(log) { log.reset() }
        reset.view<View>(R.id.nextStepBtn).performClick()
        val code = smsCode(mobile)
        reset.type(R.id.verificationCodeInput, code)
        reset.type(R.id.newPasswordInput, "abc123")
        // Submit is enabled once the code and a new password are filled in.
        assertTrue(reset.view<View>(R.id.submitBtn).isEnabled)
        reset.view<View>(R.id.submitBtn).performClick()
        toastShown("密码修改成功")
        assertTrue(reset.isFinishing)

        assertTrue(LoginApiService.loginWithPassword(mobile, "abc123", "+86").blockingFirst().isSuccess)
        // A password one character off gets the same error message as the wrong password in the
        // first test.
        assertEquals("手机号或密码错误", LoginApiService.loginWithPassword(mobile, "abc124", "+86").blockingFirst().msg)
    }

    @Test
    fun loginElsewhereLogsOutAndAsksToLogInAgain() {
        val mobile = newMobile()
        // Signs in with a registered user, backdated as signIn does.
        signIn(registerByCode(mobile))
        val host = hostActivity()
        LoginInvalidMonitor.startMonitor(host)
        // A second login with the same mobile through the API stands in for a login on another
        // device.
        registerByCode(mobile)
        // UpdateUserTask runs on its own thread and is joined before the wait for the dialog.
        Thread { UpdateUserTask(app).run() }.apply { start(); join() }
        idleUntil("re-login dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The dialog appears with the user already signed out, and its positive button leads back
        // through ShanYanActivity to LoginActivity.
        assertFalse(users.isLogin)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val shanYan = Robolectric.buildActivity(ShanYanActivity::class.java, startedFrom(host)).setup().get()
        val login = Robolectric.buildActivity(LoginActivity::class.java, startedFrom(shanYan)).setup().get()
        login.type(R.id.mobileInput, mobile)
        // Cleared so that the new code, not one from the earlier registrations, is read.
        synchronized(log) { log.reset() }
        login.view<View>(R.id.getCode).performClick()
        login.type(R.id.codeInput, smsCode(mobile))
        login.view<View>(R.id.loginBtn).performClick()
        idleUntil("re-login") { users.isLogin }
        // Backdated again, as signIn does, before the same task runs once more.
        users.user.loginTime = System.currentTimeMillis() - 120_000
        Thread { UpdateUserTask(app).run() }.apply { start(); join() }
        // One idle flushes any work the task posted, and this time the session has to survive it.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(users.isLogin)
    }

    @Test
    fun webPageUnauthorizedBroadcastShowsTheSameDialog() {
        val host = hostActivity()
        LoginInvalidMonitor.startMonitor(host)
        // The web page's unauthorised broadcast action brings up the same re-login dialog, and its
        // positive button opens ShanYanActivity.
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("todo_login_invalid_broadcast"))
        idleUntil("re-login dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(ShanYanActivity::class.java.name, startedFrom(host).component!!.className)
    }

    @Test
    fun updateUserTaskRefreshesTheStoredProfile() {
        val mobile = newMobile()
        val user = registerByCode(mobile)
        // Stores a stale nickname so the refresh has something to replace.
        signIn(user.copy(username = "旧昵称"))
        Thread { UpdateUserTask(app).run() }.apply { start(); join() }
        // The refreshed name must equal the one the server gave at registration.
        idleUntil("profile refresh") { users.user.username == user.username }
        // The server's default nickname is a fixed prefix followed by the mobile's last four
        // digits; 13912345678 gives the prefix plus 5678.
        assertEquals("学员" + mobile.takeLast(4), users.user.username)
    }

    @Test
    fun accountCancellationVerifiesByCodeLogsOutAndTheAccountIsGone() {
        val mobile = newMobile()
        signIn(registerByCode(mobile))
        val page = Robolectric.buildActivity(AccountCancellationActivity::class.java).setup().get()
        // Waits for the tips view, which appears only after the page has loaded.
        idleUntil("tips") { page.findViewById<View>(R.id.textTips) != null }
        // The tips show the mobile masked in positions 3 to 6: 13912345678 becomes 139****5678.
        assertTrue(page.view<TextView>(R.id.textTips).text.contains(mobile.replaceRange(3, 7, "****")))
        page.view<View>(R.id.btnCancellation).performClick()
        // The cancellation button moves the page to a verification step with its own code button.
        idleUntil("verification step") { page.findViewById<View>(R.id.getCode) != null }
        // Cleared so that only the code requested for cancellation is read.
        synchronized(log) { log.reset() }
        page.view<View>(R.id.getCode).performClick()
        val code = smsCode(mobile)
        // Uses the same wrong-code choice as the login test, and the confirmation is refused with
        // the same toast.
        page.type(R.id.codeInput, if (code == "000000") "111111" else "000000")
        page.view<View>(R.id.btnConfirm).performClick()
        toastShown("验证码错误")
        page.type(R.id.codeInput, code)
        page.view<View>(R.id.btnConfirm).performClick()
        // A correct code moves the page to a result step with a close button.
        idleUntil("result step") { page.findViewById<View>(R.id.btnClose) != null }
        page.view<View>(R.id.btnClose).performClick()
        assertFalse(users.isLogin)
        // Closing the result step leaves the user signed out and opens ShanYanActivity.
        assertEquals(ShanYanActivity::class.java.name, startedFrom(page).component!!.className)
        // The account is gone: a password login for the number is refused as not registered.
        assertEquals("该号码尚未注册", LoginApiService.loginWithPassword(mobile, "abc123", "+86").blockingFirst().msg)
    }
}
