/*
 * Groups user applications by outcome, where each of the five subclasses of the sealed
 * ApplicationResult wraps a List<UserApplication>, so a when over the type covers every case
 * without an else branch.
 */
package jp.rallelix.da.modules.model.palcy

sealed class ApplicationResult {
    data class InApplicationResult(val items: List<UserApplication>) : ApplicationResult() {
        override fun toString(): String {
            return "InApplication(items=$items)"
        }
    }

    data class LostResult(val items: List<UserApplication>) : ApplicationResult() {
        override fun toString(): String {
            return "Lost(items=$items)"
        }
    }

    data class WinResult(val items: List<UserApplication>) : ApplicationResult() {
        override fun toString(): String {
            return "Win(items=$items)"
        }
    }

    data class SentResult(val items: List<UserApplication>) : ApplicationResult() {
        override fun toString(): String {
            return "Sent(items=$items)"
        }
    }

    data class ExpiredResult(val items: List<UserApplication>) : ApplicationResult() {
        override fun toString(): String {
            // Each subclass overrides the generated toString to print a short label, here Expire,
            // followed by the item list, while equality still compares the items.
            return "Expire(items=$items)"
        }
    }
}
