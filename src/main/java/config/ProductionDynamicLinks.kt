package config

import jp.rallelix.da.modules.core.interfaces.DynamicLinks

/**
 * 本番用の Dynamic Links 設定
 */
data class ProductionDynamicLinks(
    override val domainUriPrefix: String = "https://reader.example",
    override val androidPackageName: String = "com.example.reader",
    override val androidMinimumVersion: Int = 5406,
    override val iosBundleId: String = "com.example.reader",
    override val iosAppStoreId: String = "APP_STORE_ID",
    override val iosMinimumVersion: String = "2.24.0"
) : DynamicLinks
