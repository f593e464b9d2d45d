/*
 * Exception whose message carries the raw text that failed to parse as JSON.
 */
package jp.rallelix.da.modules.core.extensions

class FailedJsonParseException(json: String) : Exception("Failed to parse json : $json")
