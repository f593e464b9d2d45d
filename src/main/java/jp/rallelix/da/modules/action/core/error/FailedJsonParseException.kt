/*
 * Signals unparseable JSON; the message embeds the raw input text.
 */
package jp.rallelix.da.modules.action.core.error

class FailedJsonParseException(json: String) : Exception("Failed to parse json : $json")
