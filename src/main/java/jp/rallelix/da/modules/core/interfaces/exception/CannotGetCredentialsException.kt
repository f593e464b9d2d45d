/*
 * A separate IOException subtype that carries no message or cause.
 */
package jp.rallelix.da.modules.core.interfaces.exception

import java.io.IOException

class CannotGetCredentialsException : IOException()
