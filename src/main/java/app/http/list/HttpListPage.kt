package app.http.list

import android.content.Context
import app.debug.http.FloatListPage
import io.belvinor.android.sdk.watcher.http.domain.HttpCapture
import io.belvinor.android.sdk.watcher.http.room.FloatHttpDatabase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The board's page of captured requests, newest first, kept up to date while it is shown.
 */
class HttpListPage : FloatListPage<HttpCapture>() {

    var subscription: Disposable? = null

    override fun start() {
        subscription?.dispose()
        subscription = FloatHttpDatabase.instance.captureTable.store.selectAll()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { adapter.updateItems(it) }
    }

    override fun stop() {
        subscription?.dispose()
    }

    override fun title() = "HTTP"

    override fun bindContext(context: Context) {
        this.context = context
    }
}
