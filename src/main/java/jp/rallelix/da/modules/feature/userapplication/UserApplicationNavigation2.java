/*
 * Declares an empty final class with no fields or methods.
 */
package jp.rallelix.da.modules.feature.userapplication;

public final class UserApplicationNavigation2 {
}
