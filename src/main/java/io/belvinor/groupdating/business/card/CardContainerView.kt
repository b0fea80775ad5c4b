/*
 * RecyclerView listing a user's cards through a CardAdapter, with a tappable header tile shown
 * while more cards may be created. setCards pushes the title flag into each card, replaces the
 * adapter's list and refreshes the header. actionMap links each action label to a callback.
 * swapCards moves a card in both the adapter list and CardStore, then sends the new id order to
 * the server.
 */
package io.belvinor.groupdating.business.card

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import com.netease.nim.uikit.R
import app.shared.network.client.ApiClient
import app.shared.main.feature.card.CardAdapter
import app.shared.main.feature.card.CardAdapterListener
import app.shared.main.feature.card.CardClickConsumer
import app.shared.main.feature.card.CardDragHelper
import app.shared.main.feature.card.EditCardAction
import app.shared.main.widget.touch.CardTouchHelper
import app.shared.main.widget.touch.CardTouchListener
import app.shared.main.common.helper.ShapeFactory
import app.shared.main.store.CardStore
import app.shared.main.rx.ReorderObserver
import lib.ui.kit.common.ext.color
import lib.ui.kit.common.ext.dp
import belvinor.android.data.bean.Card
import belvinor.android.data.bean.User
import unnamed.CardActionItem
import java.util.Collections

class CardContainerView : RecyclerView {

  /**
   * Its cards list is mutated directly by swapCards, so it must stay index-aligned with
   * CardStore.current().cards.
   */
  private val cardAdapter = CardAdapter()

  /**
   * When false, updateHeaderView returns at once, so the header is neither added nor removed.
   */
  var needAddView = true
  /**
   * Copied into every card's showTitle by setCards.
   */
  var needTitle = true
  var needClick = true
  private val dragHelper = CardDragHelper(context)

  constructor(context: Context, attributeSet: AttributeSet?) : super(
      context,
      attributeSet,
      0
  )

  /**
   * Full-width 122dp tile with a 15dp top margin and radius-12 rounded background, holding an icon
   * above a hint line. It is built in a property initializer declared before init, so it exists
   * before the adapter is attached.
   */
  val headerView: View = LinearLayout(context).apply {
    layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.dp(122)).apply {
      topMargin = context.dp(15)
    }
    orientation = LinearLayout.VERTICAL
    gravity = Gravity.CENTER
    background =
        ShapeFactory.roundedBackground(
            context.color(R.color.purple_2f),
            12
        )

    addView(
        ImageView(context).apply {
          setImageResource(2131230899)
          updatePadding(bottom = context.dp(12))
        }
    )
    val tip = TextView(context).apply {
      text = "点击创建属于你的个性卡片"
      setTextColor(context.color(R.color.text_color_af))
    }
    addView(tip)
    tip.gravity = Gravity.CENTER

    // Touches go to CardTouchListener, and taps from the RxBinding click stream go to
    // CardClickConsumer bound to this container.
    setOnTouchListener(CardTouchListener(CardTouchHelper(), this))

    clicks()
        .subscribe(CardClickConsumer(this@CardContainerView))
  }

  /**
   * Runs after headerView is built but before the label fields and actionMap below are
   * initialized.
   */
  init {
    layoutManager = LinearLayoutManager(context)
    adapter = cardAdapter
    cardAdapter.listener = CardAdapterListener(this, context)
  }

  private val editLabel = "编辑"
  private val moveDownLabel = "下移"
  private val moveUpLabel = "上移"
  private val deleteLabel = "删除"
  private val shareLabel = "分享"

  /**
   * Keys are the label strings above; edit goes to EditCardAction, and the other four share
   * CardActionItem with codes 0 to 3 in the order move down, move up, delete, share.
   */
  val actionMap = mapOf<String, (Int) -> Unit>(
      editLabel to EditCardAction(this, context),
      moveDownLabel to CardActionItem(0, this),
      moveUpLabel to CardActionItem(1, this),
      deleteLabel to CardActionItem(2, this),
      shareLabel to CardActionItem(3, this)
  )

  var removeAction: ((Card, Int) -> Unit)? = null

  /**
   * The header is removed only when the count equals the store's maxCardCount exactly; any other
   * count adds it if missing. With a max of 5, five cards hide it and four show it.
   */
  fun updateHeaderView() {
    if (!needAddView) {
      return
    }
    when (cardAdapter.cards.size) {
      CardStore.current().maxCardCount -> cardAdapter.removeHeaderView(headerView)

      else -> if (!cardAdapter.hasHeader()) {
        cardAdapter.addHeaderView(headerView)
      }
    }
  }

  fun setCards(cards: List<Card>) {
    // Mutates the caller's Card objects before the adapter gets them.
    cards.forEach {
      it.showTitle = needTitle
    }
    cardAdapter.replaceCards(cards)
    updateHeaderView()
  }

  companion object {

    /**
     * Swaps the card at index with its neighbor, one earlier when up and one later otherwise. The
     * neighbor must exist: index 0 with up, or the last index with down, makes Collections.swap
     * throw IndexOutOfBoundsException.
     */
    fun swapCards(view: CardContainerView, index: Int, up: Boolean) {
      val offset = if (up) -1 else 1
      Collections.swap(view.cardAdapter.cards, index, index + offset)
      // Adapter positions are one higher when a header occupies row 0; moving index 2 down with a
      // header notifies a move from 3 to 4.
      view.cardAdapter.notifyItemMoved(
          index + if (view.cardAdapter.hasHeader()) 1 else 0,
          index + offset + if (view.cardAdapter.hasHeader()) 1 else 0
      )
      // The same indices are swapped in the store list so the two stay in the same order.
      Collections.swap(
          CardStore.current().cards,
          index,
          index + offset
      )
      // Sends every stored card id in the new order; ReorderObserver runs on each emitted User.
      val ids = CardStore.current().cards.map { it.id }.toTypedArray()
      val request = ApiClient.request("/users/cards/reorder", User::class)
      request.options.params["ids"] = ids
      request.observable()
          .doOnNext(ReorderObserver)
          .subscribe()
    }

  }
}
