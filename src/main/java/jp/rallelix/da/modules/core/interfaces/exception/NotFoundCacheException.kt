package jp.rallelix.da.modules.core.interfaces.exception

/**
 * キャッシュが見つからない際に投げられる例外
 */
class NotFoundCacheException : Exception()
