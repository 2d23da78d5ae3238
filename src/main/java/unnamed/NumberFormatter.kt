package unnamed

object NumberFormatter {
    /**
     * Counts from ten thousand on read in 万 with one decimal, e.g. 12345 gives "1.2万".
     */
    fun format(count: Int): String =
            if (count < 10000) count.toString() else String.format("%.1f万", count / 10000.0)
}
