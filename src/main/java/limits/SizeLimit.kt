package limits

/** A count that a list is kept to; BrowserActivity hands SizeLimit(3) to the search screen's state. */
class SizeLimit(val limit: Int)
