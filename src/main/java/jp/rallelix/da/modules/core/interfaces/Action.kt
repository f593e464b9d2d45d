package jp.rallelix.da.modules.core.interfaces

/**
 * アクションを表現する
 *
 * 他クラスでこのクラスをインプリメントした、より具体的な派生クラスを定義する。
 */
interface Action
