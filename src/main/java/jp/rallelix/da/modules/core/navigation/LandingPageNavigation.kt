/*
 * Route to a landing page that passes the target URL as the "url" query under the path segment
 * "lp".
 */
package jp.rallelix.da.modules.core.navigation

data class LandingPageNavigation(
  private val url: String
) : PalcyNavigation {
  override val pathList
    get() = listOf(PATH_SEGMENT_LP)
  override val queries: Map<String, String>
    get() = mapOf(QUERY_URL to url)

  /**
   * These constants are public, so other code can match the same segment and query key.
   */
  companion object {
    const val PATH_SEGMENT_LP = "lp"
    const val QUERY_URL = "url"
  }
}
