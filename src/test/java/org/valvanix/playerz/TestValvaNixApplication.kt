package org.valvanix.playerz

import java.lang.reflect.Method
import kotlinx.coroutines.cancel
import org.robolectric.TestLifecycleApplication
import unnamed.HistoryStore
import unnamed.TestBackend

/**
 * Robolectric makes this (ValvaNixApplication's "Test" name) the app of every test. It points the
 * app at the one backend stand-in and the plain auth preferences before the start, and stops the
 * start's jobs with their test. Only tests that set [startsJobs] let the start's jobs run: elsewhere
 * they would change the stand-in and the app's state while another test runs.
 */
class TestValvaNixApplication : ValvaNixApplication(), TestLifecycleApplication {
    override fun onCreate() {
        TestBackend.standIn
        TestBackend.plainSecurePrefs(this)
        if (!startsJobs) scope.cancel()
        super.onCreate()
    }

    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    override fun afterTest(method: Method) {
        scope.cancel()
        HistoryStore.listeners.clear()
    }

    companion object {
        var startsJobs = false
    }
}
