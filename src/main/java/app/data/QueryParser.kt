package app.data

object QueryParser {
    /**
     * 参数类型的字符串进行解析：按 "?" 分段，每段按 "=" 拆成键和值
     *
     * @param strQuery 待解析的字符串
     * @param strVar   参数名
     * @return 参数值，找不到时为 null
     */
    fun getQueryParam(strQuery: String, strVar: String?): String? {
        // Segments are split on "?", not "&". For "a?id=7" and "id" this gives "7". A segment with
        // a second "=" is skipped, and the first match wins.
        val split = strQuery.split("?")
        for (item in split) {
            val split2 = item.split("=")
            if (2 == split2.size) {
                if (strVar == split2[0]) {
                    return split2[1]
                }
            }
        }
        return null
    }
}
