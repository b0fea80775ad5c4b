package app.media.upload

import belvinor.android.data.bean.Location
import belvinor.android.data.response.CityResponse
import belvinor.android.data.response.ProvinceResponse
import io.reactivex.functions.Function

/** The provinces of a province page. */
object ProvinceListMapper : Function<ProvinceResponse, ArrayList<Location>> {
    override fun apply(response: ProvinceResponse): ArrayList<Location> = response.items
}

/** The cities of a city page. */
object CityListMapper : Function<CityResponse, ArrayList<Location>> {
    override fun apply(response: CityResponse): ArrayList<Location> = response.items
}
