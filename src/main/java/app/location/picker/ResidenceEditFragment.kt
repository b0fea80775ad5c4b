/*
 * Lets the user pick a district of a city and saves it as their residence. The city comes from the
 * Address passed in the arguments under "data", and the district list is fetched by that city's
 * name. A tap writes the chosen entry into that Address, posts it to the server, stores the
 * returned user and closes with RESULT_OK.
 */
package app.location.picker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import app.ext.bindLifecycle
import app.ext.toJson
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ToolbarFragment
import app.http.Http
import app.media.upload.AddressListMapper
import app.settings.store.UserStore
import belvinor.android.data.bean.Address
import belvinor.android.data.bean.User
import belvinor.android.data.response.AddressResponse
import io.belvinor.groupdating.R

class ResidenceEditFragment : ToolbarFragment() {

  private val adapter = CityListAdapter()
  private var address: Address? = null
  /**
   * Left empty when the arguments carry no Address.
   */
  private var city: String = ""

  override fun getToolbarTitle(): String = "选择区/县"

  override fun setArguments(bundle: Bundle?) {
    super.setArguments(bundle)
    // Filled here so that address and city are ready before setupViews reads city for the request.
    address = bundle?.getSerializable("data") as? Address
    city = address?.city ?: ""
  }

  override fun setupViews() {
    super.setupViews()
    adapter.animationEnable = false
    // The list is built in code and added into layContainer with a vertical layout.
    requireView().findViewById<ViewGroup>(R.id.layContainer).addView(RecyclerView(requireContext()).apply {
      this.adapter = this@ResidenceEditFragment.adapter
      layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
    })

    // Addresses of the districts in the chosen city
    val request = Http.get("/info/location/actual/addresses", AddressResponse::class)
    request.addParam("city", city)
    request.toObservable().map(AddressListMapper).withLoading()
      .bindLifecycle(this)
      .subscribe { adapter.setList(it) }

    adapter.setOnItemClickListener { _, _, pos ->
      address?.address = adapter.data[pos]
      // With no Address argument nothing is posted and the tap has no effect.
      address?.let { addr ->
        val updateRequest = Http.post("/users/updateResidence", User::class)
        updateRequest.json(addr.toJson())
        updateRequest.toObservable().withLoading()
          .bindLifecycle(this)
          .subscribe {
            UserStore.instance.saveUser(it)
            showMessage("现居地更新成功")
            requireActivity().run {
              // No extras are returned; FinishCallback in CurrentCityFragment does not read the
              // bundle.
              setResult(Activity.RESULT_OK, Intent())
              closeActivity()
            }
          }
      }
    }
  }
}
