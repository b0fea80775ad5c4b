/*
 * Lets the user confirm which city they are in, starting from the stored user's address. Each
 * locate pass checks or requests location permission, gets the device's coordinate and asks the
 * server for the residence address there. The returned city then replaces the label. The retry
 * link runs the whole pass again. The button opens ResidenceEditFragment with the address held at
 * that moment and closes this screen once that screen returns a result.
 */
package app.location.picker

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.TextView
import androidx.core.os.bundleOf
import app.ext.bindLifecycle
import com.jakewharton.rxbinding3.view.clicks
import app.base.ToolbarFragment
import app.lorbevan.Navigator
import app.http.Http
import app.location.callback.Coordinate
import app.permission.PermissionRequester
import app.settings.store.UserStore
import app.transfer.TransferResultHelper
import app.ui.press.PressTouchListener
import app.ui.press.ScaleEffect
import com.lihang.ShadowLayout
import belvinor.android.data.bean.Address
import io.belvinor.android.location.IfLoc
import io.belvinor.groupdating.R
import io.reactivex.Observable
import io.reactivex.functions.Function

class CurrentCityFragment : ToolbarFragment(R.layout.fragment_current_city) {

  /**
   * Seeded from the stored user, so the label shows a city before locating finishes. Each located
   * address replaces it, and the latest one is what the button passes on.
   */
  private var currentAddress = Address(
    UserStore.instance.currentUser.address,
    UserStore.instance.currentUser.city,
    UserStore.instance.currentUser.cityId
  )

  override fun getToolbarTitle(): String = "确认所在城市"

  @SuppressLint("SetTextI18n")
  override fun setupViews() {
    super.setupViews()
    requireView().findViewById<TextView>(R.id.tvCurAddress).text = "当前位置：${currentAddress.city}"

    // Retrying repeats the permission check as well, not only the location request.
    requireView().findViewById<TextView>(R.id.tvRetry).clicks()
      .bindLifecycle(this)
      .subscribe { onInit() }

    val layButton = requireView().findViewById<ShadowLayout>(R.id.layButton)
    layButton.setOnTouchListener(PressTouchListener(ScaleEffect(), layButton))
    layButton.clicks()
      .bindLifecycle(this)
      .subscribe {
        // The address goes under the key "data", which ResidenceEditFragment reads back in
        // setArguments. It is read when the click happens, so the most recent located address is
        // sent.
        Navigator.buildFragmentIntent(requireContext(), ResidenceEditFragment::class.java, bundleOf("data" to currentAddress))
          .let { TransferResultHelper(requireActivity()).requestResult(it).toObservable() }
          .bindLifecycle(this)
          .subscribe(FinishCallback<Bundle>(this))
      }
    onInit()
  }

  override fun onInit() {
    val permissions = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    // If coarse and fine location are both already granted, locating starts at once. Otherwise it
    // starts when the permission request emits.
    if(PermissionRequester.areAllGranted(requireContext(), *permissions)) retryLocate()
    else PermissionRequester(this)
      .request(*permissions)
      .bindLifecycle(this)
      .subscribe { retryLocate() }
  }

  private fun retryLocate() {
    // flatMap turns each located coordinate into one server request whose Address then updates
    // both the field and the label.
    IfLoc.observeLocation(false).flatMap(CityLocationMapper).withLoading()
      .bindLifecycle(this)
      .subscribe {
        currentAddress = it
        requireView().findViewById<TextView>(R.id.tvCurAddress).text = "当前位置：${it.city}"
      }
  }

  // Asks the server for the residence address at the located coordinate
  object CityLocationMapper : Function<Coordinate, Observable<Address>> {
    override fun apply(coordinate: Coordinate): Observable<Address> {
      val latitude = coordinate.latitude
      val longitude = coordinate.longitude
      // The coordinate goes out as latitude and longitude query parameters, and the reply is
      // parsed into an Address.
      val request = Http.get("/users/residence", Address::class)
      request.addParam("latitude", latitude)
      request.addParam("longitude", longitude)
      return request.toObservable()
    }
  }
}
