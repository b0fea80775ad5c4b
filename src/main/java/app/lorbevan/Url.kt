package app.lorbevan

/** Web pages the app links to. */
object Url {
  const val MATCH_HELP = "https://docs.example/help/match"
}
