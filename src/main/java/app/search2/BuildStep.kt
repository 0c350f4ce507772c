package app.search2

/** One step of building a row: runs on the builder with the three values the row holds. */
fun interface BuildStep {
    fun run(builder: Builder<*>, first: Any?, second: Any?, third: Any?): Any?
}
