/*
 * Maps the cursor's row with query.k only when the queryable check is true, else returns null;
 * throws if cursor.c() still reports rows.
 */
package unnamed

suspend fun singleRow(queryable: mQ0, query: FB1, cursor: D5): Any? {
    if ((queryable as lQ0).b() as Boolean) {
        val mapper = query.k as xY
        val row = mapper(cursor)
        val resultSet = cursor.c()
        if (!(resultSet.b as Boolean)) {
            return row
        }
        throw IllegalStateException(("ResultSet returned more than 1 row for $query").toString())
    }
    return null
}
