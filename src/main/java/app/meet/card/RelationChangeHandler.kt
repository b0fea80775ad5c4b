/*
 * Records a pick or pass for the user on the current pager page. It disables both action buttons,
 * posts the change as JSON and maps the response with RelationMapper. Each result reaches
 * RelationResultConsumer first and then AnimatedRelationConsumer, and the stream is bound to the
 * fragment's lifecycle.
 */
package app.meet.card

import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import app.ext.bindLifecycle
import app.ext.getChildView
import app.http.Http
import app.media.upload.RelationMapper
import app.util.GsonProvider
import belvinor.android.data.bean.RelationChangeRequest
import belvinor.android.data.bean.RelationChangeRequestWrapper
import belvinor.android.data.response.RelationResponse
import io.belvinor.groupdating.R

class RelationChangeHandler(val fragment: MeetFragment) :
  (Boolean) -> Unit {
  override fun invoke(pick: Boolean) {
    // Both buttons are disabled before the request is sent; nothing in this handler turns them
    // back on.
    fragment.getChildView<LinearLayout>(R.id.layDislike)!!.isEnabled = false
    fragment.getChildView<LinearLayout>(R.id.layLike)!!.isEnabled = false
    val users = fragment.users
    val viewpager: ViewPager2 = fragment.getChildView(R.id.viewpager)!!
    // Throws if users is empty or currentItem is outside its range.
    val user = users[viewpager.currentItem]
    val request = RelationChangeRequestWrapper.of(
      RelationChangeRequest(
        user.id,
        if (pick) "PICK" else "PASS"
      )
    )
    val post = Http.post("/users/relations/add", RelationResponse::class)
    post.json(GsonProvider.gson.toJson(request))
    post.toObservable()
      .map(RelationMapper)
      .doOnNext(RelationResultConsumer(this))
      .bindLifecycle(fragment)
      .subscribe(AnimatedRelationConsumer<Any>(this, pick, user))
  }

}
