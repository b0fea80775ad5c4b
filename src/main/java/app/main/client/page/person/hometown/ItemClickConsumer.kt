package app.main.client.page.person.hometown

import belvinor.android.data.bean.Location
import io.belvinor.groupdating.business.person.hometown.HometownAdapter
import io.reactivex.functions.Consumer

/** A tap on a hometown row: hands the row's Location to the adapter's click function. */
class ItemClickConsumer(private val data: Location, private val adapter: HometownAdapter, position: Int) : Consumer<Unit> {
    override fun accept(t: Unit) {
        adapter.onClick(data)
    }
}
