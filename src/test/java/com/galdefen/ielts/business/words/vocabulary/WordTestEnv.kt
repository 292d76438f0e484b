/*
 * Shared helpers for the word tests: signing the seed user in or out through TestSession, polling
 * a condition while advancing the main looper, and collecting the text in a view tree.
 */
package com.galdefen.ielts.business.words.vocabulary

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.galdefen.writing.TestSession
import org.junit.Assert.fail
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf

/** The seed user signed in or out through the app, and waits on the word screens' async work. */
object WordTestEnv {
    val url get() = TestSession.url

    fun start(login: Boolean = true): Application = RuntimeEnvironment.getApplication().also {
        if (login) TestSession.signIn(it) else TestSession.signOut(it)
    }

    /**
     * Gives up after 10 seconds of wall time. Each round advances Robolectric's clock by 50 ms and
     * sleeps 20 ms, so background threads can post their results. A condition that is already true
     * returns at once, without idling.
     */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /**
     * Walks the tree depth-first, in child order. A TextView is taken whole, so EditText content
     * counts too.
     */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
