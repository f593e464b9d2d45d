package jp.rallelix.da.modules.core.interfaces

/**
 * Where the app's share links point: read when a comic is shared, implemented by config.ProductionDynamicLinks.
 */
interface DynamicLinks {
    val domainUriPrefix: String
    val androidPackageName: String
    val androidMinimumVersion: Int
    val iosBundleId: String
    val iosAppStoreId: String
    val iosMinimumVersion: String
}
