/*
 * Posts a relation change of type "PASS" for targetId to "/users/relations/add" when invoked, then
 * hands the mapped Relation to PlaymateCloseConsumer. That consumer reads targetId and fragment
 * back from this object, so both must stay valid for as long as the request runs.
 */
package app.meet.card

import app.ext.bindLifecycle
import app.http.Http
import app.media.upload.RelationMapper
import app.util.GsonProvider
import belvinor.android.data.bean.Relation
import belvinor.android.data.bean.RelationChangeRequest
import belvinor.android.data.bean.RelationChangeRequestWrapper
import belvinor.android.data.response.RelationResponse

class AddRelationAction(
    val fragment: ProfileCardFragment,
    val targetId: String
) : () -> Unit {
    override fun invoke() {
        val request = RelationChangeRequestWrapper.of(
            RelationChangeRequest(
                targetId = targetId,
                type = "PASS"
            )
        )

        val observable = Http.buildRequest("/users/relations/add", RelationResponse::class)
            .json(GsonProvider.gson.toJson(request))
            .toObservable()
            .map(RelationMapper)
        // Before subscribing, the stream is wrapped in the fragment's loading display and bound to
        // the fragment's lifecycle.
        with(fragment) { observable.withLoading() }
            .bindLifecycle(fragment)
            .subscribe(PlaymateCloseConsumer<Relation>(this))
    }
}
