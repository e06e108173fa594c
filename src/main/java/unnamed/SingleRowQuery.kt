package unnamed

/**
 * Returns null when b() is false; throws when c().b is true after one item is read.
 */
suspend fun singleRow(queryable: mQ0, queryHolder: FB1, params: D5): Any? {
    if ((queryable as lQ0).b() as Boolean) {
        val blockSupplier = queryHolder.k as xY
        val nextItem = blockSupplier(params)
        val resultSet = params.c()
        if (!(resultSet.b as Boolean)) {
            return nextItem
        }
        throw IllegalStateException(("ResultSet returned more than 1 row for $queryHolder").toString())
    }
    return null
}
