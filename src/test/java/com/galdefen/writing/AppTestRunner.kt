package com.galdefen.writing

import backend.Backend
import com.galdefen.android.framework.HostConfigManager
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/**
 * Runs each test as the app starts on a device set up before launch: the stand-in backend and the host setting
 * (galdefen.debugHost) first, then the Application from the manifest. The stand-in is one per JVM and lives outside
 * the sandboxes (its package is not loaded again in them), so a test reaches the same server the app talks to.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        if (System.getProperty(HostConfigManager.DEBUG_HOST_PROPERTY) == null)
            System.setProperty(HostConfigManager.DEBUG_HOST_PROPERTY, Backend.start().url())
    }

    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("backend.").build()

    /** Each test is a new start of the app: ARouter, set up once per class loader, is set up again by the Application. */
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        sandbox.robolectricClassLoader.loadClass("com.alibaba.android.arouter.launcher.ARouter").getDeclaredField("hasInit")
            .apply { isAccessible = true }.setBoolean(null, false)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
