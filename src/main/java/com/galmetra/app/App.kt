/*
 * Starts the app: initialises the utility library with this Application, adds Android log output,
 * then registers four components on the CC bus so calls by name reach them.
 */
package com.galmetra.app

import android.app.Application
import com.billy.cc.core.component.CC
import com.blankj.utilcode.util.Utils
import com.galmetra.biz.login.LoginComponent
import com.galmetra.biz.task.TaskProvideComponent
import com.galmetra.discover.*
import com.orhanobut.logger.*

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        Logger.addLogAdapter(AndroidLogAdapter())
        listOf(DiscoverComponent(), DiscoverProvideComponent(), LoginComponent(), TaskProvideComponent())
            .forEach { CC.registerComponent(it) }
    }
}
