package app.media.upload

import belvinor.android.data.bean.Relation
import belvinor.android.data.response.RelationResponse
import io.reactivex.functions.Function

/** The relation the server answers for the one request sent. */
object RelationMapper : Function<RelationResponse, Relation> {
  override fun apply(response: RelationResponse): Relation = response.items.first()
}
