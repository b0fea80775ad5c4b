package app.meet.card

import belvinor.android.data.bean.Relation
import io.reactivex.functions.Consumer

/** The server took the like or pass: the buttons work again (a like's animation locks them anew). */
class RelationResultConsumer(private val handler: RelationChangeHandler) : Consumer<Relation> {
  override fun accept(relation: Relation) {
    EnableButtonsAction(handler).run()
  }
}
