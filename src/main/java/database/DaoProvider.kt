package database

/** Hands out one DAO of the tab database. */
interface DaoProvider<T> {
    val dao: T
}
