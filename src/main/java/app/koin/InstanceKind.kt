/*
 * Enumerates three instance creation kinds: singleton, factory and scoped.
 */
package app.koin

/**
 * Instance生成タイプ
 */
enum class InstanceKind {
    Singleton,
    Factory,
    Scoped,
}
